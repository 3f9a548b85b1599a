package com.calvarix.parser.style_parser_1_1.multiplelist;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 多样式列表，按文本列表解析（item、page_flag、style_id）
 */
public class MultipleListParser extends TextListViewParser {
}
