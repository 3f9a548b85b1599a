/*
 * Vertical image gallery with only the layout and cache folder changed, so the dot indicator
 * behaviour is inherited unchanged.
 */
package com.calvarix.ui.view.bodyview;

import com.calvarix.R;

/**
 * 横向图片画廊：一次一张横图，下方为圆点和名称
 */
public class Body_GalleryImg_Horizontal extends Body_GalleryImg_Vertical {

	public Body_GalleryImg_Horizontal() {
		layout = R.layout.body_galleryimg_horizontal;
		dirName = "1008";
	}
}
