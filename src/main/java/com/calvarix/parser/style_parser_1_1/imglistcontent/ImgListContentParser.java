package com.calvarix.parser.style_parser_1_1.imglistcontent;

import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;

/**
 * 图片标题内容列表，按图片列表解析（ImgItem：图片、说明、价格）
 */
public class ImgListContentParser extends ImgListParser {
}
