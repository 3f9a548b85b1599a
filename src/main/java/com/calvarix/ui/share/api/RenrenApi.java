/*
 * Adapts the Renren client to the ShareApi contract. Construction builds the client and sets the
 * auth flag from the token kept by RenrenManager. bind_auth starts authorization, and its listener
 * saves or clears stored credentials before reporting through handleAuthResult. shareContent
 * publishes a status on the calling thread and sends a success, an API error code or any other
 * failure to the listener. The auth flag and apilLstener come from ShareApi and are shared by
 * every path here.
 */
package com.calvarix.ui.share.api;

import android.app.Activity;
import android.os.Bundle;

import com.calvarix.ui.share.api.db.RenrenManager;
import com.calvarix.ui.share.api.parents.ShareApi;
import com.calvarix.ui.share.api.parse.auth.RenrenAuthParse;
import com.calvarix.ui.share.api.parse.share.RenrenResultParse;
import com.calvarix.ui.share.api.result.ShareWeiboResult;
import com.calvarix.ui.share.com.renren.api.connect.android.Renren;
import com.calvarix.ui.share.com.renren.api.connect.android.exception.RenrenAuthError;
import com.calvarix.ui.share.com.renren.api.connect.android.exception.RenrenException;
import com.calvarix.ui.share.com.renren.api.connect.android.status.StatusSetRequestParam;
import com.calvarix.ui.share.com.renren.api.connect.android.status.StatusSetResponseBean;
import com.calvarix.ui.share.com.renren.api.connect.android.view.RenrenAuthListener;

import java.io.File;

/**
 * 
 * 
 *         描述：人人微博api
 * 
 */
public final class RenrenApi extends ShareApi {
	/** 授权结果分隔符 */
	private final String renrenSplit = "@";
	/** 人人api,主Api */
	private Renren renren = null;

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
	 *            人人开发有申请的ID
	 * @param redirectUri
	 *            回调地址，用于获取第三方授权返回数据的回调地址
	 * @param flag
	 *            标识
	 */
	public RenrenApi(Activity activity, String App_Key, String App_Secret,
			String App_ID, String redirectUri, ShareInvoker.ShareInvokerFlag flag) {
		super(activity, App_Key, App_Secret, App_ID, redirectUri);
		// A ShareInvokerFlag is required; a null one aborts construction with an Error, which
		// catch (Exception) blocks do not intercept.
		if (flag == null) {
			throw new Error(
					ExContent_CreateShareApi);
		}
		this.renren = new Renren(App_Key, App_Secret, App_ID, activity);
		// The client is initialised with the activity before initManager reads stored state.
		renren.init(activity);
		initManager();
	}

	/** 初始化管理 */
	private void initManager() {
		RenrenManager renrenManager = new RenrenManager(activity);
		String access_token = renrenManager.getAccessToken();
		// Only the presence of a stored token decides the flag; its validity is not checked here.
		if (access_token.length() == 0) {
			setIsAuthPass(false);
		} else {
			setIsAuthPass(true);
		}
	}

	/** 绑定授权 */
	@Override
	public void bind_auth() {
		// Refreshes the flag from storage before the authorization flow starts.
		initManager();
		renren.authorize(activity, new AuthorizeListener());
	}

	/** 内部授权回调接口类 */
	private class AuthorizeListener implements RenrenAuthListener {
		/** 授权完成 */
		@Override
		public void onComplete(Bundle values) {
			RenrenManager renrenManager = new RenrenManager(activity);
			// Both the access token and the session key must be valid; old stored info is cleared
			// first so the new token and secret never mix with stale values.
			if (renren.isAccessTokenValid() && renren.isSessionKeyValid()) {
				renrenManager.clearWeiboInfo();
				renrenManager.saveAccessToken(renren.getAccessToken());
				renrenManager.saveSecert(renren.getSecret());
				setIsAuthPass(true);
			} else {
				// After either branch the parser receives both checks joined by renrenSplit, e.g.
				// "true@false" when only the access token is valid.
				renrenManager.clearWeiboInfo();
				setIsAuthPass(false);
			}
			/** 处理Auth结果 */
			handleAuthResult(renren.isAccessTokenValid() + renrenSplit
					+ renren.isSessionKeyValid(), new RenrenAuthParse(
					TAG_RENREN));
		}

		/** Renren授权错误 */
		@Override
		public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
			// Errors are dropped when no listener has been set.
			if (apilLstener != null) {
				apilLstener.OnError(renrenAuthError.getError(),
						TAG_RENREN);
			}
		}

		/** 取消登录 */
		@Override
		public void onCancelLogin() {
			// Cancelling the login and cancelling the authorization both map to the same OnCancel
			// callback.
			if (apilLstener != null) {
				apilLstener.OnCancel(TAG_RENREN);
			}
		}

		/** 取消授权 */
		@Override
		public void onCancelAuth(Bundle values) {
			if (apilLstener != null) {
				apilLstener.OnCancel(TAG_RENREN);
			}
		}
	}

	/** 发送(分享)一条新状态 */
	@Override
	public void shareContent(String content) {
		// A RenrenException goes through the same parser as a success, using its error code as
		// text; any other Throwable skips parsing and yields ERRCODE_FAIL.
		try {
			/** 发送状态参数 */
			StatusSetRequestParam statusSetRequestParam = new StatusSetRequestParam(
					content);
			/** 获取状态返回值(api的返回值为StatusSetResponseBean) */
			StatusSetResponseBean statusSetResponseBean = renren
					.publishStatus(statusSetRequestParam);
			/** 处理Share的结果 */
			handleShareResult(statusSetResponseBean.getResult() + "",
					new RenrenResultParse(TAG_RENREN));
		} catch (RenrenException e) {
			/** 错误的解析结果 */
			handleShareResult(e.getErrorCode() + "", new RenrenResultParse(
					TAG_RENREN));
		} catch (Throwable e) {
			// A non-Renren failure, including a null response bean, ends here.
			if (apilLstener != null) {
				ShareWeiboResult _result = new ShareWeiboResult(
						TAG_RENREN);
				_result
						.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				apilLstener.OnCompleteWeiboShare(_result);
			}
		}
	}

	/** 上传一张照片 */
	@Override
	public void shareImg(String content, String imgFilePath) {
		// The client does the upload; its outcome is not passed through handleShareResult.
		File file = new File(imgFilePath);
		renren.publishPhoto(activity, file, content);
	}

	/** 解除授权 */
	@Override
	public void unbind() {
		// Without auth nothing is cleared or logged out, and only Unbind_FAIL is reported.
		if (isAuthPass()) {
			renren.logout(activity);
			RenrenManager renrenManager = new RenrenManager(activity);
			renrenManager.clearWeiboInfo();
			setIsAuthPass(false);
			if (apilLstener != null) {
				/** 回调函数 */
				apilLstener.OnUnbind(Unbind_SUCCESS, TAG_RENREN);
			}
		} else {
			if (apilLstener != null) {
				/** 回调函数 */
				apilLstener.OnUnbind(Unbind_FAIL, TAG_RENREN);
			}
		}
	}

}
