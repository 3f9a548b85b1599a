package com.calvarix.parser.sign;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 签到，按文本列表解析（item、page_flag、style_id）
 */
public class SignParser extends TextListViewParser {
}
