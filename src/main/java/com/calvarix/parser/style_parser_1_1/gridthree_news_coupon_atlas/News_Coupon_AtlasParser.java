package com.calvarix.parser.style_parser_1_1.gridthree_news_coupon_atlas;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 新闻、优惠券、图集三列宫格，按文本列表解析（item、page_flag、style_id）
 */
public class News_Coupon_AtlasParser extends TextListViewParser {
}
