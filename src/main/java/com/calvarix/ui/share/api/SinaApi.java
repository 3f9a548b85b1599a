/*
 * Adapts the Weibo SDK's process-wide Weibo singleton to ShareApi. Construction sets the app key,
 * secret and redirect URL on it and loads any token stored by SinaManager. bind_auth opens the web
 * authorization dialog, and its listener stores the returned token and expiry and sets the auth
 * flag. Sharing builds a POST request and hands it to AsyncWeiboRunner with this object as
 * listener, so results arrive later in onComplete, onIOException or onError. Because the token
 * lives on the singleton, every SinaApi instance reads and changes the same token.
 */
package com.calvarix.ui.share.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvarix.ui.share.api.db.SinaManager;
import com.calvarix.ui.share.api.parents.ShareApi;
import com.calvarix.ui.share.api.parse.auth.SinaAuthParse;
import com.calvarix.ui.share.api.parse.share.SinaResultParse;
import com.calvarix.ui.share.api.result.ShareWeiboResult;
import com.calvarix.ui.share.com.weibo.net.AccessToken;
import com.calvarix.ui.share.com.weibo.net.AsyncWeiboRunner;
import com.calvarix.ui.share.com.weibo.net.DialogError;
import com.calvarix.ui.share.com.weibo.net.Weibo;
import com.calvarix.ui.share.com.weibo.net.WeiboDialogListener;
import com.calvarix.ui.share.com.weibo.net.WeiboException;
import com.calvarix.ui.share.com.weibo.net.WeiboParameters;

import java.io.IOException;

/**
 * 
 * 
 *         描述：新浪微博api，授权采用网页授权
 * 
 */
public final class SinaApi extends ShareApi implements AsyncWeiboRunner.RequestListener {
	public SinaApi(Activity activity, String App_Key, String App_Secret,
			String App_ID, String redirectUri, ShareInvoker.ShareInvokerFlag flag) {
		super(activity, App_Key, App_Secret, App_ID, redirectUri);
		// A null flag aborts construction with an Error, as in the other share APIs.
		if (flag == null)
			throw new Error(
					ExContent_CreateShareApi);
		// The returned Weibo is not kept; later code always calls Weibo.getInstance() again.
		createWeibo();
	}

	/**
	 * 新浪Weibo信息设置，目前这里只设置了App_Key(在新浪中称为相关);App_Secret(在新浪中称为秘钥)
	 * 
	 * @return Weibo 新浪业务对象
	 */
	private Weibo createWeibo() {
		Weibo mWeibo = Weibo.getInstance();
		// 新浪Weibo信息设置
		mWeibo.setupConsumerConfig(App_Key, App_Secret);
		mWeibo.setRedirectUrl(redirectUri);
		// Stored state is loaded only after the consumer config is set on the singleton.
		initManager();
		return mWeibo;
	}

	/** 初始化管理 */
	private void initManager() {
		Weibo mWeibo = Weibo.getInstance();
		SinaManager sinaManager = new SinaManager(activity);
		String access_token = sinaManager.getAccessToken();
		// With no stored token, the singleton's existing token is left as it is and only the flag
		// becomes false.
		if (access_token.length() == 0) {
			setIsAuthPass(false);
		} else {
			// The stored token is paired with App_Secret; the stored expiry is not restored here.
			mWeibo.setAccessToken(new AccessToken(access_token, App_Secret));
			setIsAuthPass(true);
		}
	}

	@Override
	public void bind_auth() {
		Weibo mWeibo = Weibo.getInstance();
		// Reloads stored state before the dialog opens.
		initManager();
		mWeibo.authorize(activity, new AuthDialogListener());
	}

