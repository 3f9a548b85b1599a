package com.calvarix.parser.style_parser_1_1.product_common;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 商品与普通列表，按文本列表解析（item、page_flag、style_id）
 */
public class ProductAndCommonParser extends TextListViewParser {
}
