/*
 * Closes the password popup keyboard when the password field loses focus; gaining focus does
 * nothing here.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 密码栏失去焦点时关闭密码键盘（键盘由点按密码栏打开）
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

	private final PaymentFormView owner;

	PasswordFocusListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && owner.passwordKeyboard != null && owner.passwordKeyboard.isShowing()) {
			owner.passwordKeyboard.dismiss();
		}
	}
}
