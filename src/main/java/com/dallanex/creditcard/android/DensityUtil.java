/*
 * Converts dp to pixels, rounded to the nearest pixel.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

/**
 * dp转像素
 */
class DensityUtil {

	static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds the value: 3 dp at density 1.5 is 4.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	static int dipToPx(Context context, float dip) {
		return dpToPx(context, dip);
	}
}
