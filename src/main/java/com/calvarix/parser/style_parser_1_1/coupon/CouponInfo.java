/*
 * Holds one coupon detail as filled by CouponInfoParser. Scalar strings are set from coupon-level
 * tags, and a ShopItem is appended at each closing shop tag. All strings start null, and
 * getVec_shop returns the backing vector rather than a copy.
 */
package com.calvarix.parser.style_parser_1_1.coupon;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 优惠券详情，分店按文档顺序保存在vec_shop中
 */
public class CouponInfo extends BaseEntity {

	private String id = null;
	private String name = null;
	private String img = null;
	/**
	 * Start and end times stay as the server's text; no parsing or ordering check between them is
	 * done here.
	 */
	private String start_time = null;
	private String end_time = null;
	private String text = null;
	private String remark = null;
	private String comment_count = null;
	private String sort = null;
	/**
	 * Held as given; this class does not interpret it.
	 */
	private String shop_more = null;
	private Vector<ShopItem> vec_shop = new Vector<ShopItem>();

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCommentCount() {
		return comment_count;
	}

	public void setCommentCount(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getShopMore() {
		return shop_more;
	}

	public void setShopMore(String shop_more) {
		this.shop_more = shop_more;
	}

	public Vector<ShopItem> getVec_shop() {
		return vec_shop;
	}

	public void addShopItem(ShopItem value) {
		vec_shop.add(value);
	}
}
