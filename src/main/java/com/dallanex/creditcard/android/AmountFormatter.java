/*
 * Rounds half up to two places, so "12.345" gives "12.35元"; non-numeric text throws
 * NumberFormatException.
 */
package com.dallanex.creditcard.android;

import java.math.BigDecimal;

/**
 * 金额（元）显示为两位小数加"元"，例如"128.5"为"128.50元"
 */
class AmountFormatter {

	static String format(String amount) {
		return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元";
	}
}
