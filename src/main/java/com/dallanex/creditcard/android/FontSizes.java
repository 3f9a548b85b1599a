/*
 * Two text sizes, in sp, shared by the payment form.
 */
package com.dallanex.creditcard.android;

/**
 * 支付表单的字号（sp）
 */
class FontSizes {

	static final int normal = 16;
	static final int large = 20;
}
