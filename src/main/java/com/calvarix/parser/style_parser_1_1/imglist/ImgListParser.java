package com.calvarix.parser.style_parser_1_1.imglist;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 图片标题列表，按文本列表解析（item、page_flag、style_id）
 */
public class ImgListParser extends TextListViewParser {
}
