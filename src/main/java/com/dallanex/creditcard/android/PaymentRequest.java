/*
 * Builds a payment request as name-value strings. Each setter writes one fixed key into the shared
 * fields map, and no setter checks or formats its value, so a null is stored as given.
 */
package com.dallanex.creditcard.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付请求（requestId 4）的各项，按设置的顺序发送
 */
class PaymentRequest {

	/**
	 * The fields come out in the order each key was first set. Setting the same key again changes
	 * its value but not its position, because LinkedHashMap keeps insertion order.
	 */
	final Map<String, String> fields = new LinkedHashMap<String, String>();

	void setCardType(String v) {
		fields.put("cardType", v);
	}

	void setMobileNo(String v) {
		fields.put("mobileNo", v);
	}

	void setPayMode(String v) {
		fields.put("payMode", v);
	}

	void setBinBankId(String v) {
		fields.put("binBankId", v);
	}

	void setMerId(String v) {
		fields.put("merId", v);
	}

	void setPayType(String v) {
		fields.put("payType", v);
	}

	void setCardNo(String v) {
		fields.put("cardNo", v);
	}

	void setCardLastFour(String v) {
		fields.put("cardLastFour", v);
	}

	void setValidDate(String v) {
		fields.put("validDate", v);
	}

	void setCvv2(String v) {
		fields.put("cvv2", v);
	}

	void setCardHolder(String v) {
		fields.put("cardHolder", v);
	}

	void setIdentityCode(String v) {
		fields.put("identityCode", v);
	}

	void setIdentityType(String v) {
		fields.put("identityType", v);
	}

	void setPassword(String v) {
		fields.put("password", v);
	}

	void setTradeNo(String v) {
		fields.put("tradeNo", v);
	}
}
