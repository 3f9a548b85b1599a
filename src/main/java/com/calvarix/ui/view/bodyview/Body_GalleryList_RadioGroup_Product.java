/*
 * Category gallery whose selected-item text is the name, a space, a string resource and the price,
 * with its own cache folder.
 */
package com.calvarix.ui.view.bodyview;

import com.calvarix.R;
import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryItem;

/**
 * 分类商品画廊：选中商品的名称后带价格
 */
public class Body_GalleryList_RadioGroup_Product extends Body_GalleryList_RadioGroup_Common {

	public Body_GalleryList_RadioGroup_Product() {
		dirName = "2100";
	}

	@Override
	protected String nameOf(GalleryItem item) {
		return item.getName() + " " + activity.getString(R.string.shit) + item.getPrice();
	}
}
