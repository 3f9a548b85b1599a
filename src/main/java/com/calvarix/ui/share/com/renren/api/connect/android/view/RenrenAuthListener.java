/*
 * Callback contract for an authorization flow; success and a cancelled authorization each deliver
 * a Bundle, while a cancelled login delivers nothing.
 */
package com.calvarix.ui.share.com.renren.api.connect.android.view;

import android.os.Bundle;

import com.calvarix.ui.share.com.renren.api.connect.android.exception.RenrenAuthError;

public interface RenrenAuthListener {
	 public void onComplete(Bundle values);
	 public void onRenrenAuthError(RenrenAuthError renrenAuthError);
	 public void onCancelLogin();
	 public void onCancelAuth(Bundle values);
}
