/*
 * A server reply held as element-name-to-text pairs. The getters read fixed keys and give null for
 * a missing element.
 */
package com.dallanex.creditcard.android.data.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付服务器的应答：retCode（"0000"为成功）、retMsg，以及其余各值（按元素名）
 */
public class ReceiveResult {

	public final Map<String, String> values = new HashMap<String, String>();

	public String getRetCode() {
		return values.get("retCode");
	}

	public String getRetMsg() {
		return values.get("retMsg");
	}
}
