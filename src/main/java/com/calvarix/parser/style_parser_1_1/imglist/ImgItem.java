/*
 * Extends TextItem's id, name and item_style_id, which lets ImgListParser add it to a TextList
 * through addTextItem. The extra fields hold nextText strings unchanged.
 */
package com.calvarix.parser.style_parser_1_1.imglist;

import com.calvarix.parser.style_parser_1_1.textlist.TextItem;

/**
 * 图片列表项：文本列表项加上图片、说明、现价和原价（没有的为null）
 */
public class ImgItem extends TextItem {

	private String img = null;
	/**
	 * Filled from the text tag, separately from the name that a title or name tag sets.
	 */
	private String text = null;
	private String price = null;
	private String original_price = null;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalPrice() {
		return original_price;
	}

	public void setOriginalPrice(String original_price) {
		this.original_price = original_price;
	}
}
