/*
 * Holds one coupon list entry as filled by CouponParser; every field is a string that starts null
 * and keeps the text of the last matching tag.
 */
package com.calvarix.parser.style_parser_1_1.coupon;

/**
 * 优惠券列表项：名称、图片、有效期、说明、编号和点击后打开的风格
 */
public class CouponItem {

	private String id = null;
	private String name = null;
	private String img = null;
	/**
	 * Times are kept as server text, with no parsing and no check that start precedes end.
	 */
	private String start_time = null;
	private String end_time = null;
	private String text = null;
	/**
	 * Stored as text from the item's item_style_id tag; nothing here checks it.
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

	public String getStartTime() {
		return start_time;
	}

	public void setStartTime(String start_time) {
		this.start_time = start_time;
	}

	public String getEndTime() {
		return end_time;
	}

	public void setEndTime(String end_time) {
		this.end_time = end_time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getItem_style_id() {
		return item_style_id;
	}

	public void setItem_style_id(String item_style_id) {
		this.item_style_id = item_style_id;
	}
}
