/*
 * Fully opaque ARGB colours (alpha 0xFF) for button, link, value, body and title text.
 */
package com.dallanex.creditcard.android;

/**
 * 面板文字的颜色
 */
class TextColors {

	static final int buttonTextColor = 0xFFFFFFFF;
	static final int linkTextColor = 0xFF0066FF;
	static final int valueTextColor = 0xFF333333;
	static final int textColor = 0xFF4D4D4D;
	static final int titleTextColor = 0xFF222222;
}
