/*
 * Gallery list showing one full-width image per cell, with a PointView dot indicator kept in step
 * with the selection. show looks up the indicator after the parent has inflated the layout.
 * handleGalleryList sizes the indicator to the item count. Each selection moves it, and backMethod
 * drops it.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calvarix.R;
import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryList;
import com.calvarix.ui.view.pointview.PointView;

/**
 * 纵向图片画廊：一次一张竖图，逐张停住，下方圆点标出当前张
 */
public class Body_GalleryImg_Vertical extends Body_GalleryList {

	private PointView point = null;

	public Body_GalleryImg_Vertical() {
		layout = R.layout.body_galleryimg_vertical;
		dirName = "1006";
		// MATCH_PARENT cells let a single image fill the gallery's width.
		cellWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void show() {
		super.show();
		point = (PointView) view.findViewById(R.id.point);
	}

	@Override
	protected void handleGalleryList(GalleryList list) {
		super.handleGalleryList(list);
		// point comes from show, so a list must not be handled before show has run.
		point.setPointNum(items.size());
		point.updatePoint(0);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		super.onItemSelected(parent, v, position, id);
		if (point != null)
			point.updatePoint(position);
	}

	@Override
	public void backMethod() {
		super.backMethod();
		point = null;
	}
}
