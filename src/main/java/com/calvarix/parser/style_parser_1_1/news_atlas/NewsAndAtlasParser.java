package com.calvarix.parser.style_parser_1_1.news_atlas;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 新闻与图集列表，按文本列表解析（item、page_flag、style_id）
 */
public class NewsAndAtlasParser extends TextListViewParser {
}
