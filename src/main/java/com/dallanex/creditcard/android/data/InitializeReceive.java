/*
 * The reply to the init request. Top-level elements land in the inherited values map, which the
 * getters read, and each <bankList> becomes one entry of bankLists in document order.
 */
package com.dallanex.creditcard.android.data;

import com.dallanex.creditcard.android.data.core.ReceiveResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化应答：订单信息（商户、描述、金额（元）、时间、编号）与商户可用的银行列表
 */
public class InitializeReceive extends ReceiveResult {

	/**
	 * Filled by HttpDataRecUtil.getInitialize; empty when the reply has no bank list.
	 */
	private final List<BankListInfo> bankLists = new ArrayList<BankListInfo>();

	public String getMerId() {
		return values.get("merId");
	}

	public String getMerName() {
		return values.get("merName");
	}

	public String getGoodsName() {
		return values.get("goodsName");
	}

	public String getAmount() {
		return values.get("amount");
	}

	public String getOrderDate() {
		return values.get("orderDate");
	}

	public String getOrderId() {
		return values.get("orderId");
	}

	public String getMobileNo() {
		return values.get("mobileNo");
	}

	public List<BankListInfo> getBankLists() {
		return bankLists;
	}
}
