/*
 * ARGB colour shared by the payment form's labels.
 */
package com.dallanex.creditcard.android;

/**
 * 支付表单标签的颜色
 */
class Colors {

	static final int labelText = 0xFF4D4D4D;
}
