package com.calvarix.ui.view.bodyview;

/**
 * 分店选择：服务器给出的分店分类（ShopCategoryParser，按文本列表），点击一项打开它的风格，
 * 例如该分类的分店列表或按城市选择
 */
public class Body_ShopChioce extends Body_TextListView {
}
