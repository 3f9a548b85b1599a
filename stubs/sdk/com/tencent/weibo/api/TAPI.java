// Stand-in for the Tencent Weibo SDK's TAPI: a post is answered here as the service would.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

public class TAPI {

	private static int lastId = 0;

	public TAPI(String oauthVersion) {
	}

	public String add(OAuthV2 oAuth, String format, String content, String clientip) {
		return reply(oAuth, content);
	}

	/**
	 * The picture at picpath is never uploaded, and the reply is JSON whatever format asks for,
	 * unlike the SDK.
	 */
	public String addPic(OAuthV2 oAuth, String format, String content, String clientip,
			String picpath) {
		return reply(oAuth, content);
	}

	public void shutdownConnection() {
	}

	/**
	 * 服务的回复：令牌不是授权页发放的那个时回令牌过期(ret 3, errcode 4)，内容为空时回参数错误(ret 1)，否则回新微博。
	 */
	private String reply(OAuthV2 oAuth, String content) {
		if (!"stub-tecent-token".equals(oAuth.getAccessToken())) {
			return "{\"ret\":\"3\",\"errcode\":\"4\",\"msg\":\"token expired\"}";
		}
		if (content == null || content.trim().length() == 0) {
			return "{\"ret\":\"1\",\"errcode\":\"1\",\"msg\":\"content is empty\"}";
		}
		return "{\"ret\":\"0\",\"errcode\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"" + nextId()
				+ "\",\"time\":\"" + System.currentTimeMillis() / 1000 + "\"}}";
	}

	private static synchronized int nextId() {
		return ++lastId;
	}
}
