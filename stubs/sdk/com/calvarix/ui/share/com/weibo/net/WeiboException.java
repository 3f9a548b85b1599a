// Stand-in for the Sina Weibo SDK's WeiboException: a failed request.
package com.calvarix.ui.share.com.weibo.net;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
