/*
 * Starts phone calls from an activity. The number is appended to "tel:" as given, with no
 * encoding.
 */
package org.zalrorix.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打电话
 */
public class AndroidUtil {

	/**
	 * 直接拨出（需要CALL_PHONE权限）
	 */
	public static void callTelByDirect(Activity activity, String tel) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}

	/**
	 * 打开拨号界面，由用户确认拨出
	 */
	public static void callTelBySystemUI(Activity activity, String tel) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}
}
