/*
 * Callback contract for a connect control, reporting login, logout, two kinds of cancellation,
 * authorization errors and other exceptions to its implementer.
 */
package com.calvarix.ui.share.com.renren.api.connect.android.view;

import android.os.Bundle;

import com.calvarix.ui.share.com.renren.api.connect.android.exception.RenrenAuthError;

public interface ConnectButtonListener {
	 public void onLogined(Bundle values);
	 public void onLogouted();
	 public void onCancelLogin();
	 public void onCancelAuth(Bundle values);
	 public void onRenrenAuthError(RenrenAuthError error);
	 public void onException(Exception e);
}
