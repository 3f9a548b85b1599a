// Stand-in for the Renren SDK's StatusSetRequestParam: the text of a new status.
package com.calvarix.ui.share.com.renren.api.connect.android.status;

public class StatusSetRequestParam {

	private String status;

	public StatusSetRequestParam(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
