// Stand-in for the Sina Weibo SDK's WeiboParameters: the ordered request parameters.
package com.calvarix.ui.share.com.weibo.net;

import java.util.ArrayList;

public class WeiboParameters {

	private ArrayList<String> mKeys = new ArrayList<String>();
	private ArrayList<String> mValues = new ArrayList<String>();

	public WeiboParameters() {
	}

	public void add(String key, String value) {
		mKeys.add(key);
		mValues.add(value);
	}

	/** 取参数值，没有时为null */
	public String getValue(String key) {
		int i = mKeys.indexOf(key);
		return i < 0 ? null : mValues.get(i);
	}
}
