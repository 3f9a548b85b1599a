package com.calvarix.parser.style_parser_1_1.coverflow;

import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryListParser;

/**
 * 封面流，按画廊列表解析（图片项与style_id）
 */
public class CoverFlowParser extends GalleryListParser {
}
