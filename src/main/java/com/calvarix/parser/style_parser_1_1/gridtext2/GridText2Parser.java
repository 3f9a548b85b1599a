package com.calvarix.parser.style_parser_1_1.gridtext2;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 自定义多列宫格，按文本列表解析（item、page_flag、style_id）
 */
public class GridText2Parser extends TextListViewParser {
}
