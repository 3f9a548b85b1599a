/*
 * Callback contract for a feed operation, separating user cancellation, success with a Bundle,
 * service errors as RenrenError and other exceptions.
 */
package com.calvarix.ui.share.com.renren.api.connect.android.view;

import android.os.Bundle;

import com.calvarix.ui.share.com.renren.api.connect.android.exception.RenrenError;

public abstract interface RenrenFeedListener {
	public void onCancel();
  public void onComplete(Bundle values);
  public void onRenrenError(RenrenError renrenError);
  public void onError(Exception e);
}
