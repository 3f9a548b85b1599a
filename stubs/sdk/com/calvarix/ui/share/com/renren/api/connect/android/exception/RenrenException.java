// Stand-in for the Renren SDK's RenrenException: a refused request with its error code.
package com.calvarix.ui.share.com.renren.api.connect.android.exception;

public class RenrenException extends Exception {

	private int errorCode;

	public RenrenException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
