/*
 * Pairs a request number with the reply text, which is null on failure.
 */
package com.dallanex.creditcard.android;

/**
 * 一次请求的应答：请求号与应答文本（出错时为null）
 */
class HttpResponse {

	final int requestId;
	final Object content;

	HttpResponse(int requestId, Object content) {
		this.requestId = requestId;
		this.content = content;
	}
}
