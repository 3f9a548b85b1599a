package com.calvarix.parser.style_parser_1_1.product_common;

import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;

/**
 * 商品与普通列表，按图片列表解析（ImgItem：图片、说明、价格）
 */
public class ProductAndCommonParser extends ImgListParser {
}
