// Stand-in for the Umeng analytics SDK: the app only reports lifecycle events, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onError(Context context) {
	}

	/**
	 * This is empty, while the Umeng SDK records the session here.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
