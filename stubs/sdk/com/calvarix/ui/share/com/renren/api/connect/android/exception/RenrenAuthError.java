// Stand-in for the Renren SDK's RenrenAuthError: a failed sign-in.
package com.calvarix.ui.share.com.renren.api.connect.android.exception;

public class RenrenAuthError extends Exception {

	public String getError() {
		return getMessage();
	}
}
