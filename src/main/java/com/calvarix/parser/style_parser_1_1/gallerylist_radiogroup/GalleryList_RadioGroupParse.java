package com.calvarix.parser.style_parser_1_1.gallerylist_radiogroup;

import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryListParser;

/**
 * 分类画廊列表，按画廊列表解析（分类、图片项与style_id）
 */
public class GalleryList_RadioGroupParse extends GalleryListParser {
}