	/** 对话框Listener */
	private class AuthDialogListener implements WeiboDialogListener {
		@Override
		public void onComplete(Bundle values) {
			SinaManager sinaManager = new SinaManager(activity);
			// The result bundle must hold both access_token and expires_in; if either is missing,
			// stored info is cleared and the flag is false.
			String expires_in = values.getString("expires_in");
			String access_token = values.getString("access_token");
			if (access_token != null && expires_in != null) {
				AccessToken accessToken = new AccessToken(access_token,
						App_Secret);
				accessToken.setExpiresIn(expires_in);
				Weibo.getInstance().setAccessToken(accessToken);
				// Clearing before saving keeps stale values from surviving alongside the new
				// token.
				sinaManager.clearWeiboInfo();
				sinaManager.saveAccessToken(access_token);
				sinaManager.saveExpiresIn(expires_in);
				setIsAuthPass(true);
			} else {
				sinaManager.clearWeiboInfo();
				setIsAuthPass(false);
			}
			// access_token may be null when authorization returned none; the parser receives it as
			// it is.
			handleAuthResult(access_token, new SinaAuthParse(TAG_SINA));
		}

		@Override
		public void onError(DialogError aError) {
			// Dialog errors and SDK exceptions both reach the listener only as their message text.
			if (apilLstener != null) {
				apilLstener.OnError(aError.getMessage(), TAG_SINA);
			}
		}

		@Override
		public void onWeiboException(WeiboException aWe) {
			if (apilLstener != null) {
				apilLstener.OnError(aWe.getMessage(), TAG_SINA);
			}
		}

		@Override
		public void onCancel() {
			// Cancel has no payload beyond the tag.
			if (apilLstener != null) {
				apilLstener.OnCancel(TAG_SINA);
			}
		}
	}

	/** 分享文本内容 */
	@Override
	public void shareContent(String content) {
		// A missing token becomes a WeiboException, so it takes the same ERRCODE_FAIL path as the
		// validation failures in directShareWeibo.
		try {
			Weibo mWeibo = Weibo.getInstance();
			// getAccessToken() is null when no token was set or the account was unbound.
			if (mWeibo.getAccessToken() == null) {
				throw new WeiboException("token can not be null!");
			}
			// Uses the five-argument text-only overload; the empty lon and lat mean no location
			// keys are sent.
			directShareWeibo(mWeibo, mWeibo.getAccessToken().getToken(),
					content, "", "");
		} catch (WeiboException e) {
			if (apilLstener != null) {
				ShareWeiboResult _result = new ShareWeiboResult(
						TAG_SINA);
				_result
						.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				apilLstener.OnCompleteWeiboShare(_result);
			}
		}
	}

	/**
	 * 可以发送文本和图片
	 * 
	 * @param weibo
	 *            Weibo对象
	 * @param file
	 *            图片
	 * @param status
	 *            要发送的文本
	 * @return boolean 请求发出后返回true
	 * @throws WeiboException
	 *             api异常
	 */
	@SuppressWarnings("deprecation")
	private boolean directShareWeibo(Weibo weibo, String access_token,
			String file, String status, String lon, String lat)
			throws WeiboException {
		// 第一步，检查Weibo的accessToken
		if (TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
			// An empty token string is rejected even when the caller found a non-null token
			// object.
			throw new WeiboException("token can not be null!");
		}
		// 第二步，是否有转发的内容
		if (TextUtils.isEmpty(status) && TextUtils.isEmpty(file)) {
			// Either text or a picture path is enough; only both empty is rejected.
			throw new WeiboException("weibo content can not be null!");
		}
		// 第三步，设置AccessToken信息
		AccessToken accessToken = new AccessToken(
				weibo.getAccessToken().getToken(), weibo.getAccessToken()
						.getSecret());
		weibo.setAccessToken(accessToken);
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("access_token", access_token);
		// The picture is passed as its path string under the pic key.
		bundle.add("pic", file);
		bundle.add("status", status);
		// Location keys are added only when non-empty; both callers in this class pass "", so they
		// are never added from here.
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String url = Weibo.SERVER + "statuses/upload.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		// request returns without waiting for the server, so true only means the request was
		// handed off; the outcome comes back through this class's RequestListener methods.
		weiboRunner.request(activity, url, bundle, "POST",
				this);
		return true;
	}

