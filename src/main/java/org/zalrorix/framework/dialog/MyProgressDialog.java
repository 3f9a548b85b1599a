/*
 * A ProgressDialog whose show and close helpers check isShowing first, so a second identical call
 * does nothing.
 */
package org.zalrorix.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 功能：进度对话框，重复打开或关闭不出错<br>
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
	}

	/** 未显示时显示 */
	public void showProgressDialog() {
		if (!isShowing()) {
			show();
		}
	}

	/** 显示中时关闭 */
	public void closeProgressDialog() {
		if (isShowing()) {
			dismiss();
		}
	}
}
