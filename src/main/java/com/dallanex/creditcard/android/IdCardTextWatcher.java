/*
 * Truncates the ID-number field to 18 characters.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 身份证号码最多18位
 */
class IdCardTextWatcher implements TextWatcher {

	IdCardTextWatcher(PaymentFormView owner) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 18) {
			// Deleting calls this watcher again with 18 characters, which changes nothing; a
			// 20-character paste keeps its first 18.
			s.delete(18, s.length());
		}
	}
}
