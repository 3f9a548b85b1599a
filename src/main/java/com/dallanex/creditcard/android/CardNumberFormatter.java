/*
 * Joins label, bank name and formatted amount, with a space before the amount.
 */
package com.dallanex.creditcard.android;

/**
 * 卡号栏的提示：标签、银行名与支付金额，例如"卡号:工商银行 128.50元"
 */
class CardNumberFormatter {

	static String format(String bankName, String amount, String label) {
		return label + bankName + " " + AmountFormatter.format(amount);
	}
}
