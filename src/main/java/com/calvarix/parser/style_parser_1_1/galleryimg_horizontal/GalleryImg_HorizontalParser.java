package com.calvarix.parser.style_parser_1_1.galleryimg_horizontal;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 横向图片画廊，按文本列表解析（item、page_flag、style_id）
 */
public class GalleryImg_HorizontalParser extends TextListViewParser {
}
