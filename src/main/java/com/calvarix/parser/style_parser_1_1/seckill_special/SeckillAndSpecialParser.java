package com.calvarix.parser.style_parser_1_1.seckill_special;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 秒杀与特价列表，按文本列表解析（item、page_flag、style_id）
 */
public class SeckillAndSpecialParser extends TextListViewParser {
}