	/**
	 * (只能发送文本)新浪微博api
	 * 
	 * @param weibo
	 *            新浪业务Weibo类
	 * @param access_token
	 *            权限码
	 * @param status
	 *            状态
	 * @param lon
	 *            经度，可以为""
	 * @param lat
	 *            纬度，可以为""
	 * @return boolean 请求发出后返回true
	 * @throws WeiboException
	 *             api异常
	 */
	@SuppressWarnings("deprecation")
	private boolean directShareWeibo(Weibo weibo, String access_token,
			String status, String lon, String lat) throws WeiboException {
		// 第一步，检查Weibo的accessToken
		if (TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
			throw new WeiboException("token can not be null!");
		}
		// 第二步，是否有转发的内容
		if (TextUtils.isEmpty(status)) {
			// The text-only overload needs a non-empty status; with "" it throws before any
			// request.
			throw new WeiboException("weibo content can not be null!");
		}
		// 第三步，设置AccessToken信息
		AccessToken accessToken = new AccessToken(
				weibo.getAccessToken().getToken(), weibo.getAccessToken()
						.getSecret());
		weibo.setAccessToken(accessToken);
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("access_token", access_token);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		// Text-only posts go to update.json, while posts with a picture go to upload.json.
		String url = Weibo.SERVER + "statuses/update.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(activity, url, bundle, "POST",
				this);
		return true;
	}

	/**
	 * 分享文本内容+图片
	 * 
	 * @param content
	 *            分享内容文本
	 * @param imgFilePath
	 *            分享内容图片
	 */
	@Override
	public void shareImg(String content, String imgFilePath) {
		// Same flow as shareContent but through the picture overload; content may be empty when a
		// path is given.
		try {
			Weibo mWeibo = Weibo.getInstance();
			if (mWeibo.getAccessToken() == null) {
				throw new WeiboException("token can not be null!");
			}
			directShareWeibo(mWeibo, mWeibo.getAccessToken().getToken(),
					imgFilePath, content, "", "");
		} catch (WeiboException e) {
			if (apilLstener != null) {
				ShareWeiboResult _result = new ShareWeiboResult(
						TAG_SINA);
				_result
						.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				apilLstener.OnCompleteWeiboShare(_result);
			}
		}
	}

	/** 对分享处理结果回调 */
	@Override
	public void onComplete(String response) {
		// The runner calls this with the raw response; parsing and notifying the listener happen
		// in handleShareResult.
		handleShareResult(response, new SinaResultParse(
				TAG_SINA));
	}

	/** I/O错误 */
	@Override
	public void onIOException(IOException e) {
		// Request failures reach OnError, whereas failures found before sending become
		// ERRCODE_FAIL through OnCompleteWeiboShare.
		if (apilLstener != null) {
			apilLstener.OnError(e.getMessage(), TAG_SINA);
		}
	}

	/** WeiboException错误 */
	@Override
	public void onError(WeiboException e) {
		if (apilLstener != null) {
			apilLstener.OnError(e.getMessage(), TAG_SINA);
		}
	}

	/** 解绑授权 */
	@Override
	public void unbind() {
		if (isAuthPass()) {
			// The stored info and the token set on the shared Weibo object are both cleared.
			SinaManager sinaManager = new SinaManager(activity);
			sinaManager.clearWeiboInfo();
			Weibo.getInstance().setAccessToken(null);
			setIsAuthPass(false);
			if (apilLstener != null) {
				apilLstener.OnUnbind(Unbind_SUCCESS,
						TAG_SINA);
			}
		} else {
			// When not authorized, nothing is cleared and only Unbind_FAIL is reported.
			if (apilLstener != null) {
				apilLstener.OnUnbind(Unbind_FAIL,
						TAG_SINA);
			}
		}
	}

}
