package com.calvarix.parser.style_parser_1_1.galleryimg_vertical;

import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryListParser;

/**
 * 纵向图片画廊，按画廊列表解析（图片项与style_id）
 */
public class GalleryImg_VerticalParser extends GalleryListParser {
}
