/*
 * One bank group read from a <bankList> element. Its own child values sit in values, and its
 * <bank> entries sit in bankList in document order.
 */
package com.dallanex.creditcard.android.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一种卡类型（"1"信用卡，"0"借记卡）与支付方式下可用的银行
 */
public class BankListInfo {

	public final Map<String, String> values = new HashMap<String, String>();
	private final List<BankBean> bankList = new ArrayList<BankBean>();

	public String getCardType() {
		return values.get("cardType");
	}

	public String getPayType() {
		return values.get("payType");
	}

	/**
	 * Returns the list itself, which the parser appends to.
	 */
	public List<BankBean> getBankList() {
		return bankList;
	}
}
