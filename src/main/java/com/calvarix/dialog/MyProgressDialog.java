/*
 * Keeps a single app-wide loading dialog in a static field. showProgressDialog closes any previous
 * dialog before showing a new one with the given string resource, so two dialogs never stack.
 * closeProgressDialog tolerates a failed dismiss and still clears the field, after which
 * isMyProgressDialogShowing reports false.
 */
package com.calvarix.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载进度框
 */
public class MyProgressDialog extends ProgressDialog {

	private static MyProgressDialog dialog = null;

	private MyProgressDialog(Context context) {
		super(context);
	}

	public static MyProgressDialog showProgressDialog(Context context, int msgResId) {
		closeProgressDialog();
		dialog = new MyProgressDialog(context);
		dialog.setMessage(context.getString(msgResId));
		dialog.show();
		return dialog;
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

	public static boolean isMyProgressDialogShowing() {
		return dialog != null && dialog.isShowing();
	}
}
