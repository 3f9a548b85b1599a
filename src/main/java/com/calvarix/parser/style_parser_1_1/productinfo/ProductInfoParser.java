package com.calvarix.parser.style_parser_1_1.productinfo;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 商品详情，按文本列表解析（item、page_flag、style_id）
 */
public class ProductInfoParser extends TextListViewParser {
}
