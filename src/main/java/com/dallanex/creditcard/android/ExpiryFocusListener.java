/*
 * Opens the expiry picker whenever the expiry field gains focus; losing focus does nothing.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 有效期栏得到焦点时打开有效期选择
 */
class ExpiryFocusListener implements View.OnFocusChangeListener {

	private final PaymentFormView owner;

	ExpiryFocusListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.showExpiryPicker();
		}
	}
}
