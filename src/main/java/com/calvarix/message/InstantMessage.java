/*
 * Runs the message-service client. LoginIn marks it online and starts a background thread, which
 * posts a login request and reports the result on the main thread. Only if that result is "yes"
 * does the thread go on to poll for messages, sleeping POLL_TIME between polls. Each poll parses
 * the item elements into {content###datetime, img} pairs and hands a non-empty batch to the
 * listener through the main-looper Handler. leaveIM clears the volatile isOnline flag shared with
 * the thread, which ends the loop at its next check, and any exception also clears it and ends the
 * thread.
 */
package com.calvarix.message;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.calvarix.tool.GlobalAttribute;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * 消息服务客户端：登录后定时向服务器取新消息，在UI线程交给监听者，直到leaveIM
 */
public class InstantMessage {

	// 取消息的间隔
	private final static long POLL_TIME = 2000;

	private GetMessageInfo listener = null;
	/**
	 * The handler is bound to the main looper, so listener callbacks run on the UI thread no
	 * matter which thread posts them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The flag is volatile so the worker thread sees a leaveIM call made from another thread.
	 */
	private volatile boolean isOnline = false;

	public InstantMessage(GetMessageInfo listener) {
		this.listener = listener;
	}

	public void LoginIn(final String userId, final String pwd) {
		// The flag is set before the thread starts, so a leaveIM call made right after LoginIn
		// stops the polling.
		isOnline = true;
		new Thread() {
			@Override
			public void run() {
				try {
					String login = post("<dns><mode>11.1</mode><user_id>" + userId + "</user_id><password>" + pwd
							+ "</password></dns>");
					// A scratch vector takes any items in the reply; only the returned result text
					// is used, and it is null when the reply has no result tag.
					final String result = parse(login, new Vector<String[]>());
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The listener receives the login result even when it is not "yes".
							listener.getMessageInfo_Login(result);
						}
					});
					Thread.sleep(POLL_TIME);
					// Any login result other than "yes" skips the loop, and the thread ends after
					// its first sleep.
					while (isOnline && "yes".equals(result)) {
						// A new vector for each poll means every posted Runnable owns its own
						// batch.
						final Vector<String[]> messages = new Vector<String[]>();
						parse(post("<dns><mode>11.2</mode><user_id>" + userId + "</user_id></dns>"), messages);
						// isOnline is checked again after the network call, so a batch that
						// arrives after leaveIM is dropped, and an empty poll posts nothing.
						if (isOnline && !messages.isEmpty()) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.getMessageInfo_GetMessage(messages);
								}
							});
						}
						Thread.sleep(POLL_TIME);
					}
				} catch (Exception e) {
					// A network or parse failure, or an interruption, marks the client offline and
					// ends polling with no retry.
					isOnline = false;
				}
			}
		}.start();
	}

	public void leaveIM() {
		isOnline = false;
	}

	private String post(String xml) throws Exception {
		// Each request opens a new connection to GlobalAttribute.url.
		HttpURLConnection conn = (HttpURLConnection) new URL(GlobalAttribute.url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("content-type", "text/html");
		OutputStream out = conn.getOutputStream();
		// The XML declaration is added here, so callers pass only the body, and the whole request
		// is sent as UTF-8 bytes.
		out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] ch = new byte[256];
		int len;
		// read returns -1 at the end of the stream. All chunks are collected before decoding, so a
		// multi-byte UTF-8 character split across two 256-byte reads still decodes correctly.
		while ((len = in.read(ch)) >= 0) {
			baos.write(ch, 0, len);
		}
		in.close();
		// trim removes whitespace in front of the XML declaration, which the parser would
		// otherwise reject.
		return new String(baos.toByteArray(), "UTF-8").trim();
	}

	/**
	 * 读取result，并把每个item转为 {"content###datetime", img} 加入messages
	 */
	private String parse(String xml, Vector<String[]> messages) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		String result = null;
		String content = null, datetime = null, img = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				// If the reply has several result tags, only the last one is returned.
				if (tag.equals("result")) {
					result = parser.nextText();
				} else if (tag.equals("content")) {
					content = parser.nextText();
				} else if (tag.equals("datetime")) {
					datetime = parser.nextText();
				} else if (tag.equals("img")) {
					img = parser.nextText();
				}
			} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
				messages.add(new String[] { content + "###" + datetime, img });
				// The fields are reset so one item's values never carry over into the next.
				content = datetime = img = null;
			}
			event = parser.next();
		}
		return result;
	}
}
