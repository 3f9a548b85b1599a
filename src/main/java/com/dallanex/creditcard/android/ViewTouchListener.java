/*
 * Sends taps on three form fields to the owner's pickers. It matches the touched view's id against
 * the ids the owner holds.
 */
package com.dallanex.creditcard.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * 安全码、有效期、密码栏不用系统键盘：抬起手指时打开各自的数字键盘或有效期选择
 */
class ViewTouchListener implements View.OnTouchListener {

	private final PaymentFormView owner;

	ViewTouchListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lift acts, so one tap opens a picker once.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int id = v.getId();
			if (id == owner.cvvFieldId) {
				owner.cvvHelper.show();
			} else if (id == owner.expiryFieldId) {
				owner.showExpiryPicker();
			} else if (id == owner.passwordFieldId) {
				owner.showPasswordKeyboard();
			}
		}
		// Every event is consumed, for other ids too, so the field's own touch handling never
		// runs.
		return true;
	}
}
