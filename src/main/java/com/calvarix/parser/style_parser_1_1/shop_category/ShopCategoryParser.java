package com.calvarix.parser.style_parser_1_1.shop_category;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 店铺分类，按文本列表解析（item、page_flag、style_id）
 */
public class ShopCategoryParser extends TextListViewParser {
}
