/*
 * Holds one page of branches as ShopItem objects in document order, with the reply's page flag and
 * style id kept as raw strings.
 */
package com.calvarix.parser.style_parser_1_1.moreshop;

import com.calvarix.parser.style_parser_1_1.coupon.ShopItem;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 一页分店，以及同一回复里的风格和是否有下页
 */
public class MoreShopList extends BaseEntity {

	/**
	 * getShopItem hands back this Vector itself, so changes a caller makes alter the stored page.
	 */
	private Vector<ShopItem> vec = new Vector<ShopItem>();
	private String page_flag = null;
	private String style_id = null;

	public void addShopItem(ShopItem item) {
		vec.add(item);
	}

	public Vector<ShopItem> getShopItem() {
		return vec;
	}

	public void setPageFlag(String flag) {
		this.page_flag = flag;
	}

	public String getPageFlag() {
		return page_flag;
	}

	public void setStyleId(String id) {
		this.style_id = id;
	}

	public String getStyleId() {
		return style_id;
	}
}
