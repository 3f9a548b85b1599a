package com.calvarix.parser.style_parser_1_1.coverflow;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 封面流，按文本列表解析（item、page_flag、style_id）
 */
public class CoverFlowParser extends TextListViewParser {
}
