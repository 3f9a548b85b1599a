/*
 * Runs a Weibo request on a new thread and passes the response text, or any WeiboException, to the
 * listener.
 */
package com.calvarix.ui.share.com.weibo.net;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {
	
	private Weibo mWeibo;
	
	public AsyncWeiboRunner(Weibo weibo) {
		mWeibo = weibo;
	}
	
	public void request (final Context context, final String url, final WeiboParameters params, 
			final String httpMethod, final RequestListener listener) {
		new Thread() {
			// Listener callbacks run on this worker thread, not the caller's.
			@Override public void run() {
				try {
					// The access token is read when the thread runs.
					String resp = mWeibo.request(context, url, params, httpMethod, mWeibo.getAccessToken());
					listener.onComplete(resp);
				} catch (WeiboException e) {
					listener.onError(e);
				}
			}
		}.start();
	}
	
	public static interface RequestListener {
		public void onComplete(String response);
		public void onIOException(IOException e);
		public void onError(WeiboException e);
	}
}
