/*
 * One bank read from a <bank> element. values holds its child elements by name, and each getter
 * gives null when that element was absent.
 */
package com.dallanex.creditcard.android.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 一家银行：名称、银行编号，以及支付时要填写的要素（逗号分隔的代码，见PaymentFormView）
 */
public class BankBean {

	public final Map<String, String> values = new HashMap<String, String>();

	public String getBankName() {
		return values.get("bankName");
	}

	public String getBinBankId() {
		return values.get("binBankId");
	}

	public String getPayElements() {
		return values.get("payElements");
	}
}
