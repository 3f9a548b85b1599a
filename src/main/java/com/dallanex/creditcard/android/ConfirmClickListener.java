/*
 * Submits the payment form when the confirm button is pressed.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 确认支付：各项检查通过后发送支付请求（requestId 4），应答回到表单
 */
class ConfirmClickListener implements View.OnClickListener {

	private final PaymentFormView owner;

	ConfirmClickListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Moving focus away first fires the other fields' focus-loss handlers before the request
		// is filled.
		owner.focusDummyEdit.requestFocus();
		if (owner.fillPaymentRequest()) {
			// Disabled before sending so a second tap cannot send another request 4 while the
			// dialog is up.
			owner.confirmButton.setClickable(false);
			owner.showProcessingDialog();
			HttpSender.send(4, owner.paymentRequest.fields, owner);
		}
	}
}
