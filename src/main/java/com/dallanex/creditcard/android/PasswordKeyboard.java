/*
 * Popup keyboard fixed at six digits that also records the view it drops below.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * 六位支付密码的数字键盘，在anchor下方弹出
 */
class PasswordKeyboard extends PopupKeyboard {

	PasswordKeyboard(Context context, EditText target, View anchor, Activity activity, boolean masked) {
		super(context, target, 6, masked);
		// anchor is a field of PopupKeyboard, set after the super call.
		this.anchor = anchor;
	}
}
