package com.calvarix.ui.view.bodyview;

/**
 * 按城市选择分店：服务器给出的城市（CityStyle_ListParser，按文本列表），点击一个城市打开它的分店列表
 */
public class Body_ShopChoice_City extends Body_TextListView {
}
