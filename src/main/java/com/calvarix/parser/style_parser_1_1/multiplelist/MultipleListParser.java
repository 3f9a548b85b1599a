package com.calvarix.parser.style_parser_1_1.multiplelist;

import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;

/**
 * 多样式列表，按图片列表解析（ImgItem：图片、说明、价格）
 */
public class MultipleListParser extends ImgListParser {
}
