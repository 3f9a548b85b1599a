package com.calvarix.parser.style_parser_1_1.shop_list_map;

import com.calvarix.parser.style_parser_1_1.textlist.TextListViewParser;

/**
 * 店铺地图，按文本列表解析（item、page_flag、style_id）
 */
public class Shop_List_MapParser extends TextListViewParser {
}
