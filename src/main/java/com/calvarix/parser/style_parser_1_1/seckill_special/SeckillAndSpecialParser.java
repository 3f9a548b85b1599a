package com.calvarix.parser.style_parser_1_1.seckill_special;

import com.calvarix.parser.style_parser_1_1.imglist.ImgListParser;

/**
 * 秒杀与特价列表，按图片列表解析（ImgItem：图片、说明、价格）
 */
public class SeckillAndSpecialParser extends ImgListParser {
}
