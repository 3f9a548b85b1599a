/*
 * When the card-number field loses focus, strips the spaces and, if 15 to 25 characters remain,
 * sends them with the merchant id and the panel's text fields as request 3; the form gets the
 * reply.
 */
package com.dallanex.creditcard.android;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 卡号栏失去焦点时，15到25位的卡号送支付服务器查询（requestId 3），应答回到表单
 */
class BankCardFocusListener implements View.OnFocusChangeListener {

	private final PaymentFormView owner;

	BankCardFocusListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String cardNo = owner.cardNumberEdit.getText().toString().replaceAll(" ", "");
		// Gaining focus, or a length outside 15..25, sends nothing; "6222 0000 1111 2222" strips
		// to 16 characters and is sent.
		if (hasFocus || cardNo.length() < 15 || cardNo.length() > 25) {
			return;
		}
		// A linked map, so the elements are written in insertion order.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("cardNo", cardNo);
		fields.put("merId", owner.activity.merchantInfo.getMerId());
		fields.put("payType", owner.subheaderText);
		fields.put("cardType", owner.headerText);
		HttpSender.send(3, fields, owner);
	}
}
