/*
 * Image list set up as a grid: grid layout, image cell layout, four columns and its own cache
 * folder; loading and taps are inherited.
 */
package com.calvarix.ui.view.bodyview;

import com.calvarix.R;

/**
 * body部分的实现，图标宫格：每格图标和名称
 */
public class Body_Grid extends Body_ImgListView_Title {

	public Body_Grid() {
		listLayout = R.layout.body_gridthree;
		itemLayout = R.layout.body_griditem_img;
		numColumns = 4;
		dirName = "2005";
	}
}
