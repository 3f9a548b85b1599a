/*
 * Callbacks for server replies; debug is an implicitly public static final constant.
 */
package com.dallanex.creditcard.android;

/**
 * 接收支付服务器应答（在UI线程回调）
 */
interface HttpResultListener {

	boolean debug = false;

	void onHttpResult(HttpResponse response);

	void onHttpError(HttpResponse response);
}
