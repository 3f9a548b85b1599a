/*
 * Keeps the CVV field's tag in step with its text.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 安全码栏被清空时，清掉标签里保存的安全码
 */
class CvvTextWatcher implements TextWatcher {

	private final PaymentFormView owner;

	CvvTextWatcher(PaymentFormView owner) {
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
		// Partial edits leave the tag set; the tag is dropped only when the field is cleared.
		if (s.length() == 0) {
			owner.cvvEdit.setTag(null);
		}
	}
}
