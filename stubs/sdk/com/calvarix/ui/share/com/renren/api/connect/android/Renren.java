// Stand-in for the Renren SDK's Renren: sign-in hands out a fixed session, a status post is answered here as the service would.
package com.calvarix.ui.share.com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calvarix.ui.share.com.renren.api.connect.android.exception.RenrenException;
import com.calvarix.ui.share.com.renren.api.connect.android.status.StatusSetRequestParam;
import com.calvarix.ui.share.com.renren.api.connect.android.status.StatusSetResponseBean;
import com.calvarix.ui.share.com.renren.api.connect.android.view.RenrenAuthListener;

import java.io.File;

public class Renren {

	private String accessToken = null;
	private String secret = null;
	private String sessionKey = null;

	/**
	 * The key, secret, app id and context are ignored, unlike the SDK, which keeps these
	 * credentials for sign-in and requests.
	 */
	public Renren(String apiKey, String apiSecret, String appId, Context context) {
	}

	/** 会话只在内存中，没有可恢复的 */
	public void init(Context context) {
	}

	/** 授权：不弹网页，直接以发放的会话完成 */
	public void authorize(Activity activity, RenrenAuthListener listener) {
		accessToken = "stub-renren-token";
		secret = "stub-renren-secret";
		sessionKey = "stub-renren-session";
		listener.onComplete(new Bundle());
	}

	public boolean isAccessTokenValid() {
		return accessToken != null;
	}

	public boolean isSessionKeyValid() {
		return sessionKey != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getSecret() {
		return secret;
	}

	/** 服务的回复：状态为空时拒绝(参数错误 -1)，否则发表成功 */
	public StatusSetResponseBean publishStatus(StatusSetRequestParam param)
			throws RenrenException {
		String status = param.getStatus();
		if (status == null || status.trim().length() == 0) {
			throw new RenrenException(-1, "status can not be empty");
		}
		return new StatusSetResponseBean(1);
	}

	/**
	 * Uploads nothing, unlike the SDK, which posts the file as a photo.
	 */
	public void publishPhoto(Activity activity, File file, String caption) {
	}

	public void logout(Context context) {
		accessToken = null;
		secret = null;
		sessionKey = null;
	}
}
