/*
 * Ties the password field's tag to its text.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码栏被清空时，清掉标签里保存的密码
 */
class PasswordTextWatcher implements TextWatcher {

	private final PaymentFormView owner;

	PasswordTextWatcher(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Other edits leave the tag as it was; only an empty field clears it.
		if (s.length() == 0) {
			owner.passwordEdit.setTag(null);
		}
	}
}
