/*
 * Holds an order-submission reply as filled by PayParser; all strings start null, and
 * isFromShopping starts false and is not touched by the parser.
 */
package com.calvarix.parser.pay;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 提交订单的结果：result为"yes"或"true"时成功，否则为失败原因；payWay为订单的支付方式
 * （Tool.parserPayWay的代码）；isFromShopping由下单页设置，表示订单来自购物车
 */
public class PayResult extends BaseEntity {

	private String result = null;
	private String orderNum = null;
	private String orderPrice = null;
	/**
	 * Read only through isPayOnline; no getter exposes the raw code.
	 */
	private String payWay = null;
	private boolean isFromShopping = false;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	/**
	 * 在线支付（"0"已付款，"1"未付款），其他为货到付款
	 */
	public boolean isPayOnline() {
		// True only for the exact codes "0" and "1"; null, as when the reply had no pay_way, gives
		// false because equals is called on the literal.
		return "0".equals(payWay) || "1".equals(payWay);
	}

	public boolean getIsFromShopping() {
		return isFromShopping;
	}

	public void setIsFromShopping(boolean isFromShopping) {
		this.isFromShopping = isFromShopping;
	}
}
