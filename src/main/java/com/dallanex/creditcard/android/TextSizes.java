/*
 * Float sizes: buttons and titles share 18, labels and content 15, links 14.
 */
package com.dallanex.creditcard.android;

/**
 * 面板文字的大小（sp）
 */
class TextSizes {

	static final float buttonTextSize = 18;
	static final float linkTextSize = 14;
	static final float labelTextSize = 15;
	static final float contentTextSize = 15;
	static final float titleTextSize = 18;
}
