// Stand-in for the card-payment server that the payment form (com.dallanex.creditcard.android) posts to at
// R.string.DallanexUrl (/pay): order and bank lists, card lookup, and a payment that answers "not paid" unless a test allows it.
package com.calvarix.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests are {@code <dns><mode>N</mode>…</dns>} with N the form's request id: 1 the order for a token and trade
 * number with the bank lists for the pay type, 3 the lookup of a card number, 4 the payment of a trade number.
 * Replies carry retCode ("0000" = success) and retMsg. Amounts are in yuan as the shop gives them.
 */
public final class PaymentServer {

	static final String MER_ID = "88000001";
	static final String MER_NAME = "掌上商城";
	/** binBankId, bank name, BIN of its credit cards, BIN of its debit cards. */
	static final String[][] BANKS = { { "0102", "工商银行", "427010", "622200" }, { "0105", "建设银行", "436700", "621700" } };
	/** Pay elements by card type: credit cards give CVV and expiry, debit cards the password. */
	static final String CREDIT_ELEMENTS = "01,02,03,04,06";
	static final String DEBIT_ELEMENTS = "01,04,06,07";

	/** trade number to {token, orderId, amount, goodsName, orderDate}. */
	private final Map<String, String[]> orders = new HashMap<String, String[]>();
	private boolean payAllowed;

	/** Makes the shop's order payable under its token and trade number. */
	public synchronized void order(String token, String tradeNo, String orderId, String amount, String goodsName) {
		orders.put(tradeNo, new String[] { token, orderId, amount, goodsName,
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) });
	}

	/** Only a test calls this: with true, a payment of a known order succeeds; the server starts refusing. */
	public synchronized void allowPayment(boolean allowed) {
		payAllowed = allowed;
	}

	synchronized String reply(Map<String, String> request) {
		String mode = String.valueOf(request.get("mode"));
		String[] order = orders.get(request.get("tradeNo"));
		StringBuilder sb = new StringBuilder("<dns>");
		if (mode.equals("1") && order != null && order[0].equals(request.get("token"))) {
			result(sb, "0000", "成功");
			element(sb, "merId", MER_ID);
			element(sb, "merName", MER_NAME);
			element(sb, "orderId", order[1]);
			element(sb, "amount", order[2]);
			element(sb, "goodsName", order[3]);
			element(sb, "orderDate", order[4]);
			bankList(sb, "1", request.get("payType"), CREDIT_ELEMENTS);
			bankList(sb, "0", request.get("payType"), DEBIT_ELEMENTS);
		} else if (mode.equals("1")) {
			result(sb, "1001", "订单不存在或已失效");
		} else if (mode.equals("3")) {
			lookup(sb, String.valueOf(request.get("cardNo")));
		} else if (mode.equals("4") && order != null && payAllowed) {
			result(sb, "0000", "支付成功");
		} else if (mode.equals("4")) {
			result(sb, "3001", "银行未确认扣款，订单未支付");
		} else {
			result(sb, "9999", "未知请求");
		}
		return sb.append("</dns>").toString();
	}

	private static void bankList(StringBuilder sb, String cardType, String payType, String elements) {
		sb.append("<bankList>");
		element(sb, "cardType", cardType);
		element(sb, "payType", payType);
		for (String[] bank : BANKS) {
			sb.append("<bank>");
			element(sb, "bankName", bank[1]);
			element(sb, "binBankId", bank[0]);
			element(sb, "payElements", elements);
			sb.append("</bank>");
		}
		sb.append("</bankList>");
	}

	/** A number that passes the Luhn check and starts with a bank's BIN is that bank's credit ("1") or debit ("0") card. */
	private static void lookup(StringBuilder sb, String cardNo) {
		for (String[] bank : BANKS) {
			String cardType = !luhn(cardNo) ? null : cardNo.startsWith(bank[2]) ? "1" : cardNo.startsWith(bank[3]) ? "0" : null;
			if (cardType != null) {
				result(sb, "0000", "成功");
				element(sb, "binBankId", bank[0]);
				element(sb, "cardType", cardType);
				return;
			}
		}
		result(sb, "2001", "无法识别的卡号");
	}

	static boolean luhn(String number) {
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int d = number.charAt(number.length() - 1 - i) - '0';
			if (d < 0 || d > 9) {
				return false;
			}
			sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
		}
		return !number.isEmpty() && sum % 10 == 0;
	}

	private static void result(StringBuilder sb, String code, String msg) {
		element(sb, "retCode", code);
		element(sb, "retMsg", msg);
	}

	private static void element(StringBuilder sb, String name, String text) {
		String t = text == null ? "" : text;
		sb.append('<').append(name).append('>').append(t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append('>');
	}
}
