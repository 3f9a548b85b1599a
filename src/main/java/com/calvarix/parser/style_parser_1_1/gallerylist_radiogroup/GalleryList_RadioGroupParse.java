package com.calvarix.parser.style_parser_1_1.gallerylist_radiogroup;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 分类画廊列表，按文本列表解析（item、page_flag、style_id）
 */
public class GalleryList_RadioGroupParse extends TextListViewParser {
}
