package com.calvarix.parser.style_parser_1_1.gridtext1;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 文字宫格，按文本列表解析（item、page_flag、style_id）
 */
public class GridText1Parser extends TextListViewParser {
}
