/*
 * Serves as the entry point for the three share APIs. createShareApi builds one API per tag with
 * the flag and listener, and the other methods dispatch by tag to that API. Each API field stays
 * null until createShareApi runs for its tag, so calls must come after creation. bind_auth and
 * unbind turn a NullPointerException into OnError with NeedCreateShareApiStr. The share calls skip
 * a missing API silently and report Unbind_FAIL when it is not authorized. Unknown tags fall
 * through every switch and do nothing.
 */
package com.calvarix.ui.share.api;

import android.app.Activity;

import com.calvarix.ui.share.api.parents.ShareApi;
import com.calvarix.ui.share.api.parents.ShareApiListener;

/**
 * 
 * 
 *         描述：ShareInvoker类主要是为调用创建api接口
 */
public class ShareInvoker {
	/** 分享设备连接 */
	private ShareApi renrenApi = null;
	private ShareApi sinaApi = null;
	private ShareApi tecentApi = null;
	/** 分享操作监听者 */
	private ShareApiListener listener = null;
	/** 需要创建分享连接日志 */
	private final String NeedCreateShareApiStr = "NeedCreateShareApi";

	public ShareInvoker() {
	}

	/** ShareInvoker标志类，防止直接创建api对象 */
	protected class ShareInvokerFlag {
	}

	/** ShareInokerFlag类 */
	private ShareInvokerFlag InvokerFlag = new ShareInvokerFlag();

	/**
	 * 初始化ShareWeibo对象
	 * 
	 * @param activity
	 *            Activity
	 * @param App_Key
	 *            App_Key
	 * @param Consumer_Key
	 *            Consumer_Key
	 * @param App_ID
	 *            App_ID，仅人人使用
	 * @param redirectUri
	 *            重定向地址
	 * @param listener
	 *            分享监听
	 * @param TAG
	 *            标记(唯一)
	 */
	public void createShareApi(Activity activity, String App_Key,
			String Consumer_Key, String App_ID, String redirectUri,
			ShareApiListener listener, int TAG) {
		// Overwrites the listener used for every tag's error and unauthorized callbacks, even when
		// another tag's API was created with a different one.
		this.listener = listener;
		switch (TAG) {
		case ShareApi.TAG_SINA:
			// Sina ignores App_ID, so null is passed; Consumer_Key becomes the app secret.
			sinaApi = new SinaApi(activity, App_Key, Consumer_Key, /** Key */
					null, /** App_ID 不使用 */
					redirectUri, InvokerFlag); /** 唯一标记 */
			sinaApi.setShareApiListener(listener);
			break;
		case ShareApi.TAG_TECENT:
			// Tencent likewise takes no App_ID.
			tecentApi = new TecentApi(activity, App_Key, Consumer_Key,/** Key */
					null, /** App_ID 不使用 */
					redirectUri, InvokerFlag); /** 唯一标记 */
			tecentApi.setShareApiListener(listener);
			break;
		case ShareApi.TAG_RENREN:
			// Only Renren receives App_ID. Creating a tag again replaces its API object, and the
			// auth flag is reloaded from storage.
			renrenApi = new RenrenApi(activity, App_Key, Consumer_Key
			, App_ID, /** ID */
			redirectUri, InvokerFlag);
			renrenApi.setShareApiListener(listener);
			break;
		}
	}

	/**
	 * 绑定账号受权
	 * 
	 * @param TAG
	 *            标记(唯一)
	 */
	public void bind_auth(int TAG) {
		switch (TAG) {
		case ShareApi.TAG_SINA:
			// Any NullPointerException, whether from a missing API or from inside bind_auth, is
			// reported as NeedCreateShareApiStr.
			try {
				sinaApi.bind_auth();
			} catch (NullPointerException e) {
				if (listener != null) {
					listener.OnError(NeedCreateShareApiStr, TAG);
				}
			}
			break;
		case ShareApi.TAG_TECENT:
			try {
				tecentApi.bind_auth();
			} catch (NullPointerException e) {
				if (listener != null) {
					listener.OnError(NeedCreateShareApiStr, TAG);
				}
			}
			break;
		case ShareApi.TAG_RENREN:
			try {
				renrenApi.bind_auth();
			} catch (NullPointerException e) {
				if (listener != null) {
					listener.OnError(NeedCreateShareApiStr, TAG);
				}
			}
			break;
		}
	}

