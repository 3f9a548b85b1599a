/*
 * Carries an array of image addresses and the index to show. The array is null until set, and the
 * caller must keep index within its bounds.
 */
package com.calvarix.parser.style_parser_1_1.productinfo;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 大图浏览的数据，由客户端生成：全部图片地址和当前显示的下标
 */
public class ProductInfoBigPic extends BaseEntity {

	private String[] imgUrls = null;
	private int index = 0;

	public String[] getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(String[] imgUrls) {
		this.imgUrls = imgUrls;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
