/*
 * Image list whose rows use a layout with image, title and content text, cached in its own folder.
 */
package com.calvarix.ui.view.bodyview;

import com.calvarix.R;

/**
 * body部分的实现，图片、标题和内容列表
 */
public class Body_ImgListView_TitleContent extends Body_ImgListView_Title {

	public Body_ImgListView_TitleContent() {
		itemLayout = R.layout.body_listitem_img_text;
		dirName = "1002";
	}
}