	/**
	 * 解绑账号
	 * 
	 * @param TAG
	 *            标记
	 */
	public void unbind(int TAG) {
		switch (TAG) {
		case ShareApi.TAG_SINA:
			// Same reporting rule as bind_auth, applied through the private unbind helpers.
			try {
				unbind_sina();
			} catch (NullPointerException e) {
				if (listener != null) {
					listener.OnError(NeedCreateShareApiStr, TAG);
				}
			}
			break;
		case ShareApi.TAG_TECENT:
			try {
				unbind_tecent();
			} catch (NullPointerException e) {
				if (listener != null) {
					listener.OnError(NeedCreateShareApiStr, TAG);
				}
			}
			break;
		case ShareApi.TAG_RENREN:
			try {
				unbind_renren();
			} catch (NullPointerException e) {
				if (listener != null) {
					listener.OnError(NeedCreateShareApiStr, TAG);
				}
			}
			break;
		}
	}

	/** 取消微博，授权 */
	private void unbind_tecent() {
		tecentApi.unbind();
	}

	/** 取消新浪，授权 */
	private void unbind_sina() {
		sinaApi.unbind();
	}

	/** 取消人人，授权 */
	private void unbind_renren() {
		renrenApi.unbind();
	}

	/**
	 * 分享内容文本
	 * 
	 * @param content
	 *            分享内容文本
	 * @param TAG
	 *            标记
	 */
	public void shareContent(String content, int TAG) {
		// Unlike bind and unbind, a missing API sends nothing to the listener here.
		switch (TAG) {
		case ShareApi.TAG_SINA:
			shareContent_sina(content);
			break;
		case ShareApi.TAG_TECENT:
			shareContent_tecent(content);
			break;
		case ShareApi.TAG_RENREN:
			shareContent_renren(content);
			break;
		}
	}

	/** 未授权结果回调 */
	private void unAuthorizeResult(int aTag) {
		// Unauthorized share attempts are reported through OnUnbind with Unbind_FAIL, not through
		// OnError.
		if (listener != null) {
			listener.OnUnbind(ShareApi.Unbind_FAIL, aTag);
		}
	}

	private void shareContent_tecent(String content) {
		// A null API means createShareApi was never called for this tag, so the call is a no-op.
		if (tecentApi != null) {
			if (tecentApi.isAuthPass()) {
				tecentApi.shareContent(content);
			} else
				unAuthorizeResult(ShareApi.TAG_TECENT);
		}
	}

	private void shareContent_sina(String content) {
		if (sinaApi != null) {
			if (sinaApi.isAuthPass()) {
				sinaApi.shareContent(content);
			} else
				unAuthorizeResult(ShareApi.TAG_SINA);
		}
	}

	private void shareContent_renren(String content) {
		if (renrenApi != null) {
			if (renrenApi.isAuthPass()) {
				renrenApi.shareContent(content);
			} else
				unAuthorizeResult(ShareApi.TAG_RENREN);
		}
	}

	/**
	 * 分享内容文本+图片
	 * 
	 * @param content
	 *            分享内容文本
	 * @param imgFilePath
	 *            分享内容图片
	 * @param TAG
	 *            标记
	 */
	public void shareImg(String content, String imgFilePath, int TAG) {
		// Follows the same dispatch and authorization rules as shareContent.
		switch (TAG) {
		case ShareApi.TAG_SINA:
			shareImg_sina(content, imgFilePath);
			break;
		case ShareApi.TAG_TECENT:
			shareImg_tecent(content, imgFilePath);
			break;
		case ShareApi.TAG_RENREN:
			shareImg_renren(content, imgFilePath);
			break;
		}
	}

	private void shareImg_tecent(String content, String imgFilePath) {
		if (tecentApi != null) {
			if (tecentApi.isAuthPass()) {
				tecentApi.shareImg(content, imgFilePath);
			} else
				unAuthorizeResult(ShareApi.TAG_TECENT);
		}
	}

	private void shareImg_sina(String content, String imgFilePath) {
		if (sinaApi != null) {
			if (sinaApi.isAuthPass()) {
				sinaApi.shareImg(content, imgFilePath);
			} else
				unAuthorizeResult(ShareApi.TAG_SINA);
		}
	}

	private void shareImg_renren(String content, String imgFilePath) {
		if (renrenApi != null) {
			if (renrenApi.isAuthPass()) {
				renrenApi.shareImg(content, imgFilePath);
			} else
				unAuthorizeResult(ShareApi.TAG_RENREN);
		}
	}

	/** 是否授权 */
	public boolean isAuth(int TAG) {
		// A tag whose API was not created is reported as not authorized.
		boolean result = false;
		switch (TAG) {
		case ShareApi.TAG_SINA:
			result = sinaApi != null && sinaApi.isAuthPass();
			break;
		case ShareApi.TAG_TECENT:
			result = tecentApi != null && tecentApi.isAuthPass();
			break;
		case ShareApi.TAG_RENREN:
			result = renrenApi != null && renrenApi.isAuthPass();
			break;
		}
		return result;
	}
}
