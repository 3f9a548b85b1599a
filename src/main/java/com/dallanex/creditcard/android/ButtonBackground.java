/*
 * Builds a two-state colour background for buttons.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按钮背景：平时橙色，按下时深橙色
 */
class ButtonBackground {

	ButtonBackground(Context context) {
	}

	Drawable createDrawable() {
		StateListDrawable drawable = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so the pressed entry must
		// come before the empty catch-all, which matches every state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFFD06000));
		drawable.addState(new int[0], new ColorDrawable(0xFFFF8400));
		return drawable;
	}
}
