/*
 * Callback contract for a widget whose three outcomes (complete, cancel and error) all arrive as a
 * Bundle.
 */
package com.calvarix.ui.share.com.renren.api.connect.android.view;

import android.os.Bundle;

public abstract interface RenrenWidgetListener {
	public void onComplete(Bundle values);
  public void onCancel(Bundle values);
  public void onError(Bundle values);
}
