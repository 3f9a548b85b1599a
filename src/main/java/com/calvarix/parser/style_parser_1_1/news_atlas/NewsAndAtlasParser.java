package com.calvarix.parser.style_parser_1_1.news_atlas;

import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;

/**
 * 新闻与图集列表，按图片列表解析（ImgItem：图片、说明、价格）
 */
public class NewsAndAtlasParser extends ImgListParser {
}
