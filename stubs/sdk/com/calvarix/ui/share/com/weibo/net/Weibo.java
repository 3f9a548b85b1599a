// Stand-in for the Sina Weibo SDK's Weibo: sign-in hands out a fixed token, a post is answered here as the service would.
package com.calvarix.ui.share.com.weibo.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Weibo {

	public static final String SERVER = "https://api.weibo.com/2/";

	/** 登录后发放的令牌，服务只认这一个 */
	private static final String STUB_TOKEN = "stub-sina-token";

	private static Weibo mWeiboInstance = null;
	private static int lastId = 0;

	private String mAppKey = null;
	private String mAppSecret = null;
	private String mRedirectUrl = null;
	private Token mAccessToken = null;

	private Weibo() {
	}

	public static synchronized Weibo getInstance() {
		if (mWeiboInstance == null) {
			mWeiboInstance = new Weibo();
		}
		return mWeiboInstance;
	}

	public void setupConsumerConfig(String appKey, String appSecret) {
		mAppKey = appKey;
		mAppSecret = appSecret;
	}

	public void setRedirectUrl(String redirectUrl) {
		mRedirectUrl = redirectUrl;
	}

	public void setAccessToken(AccessToken token) {
		mAccessToken = token;
	}

	public Token getAccessToken() {
		return mAccessToken;
	}

	/** 授权：不弹网页，直接以发放的令牌完成 */
	public void authorize(Activity activity, WeiboDialogListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", STUB_TOKEN);
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}

	/**
	 * 服务的回复：令牌不是发放的那个时回令牌过期(21315)，内容为空时回内容为空(20008)，否则回新微博。
	 */
	public String request(Context context, String url, WeiboParameters params,
			String httpMethod, Token token) throws WeiboException {
		// The context, HTTP method and token argument are ignored and nothing is sent; only the
		// access_token and status parameters decide the reply, unlike the SDK, which signs the
		// call and sends it to url.
		String path = "/2/" + url.substring(SERVER.length());
		String status = params.getValue("status");
		if (!STUB_TOKEN.equals(params.getValue("access_token"))) {
			return error("expired_token", "21315", path);
		}
		if (status == null || status.trim().length() == 0) {
			return error("content is null!", "20008", path);
		}
		String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",
				Locale.US).format(new Date());
		return "{\"id\":\"" + nextId() + "\",\"text\":" + JSONObject.quote(status)
				+ ",\"created_at\":\"" + createdAt + "\"}";
	}

	private static synchronized int nextId() {
		return ++lastId;
	}

	private String error(String error, String code, String path) {
		return "{\"error\":" + JSONObject.quote(error) + ",\"error_code\":\"" + code
				+ "\",\"request\":\"" + path + "\"}";
	}
}
