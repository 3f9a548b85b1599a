/*
 * When the ID-number field gains focus, closes the password and CVV popup keyboards if they are
 * showing, since this field uses the system keyboard.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 身份证号码栏用系统键盘：得到焦点时关闭打开着的数字键盘
 */
class IdCardFocusListener implements View.OnFocusChangeListener {

	private final PaymentFormView owner;

	IdCardFocusListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Either keyboard reference may be null before it is first created, hence the checks.
		if (hasFocus && owner.passwordKeyboard != null && owner.passwordKeyboard.isShowing()) {
			owner.passwordKeyboard.dismiss();
		}
		if (hasFocus && owner.cvvKeyboard != null && owner.cvvKeyboard.isShowing()) {
			owner.cvvKeyboard.dismiss();
		}
	}
}
