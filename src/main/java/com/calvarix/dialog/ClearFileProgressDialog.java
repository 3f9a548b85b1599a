/*
 * Shows a progress dialog while the cache is being cleared and holds at most one instance in a
 * static field. showProgressDialog closes any dialog still open before creating a new one.
 */
package com.calvarix.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.calvarix.R;

/**
 * 清除缓存时的进度框，全局唯一
 */
public class ClearFileProgressDialog {

	private static ProgressDialog dialog = null;

	public static void showProgressDialog(Activity activity) {
		closeProgressDialog();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(R.string.clearCaching));
		// The back key cannot close it, so it stays up until closeProgressDialog runs.
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void closeProgressDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// 所属Activity已结束
			}
			dialog = null;
		}
	}
}
