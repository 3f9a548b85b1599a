/*
 * Fixed help entries; the last two pass no image names and so get empty arrays.
 */
package com.dallanex.creditcard.android;

import java.util.Arrays;
import java.util.List;

/**
 * 帮助中心的条目，按显示顺序
 */
class BankCardFaqs {

	/**
	 * Arrays.asList is fixed-size, so adding or removing entries throws
	 * UnsupportedOperationException.
	 */
	static final List<FaqItem> faqs = Arrays.asList(
			new FaqItem("如何查看信用卡安全码？", "安全码（CVV2/CVN2）是信用卡背面签名栏上的最后三位数字。", "ump_help_cvv"),
			new FaqItem("如何查看信用卡有效期？", "有效期印在信用卡正面，格式为“月/年”，例如08/27表示2027年8月。", "ump_help_expiry"),
			new FaqItem("借记卡的支付密码是什么？", "借记卡支付使用您在银行设置的六位取款密码，请在弹出的数字键盘上输入。"),
			new FaqItem("支付安全吗？", "卡号与密码在手机上加密后才发送，商户看不到您的卡号与密码。"));
}
