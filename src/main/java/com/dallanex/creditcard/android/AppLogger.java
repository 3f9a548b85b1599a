/*
 * Thin wrappers that forward to Android's debug and info log levels.
 */
package com.dallanex.creditcard.android;

import android.util.Log;

/**
 * 日志
 */
class AppLogger {

	static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
