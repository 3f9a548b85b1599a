/*
 * Image, title and content list body that differs from its parent only in dirName.
 */
package com.calvarix.ui.view.bodyview;

/**
 * body部分的实现，新闻与图集列表：图片、标题和摘要
 */
public class Body_ListView_newsAndatlas extends Body_ImgListView_TitleContent {

	public Body_ListView_newsAndatlas() {
		dirName = "2011";
	}
}
