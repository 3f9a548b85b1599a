// Stand-in for the Renren SDK's StatusSetResponseBean: the service's answer to a new status, 1 for success.
package com.calvarix.ui.share.com.renren.api.connect.android.status;

public class StatusSetResponseBean {

	private int result;

	public StatusSetResponseBean(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
