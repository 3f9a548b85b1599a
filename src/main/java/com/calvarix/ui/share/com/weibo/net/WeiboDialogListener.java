package com.calvarix.ui.share.com.weibo.net;

import android.os.Bundle;

/**
 * Weibo Dialog Listener, use this listener when using Weibo's authorize or
 * dialog methods.
 */
public interface WeiboDialogListener {
	/**
	 * called when the dialog completes successfully.
	 * 
	 * @param values
	 *            key-value string pairs
	 */
	void onComplete(Bundle values);

	/**
	 * called when the dialog get canceled by the user.
	 */
	void onCancel();

	/**
	 * called when the dialog is finished because of an error.
	 */
	void onError(DialogError e);

	/**
	 * called when Weibo responds an exception.
	 */
	void onWeiboException(WeiboException e);

}
