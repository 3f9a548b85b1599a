/*
 * Image, title and content list body that inherits everything and only sets its own dirName.
 */
package com.calvarix.ui.view.bodyview;

/**
 * body部分的实现，多样式列表：每行按自己有的内容显示（说明、价格）
 */
public class Body_ListView_Multiple extends Body_ImgListView_TitleContent {

	public Body_ListView_Multiple() {
		dirName = "2016";
	}
}
