/*
 * Checks strings against Android's email pattern; null never matches.
 */
package org.zalrorix.framework.util;

import android.util.Patterns;

/**
 * 输入格式校验
 */
public class StringValidator {

	public static boolean isEmail(String s) {
		return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}
}
