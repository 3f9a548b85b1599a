/*
 * Collects the orders built by MyOrderParser in the order their closing tags arrive; getOrders
 * returns the backing vector itself.
 */
package com.calvarix.parser.myorder;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 当前用户的订单，新订单在前
 */
public class MyOrderList extends BaseEntity {

	private Vector<MyOrder> vec = new Vector<MyOrder>();

	public void addOrder(MyOrder order) {
		vec.add(order);
	}

	public Vector<MyOrder> getOrders() {
		return vec;
	}
}
