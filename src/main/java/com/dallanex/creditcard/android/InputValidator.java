package com.dallanex.creditcard.android;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;

/**
 * 输入检查与提示
 */
class InputValidator {

	static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** A card's expiry as MMYY: chosen, and not before this month; otherwise shows why and returns false. */
	static boolean isValidExpiry(Context context, String mmyy) {
		// Exactly four digits with a month of 01 to 12, so "", "1325" and "326" are all rejected
		// here.
		if (!mmyy.matches("(0[1-9]|1[0-2])[0-9]{2}")) {
			showToast(context, "请选择有效期");
			return false;
		}
		Calendar now = Calendar.getInstance();
		int month = Integer.parseInt(mmyy.substring(0, 2));
		// The two year digits are read as 20YY.
		int year = 2000 + Integer.parseInt(mmyy.substring(2));
		// Both sides count months since year 0, with the 0-based Calendar.MONTH moved to 1-based.
		// For example, "0324" gives 2024*12+3 = 24291, so a card stays valid through its expiry
		// month.
		if (year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
			showToast(context, "此卡已过有效期");
			return false;
		}
		return true;
	}

	/** MMYY as the payment server takes it, YYMM. */
	static String formatExpiry(String mmyy) {
		// For example, "0326" becomes "2603". The input is expected to be the four characters
		// isValidExpiry accepted.
		return mmyy.substring(2) + mmyy.substring(0, 2);
	}

	static boolean isNumeric(String s) {
		// Empty input gives false, and only ASCII digits count.
		return s.matches("[0-9]+");
	}
}
