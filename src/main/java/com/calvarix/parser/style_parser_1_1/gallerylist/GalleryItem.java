/*
 * Holds one gallery entry; all five fields are strings that start null, price included, so any
 * number formatting is left to the caller.
 */
package com.calvarix.parser.style_parser_1_1.gallerylist;

/**
 * 画廊项：名称、图片地址、价格、编号和点击后打开的风格
 */
public class GalleryItem {

	private String id = null;
	private String name = null;
	private String img = null;
	private String price = null;
	/**
	 * Kept as the server's text; nothing here checks it against a known style.
	 */
	private String item_style_id = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getItem_style_id() {
		return item_style_id;
	}

	public void setItem_style_id(String item_style_id) {
		this.item_style_id = item_style_id;
	}
}
