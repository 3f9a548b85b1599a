/*
 * Builds an XML body from the request number and an ordered field map, posts it from an AsyncTask
 * background thread, and delivers the reply string on the UI thread. Any IOException produces a
 * null string, which goes to onHttpError; anything else goes to onHttpResult, with the same
 * request number in both cases.
 */
package com.dallanex.creditcard.android;

import android.os.AsyncTask;
import android.util.Log;

import com.calvarix.tool.GlobalAttribute;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 向支付服务器（GlobalAttribute.dallanexUrl）发送请求：POST &lt;dns&gt;&lt;mode&gt;请求号&lt;/mode&gt;各项…&lt;/dns&gt;，
 * 应答在UI线程交给监听者。请求号：1初始化（订单与银行列表），3查询卡号，4支付。
 */
class HttpSender extends AsyncTask<String, Void, String> {

	private final int requestId;
	private final HttpResultListener listener;

	private HttpSender(int requestId, HttpResultListener listener) {
		this.requestId = requestId;
		this.listener = listener;
	}

	static void send(int requestId, Map<String, String> fields, HttpResultListener listener) {
		StringBuilder sb = new StringBuilder("<dns><mode>").append(requestId).append("</mode>");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// A null value becomes an empty element.
			String v = e.getValue() == null ? "" : e.getValue();
			// The & is escaped first so later entities are not escaped twice: "a<b&c" becomes
			// "a&lt;b&amp;c"; keys are written as given.
			sb.append('<').append(e.getKey()).append('>')
					.append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(e.getKey()).append('>');
		}
		new HttpSender(requestId, listener).execute(sb.append("</dns>").toString());
	}

	@Override
	protected String doInBackground(String... body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(GlobalAttribute.dallanexUrl).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/xml");
			// Connect and read each wait up to 60 seconds; a timeout is an IOException and so ends
			// in onHttpError.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			OutputStream out = conn.getOutputStream();
			out.write(body[0].getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;) {
				reply.write(buf, 0, n);
			}
			in.close();
			// Reply bytes are collected whole and decoded as UTF-8 at the end, so a multi-byte
			// character split across reads stays intact.
			return reply.toString("UTF-8");
		} catch (IOException e) {
			Log.w("HttpSender", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String content) {
		HttpResponse response = new HttpResponse(requestId, content);
		if (content == null) {
			listener.onHttpError(response);
		} else {
			listener.onHttpResult(response);
		}
	}
}
