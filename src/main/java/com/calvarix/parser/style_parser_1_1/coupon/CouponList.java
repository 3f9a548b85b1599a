package com.calvarix.parser.style_parser_1_1.coupon;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * A page of coupon items with the style id and paging flag found in the same document.
 */
public class CouponList extends BaseEntity {

	private String style_id = null;
	private Vector<CouponItem> vec = new Vector<CouponItem>();
	/**
	 * Raw string from the reply. If page_flag appears more than once, the last one wins.
	 */
	private String page_flag = null;

	public void setStyleId(String id) {
		this.style_id = id;
	}

	public String getStyleId() {
		return style_id;
	}

	public void addCouponItem(CouponItem item) {
		vec.add(item);
	}

	/**
	 * Returns the live Vector rather than a copy.
	 */
	public Vector<CouponItem> getCouponItem() {
		return vec;
	}

	public void setPageFlag(String flag) {
		this.page_flag = flag;
	}

	public String getPageFlag() {
		return this.page_flag;
	}
}
