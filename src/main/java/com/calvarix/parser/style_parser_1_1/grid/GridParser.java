package com.calvarix.parser.style_parser_1_1.grid;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 宫格，按文本列表解析（item、page_flag、style_id）
 */
public class GridParser extends TextListViewParser {
}
