/*
 * Gallery list that swaps in GalleryFlowImageAdapter over the inherited bitmap vector and keeps
 * its images in its own cache folder.
 */
package com.calvarix.ui.view.bodyview;

import android.widget.BaseAdapter;

import com.calvarix.ui.view.galleryflow.GalleryFlowImageAdapter;

/**
 * 封面流：画廊列表的每格为带倒影的图片
 */
public class Body_CoverFlow extends Body_GalleryList {

	public Body_CoverFlow() {
		dirName = "1010";
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new GalleryFlowImageAdapter(activity, bitmaps);
	}
}
