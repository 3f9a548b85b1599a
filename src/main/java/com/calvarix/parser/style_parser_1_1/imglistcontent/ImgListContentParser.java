package com.calvarix.parser.style_parser_1_1.imglistcontent;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 图片标题内容列表，按文本列表解析（item、page_flag、style_id）
 */
public class ImgListContentParser extends TextListViewParser {
}
