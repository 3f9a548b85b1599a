package com.calvarix.parser.style_parser_1_1.grid;

import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;

/**
 * 宫格，按图片列表解析（ImgItem：图片、说明、价格）
 */
public class GridParser extends ImgListParser {
}
