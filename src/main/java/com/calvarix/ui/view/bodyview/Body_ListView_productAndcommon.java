/*
 * Image, title and content list body that differs from its parent only in its dirName value.
 */
package com.calvarix.ui.view.bodyview;

/**
 * body部分的实现，商品与普通列表：商品行有现价和原价，普通行有说明
 */
public class Body_ListView_productAndcommon extends Body_ImgListView_TitleContent {

	public Body_ListView_productAndcommon() {
		dirName = "2008";
	}
}
