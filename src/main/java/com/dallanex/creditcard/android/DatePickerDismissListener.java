/*
 * After the picker closes, moves focus off the expiry field, so focusing that field again triggers
 * ExpiryFocusListener and reopens the picker.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

/**
 * 有效期选择关闭后焦点回到表单的占位输入框，再点有效期栏时可再次打开
 */
class DatePickerDismissListener implements DialogInterface.OnDismissListener {

	private final PaymentFormView owner;

	DatePickerDismissListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.focusDummyEdit.requestFocus();
	}
}
