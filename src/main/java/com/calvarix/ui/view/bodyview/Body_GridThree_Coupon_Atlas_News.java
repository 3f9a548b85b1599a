/*
 * Image grid narrowed to three columns, with its own cache folder.
 */
package com.calvarix.ui.view.bodyview;

/**
 * body部分的实现，优惠券、图集、新闻的三列宫格：每格图片和名称
 */
public class Body_GridThree_Coupon_Atlas_News extends Body_Grid {

	public Body_GridThree_Coupon_Atlas_News() {
		numColumns = 3;
		dirName = "2018";
	}
}
