/*
 * Framework constants, plus a check of raw network replies.
 */
package org.zalrorix.framework.constant;

/**
 * 框架常量
 */
public class Constant {

	// 网络层返回的错误码
	private final static String[] ERROR_CODES = { "10", "11", "12", "13", "14", "15", "16", "17", "18" };

	/**
	 * 返回数据为空或者为错误码时返回true
	 */
	public static boolean isException(byte[] response) {
		if (response == null || response.length == 0) {
			return true;
		}
		// The whole body must equal a code: "16" is an error, but "160" or " 16" is not. The bytes
		// decode with the platform charset.
		String text = new String(response);
		for (String code : ERROR_CODES) {
			if (code.equals(text)) {
				return true;
			}
		}
		return false;
	}
}
