package com.calvarix.parser.style_parser_1_1.hotcity;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 城市列表，按文本列表解析（item、page_flag、style_id）
 */
public class CityStyle_ListParser extends TextListViewParser {
}
