/*
 * One order held as a loose map from element name to text, plus its goods list, filled by
 * MyOrderParser. Each non-goods child tag of an order is stored with set, and each goods element
 * becomes a ShoppingItem appended in document order.
 */
package com.calvarix.parser.myorder;

import com.calvarix.parser.style_parser_1_1.shopping.ShoppingItem;

import java.util.HashMap;
import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 我的一个订单：字段按服务器的元素名保存（order_num、order_state、pay_way、send_time、tel、
 * order_price、order_time、person、address、postcode、phone），以及订单的商品
 */
public class MyOrder extends BaseEntity {

	/**
	 * A repeated element name overwrites the earlier value, since put replaces the entry.
	 */
	private HashMap<String, String> fields = new HashMap<String, String>();
	private Vector<ShoppingItem> goods = new Vector<ShoppingItem>();

	public void set(String name, String value) {
		fields.put(name, value);
	}

	/**
	 * 没有的字段返回""
	 */
	public String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	public void addGoods(ShoppingItem item) {
		goods.add(item);
	}

	/**
	 * Returns the backing vector itself, so changes made by callers show up in this order.
	 */
	public Vector<ShoppingItem> getGoods() {
		return goods;
	}
}
