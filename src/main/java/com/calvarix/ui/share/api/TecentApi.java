/*
 * Adapts the Tencent Weibo SDK to ShareApi around one OAuthV2 object. Construction sets its client
 * id and secret and fills it with credentials stored by TecentManager. bind_auth launches
 * TecentResultActivity and passes this instance through its static tecentApi_V2 field.
 * finishOAuthV2 takes an OAuthV2, stores or clears credentials by its status and reports through
 * handleAuthResult. Sharing calls TAPI on the caller's thread with that OAuthV2 and sends the JSON
 * response to the parser.
 */
package com.calvarix.ui.share.api;

import android.app.Activity;
import android.content.Intent;

import com.calvarix.ui.share.api.adapter.TecentResultActivity;
import com.calvarix.ui.share.api.db.TecentManager;
import com.calvarix.ui.share.api.parents.ShareApi;
import com.calvarix.ui.share.api.parents.ShareApiListener;
import com.calvarix.ui.share.api.parse.auth.TecentAuthParse;
import com.calvarix.ui.share.api.parse.share.TecentResultParser;
import com.calvarix.ui.share.api.result.ShareWeiboResult;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

/**
 * 
 * 
 *         描述：腾讯微博api，授权在TecentResultActivity中完成
 * 
 */
public final class TecentApi extends ShareApi {
	/** 腾讯微博api,主Api */
	private TAPI tAPI = null;
	/** 返回 类型。JSON */
	private final String format = "json";
	/** OAuthV2认证接口 */
	private OAuthV2 oAuthV2 = null;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Activity
	 * @param App_Key
	 *            Key
	 * @param App_Secret
	 *            秘钥
	 * @param App_ID
	 *            ID，不使用
	 * @param redirectUri
	 *            回调地址，用于获取第三方授权返回数据的回调地址
	 * @param flag
	 *            标识
	 */
	public TecentApi(Activity activity, String App_Key, String App_Secret,
			String App_ID, String redirectUri, ShareInvoker.ShareInvokerFlag flag) {
		super(activity, App_Key, App_Secret, App_ID, redirectUri);
		// A null flag aborts construction with an Error.
		if (flag == null) {
			throw new Error(
					ExContent_CreateShareApi);
		}
		// oAuthV2 must exist before initManager, which writes stored credentials into it.
		oAuthV2 = new OAuthV2(redirectUri);
		oAuthV2.setClientId(App_Key);
		oAuthV2.setClientSecret(App_Secret);
		initManager();
	}

	/** 初始化管理 */
	private void initManager() {
		TecentManager tecentManager = new TecentManager(activity);
		String access_token = tecentManager.getAccessToken();
		String expires_in = tecentManager.getExpiresIn();
		String openid = tecentManager.getOpenId();
		String openkey = tecentManager.getOpenkey();
		// trim() makes a stored token of only whitespace count as absent.
		if (access_token.trim().length() == 0) {
			setIsAuthPass(false);
		} else {
			oAuthV2.setAccessToken(access_token);
			oAuthV2.setExpiresIn(expires_in);
			oAuthV2.setOpenid(openid);
			oAuthV2.setOpenkey(openkey);
			setIsAuthPass(true);
		}
		// The shared OAuthV2Client HTTP connection is shut down whether or not a token was found.
		OAuthV2Client.getQHttpClient().shutdownConnection();
	}

	/** 绑定授权，用户进入账号绑定页面，点击微博绑定账号 */
	@Override
	public void bind_auth() {
		initManager();
		Intent intent = new Intent(activity, TecentResultActivity.class);
		// The static field holds only the most recent caller, so a later bind_auth from another
		// instance replaces it.
		TecentResultActivity.tecentApi_V2 = this;
		intent.putExtra(TecentResultActivity.FROM_KEY, TecentResultActivity.FROM_V2);
		activity.startActivity(intent);
	}

	/** 获取分享回调监听 */
	public ShareApiListener getShareApiListener() {
		return apilLstener;
	}

	/** 获取当前的OAuthV2对象 */
	public OAuthV2 getOAuthV2() {
		return oAuthV2;
	}

	/** 处理授权oAuthV2 */
	public void finishOAuthV2(OAuthV2 apiOAuth) {
		this.oAuthV2 = apiOAuth;
		// The passed OAuthV2 has already replaced the current one, even when it failed. Status 0
		// is the success case; it also reaches TecentAuthParse as text, e.g. "0".
		if (apiOAuth.getStatus() == 0) {
			TecentManager tecentManager = new TecentManager(activity);
			tecentManager.clearWeiboInfo();
			tecentManager.saveAccessToken(apiOAuth.getAccessToken());
			tecentManager.saveExpiresIn(apiOAuth.getExpiresIn());
			tecentManager.saveOpenId(apiOAuth.getOpenid());
			tecentManager.saveOpenkey(apiOAuth.getOpenkey());
			setIsAuthPass(true);
		} else {
			TecentManager tecentManager = new TecentManager(activity);
			tecentManager.clearWeiboInfo();
			setIsAuthPass(false);
		}
		/** 处理Auth结果 */
		handleAuthResult(apiOAuth.getStatus() + "", new TecentAuthParse(
				TAG_TECENT));
	}

	/** 分享文本内容 */
	@Override
	public void shareContent(String content) {
		// Each call creates a fresh TAPI and shuts its connection down after the request, whether
		// it succeeded or failed.
		tAPI = new TAPI("2.a");
		/** 得到TAPI请求的成功 */
		try {
			String response = tAPI.add(oAuthV2, format, content, "");
			handleShareResult(response, new TecentResultParser(
					TAG_TECENT));
		} catch (Exception e) {
			// Any exception, including one thrown while parsing in handleShareResult, becomes an
			// ERRCODE_FAIL result.
			if (apilLstener != null) {
				ShareWeiboResult _result = new ShareWeiboResult(
						TAG_TECENT);
				_result
						.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				apilLstener.OnCompleteWeiboShare(_result);
			}
		}
		tAPI.shutdownConnection();
	}

	/** 上传一张照片 */
	@Override
	public void shareImg(String content, String imgFilePath) {
		tAPI = new TAPI("2.a");
		/** 得到TAPI请求的成功 */
		try {
			// Same flow as shareContent, with the image path passed to addPic.
			String response = tAPI.addPic(oAuthV2, format, content, "",
					imgFilePath);
			handleShareResult(response, new TecentResultParser(
					TAG_TECENT));
		} catch (Exception e) {
			if (apilLstener != null) {
				ShareWeiboResult _result = new ShareWeiboResult(
						TAG_TECENT);
				_result
						.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				apilLstener.OnCompleteWeiboShare(_result);
			}
		}
		tAPI.shutdownConnection();
	}

	/** 解除授权 */
	@Override
	public void unbind() {
		// Clears the stored credentials and the flag; the in-memory oAuthV2 is left unchanged.
		if (isAuthPass()) {
			TecentManager tecentManager = new TecentManager(activity);
			tecentManager.clearWeiboInfo();
			setIsAuthPass(false);
			if (apilLstener != null) {
				/** 回调函数 */
				apilLstener.OnUnbind(Unbind_SUCCESS,
						TAG_TECENT);
			}
		} else {
			if (apilLstener != null) {
				/** 回调函数 */
				apilLstener.OnUnbind(Unbind_FAIL,
						TAG_TECENT);
			}
		}
	}

}
