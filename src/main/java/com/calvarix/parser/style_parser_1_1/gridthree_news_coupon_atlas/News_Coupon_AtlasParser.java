package com.calvarix.parser.style_parser_1_1.gridthree_news_coupon_atlas;

import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;

/**
 * 新闻、优惠券、图集三列宫格，按图片列表解析（ImgItem：图片、说明、价格）
 */
public class News_Coupon_AtlasParser extends ImgListParser {
}
