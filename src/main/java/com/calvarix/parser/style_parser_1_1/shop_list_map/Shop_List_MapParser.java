package com.calvarix.parser.style_parser_1_1.shop_list_map;

import com.calvarix.parser.style_parser_1_1.moreshop.MoreShopListParser;

/**
 * 店铺地图，按分店列表解析（item里的坐标、page_flag、style_id）
 */
public class Shop_List_MapParser extends MoreShopListParser {
}
