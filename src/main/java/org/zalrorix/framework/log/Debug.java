/*
 * Writes verbose log lines, either under a fixed tag or under one the caller gives.
 */
package org.zalrorix.framework.log;

import android.util.Log;

/**
 * Log信息输出工具
 *
 */
public class Debug {
	
	private final static String TAG = "DNS";
	
	// 打印一行
	public static void out(Object object) {
		Log.v(TAG, object.toString());
	}
	
	// 打印一行
	public static void out(String Tag, Object object) {
		// The tag is also repeated at the start of the message text.
		Log.v(Tag, Tag+" "+object.toString());
	}
	
	// 打印空行
	public static void outEmptyLine() {
		Log.v("", "");
	}
	
}
