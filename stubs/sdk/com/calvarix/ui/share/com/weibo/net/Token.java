// Stand-in for the Sina Weibo SDK's Token: a token string and its secret.
package com.calvarix.ui.share.com.weibo.net;

public class Token {

	private String mToken = "";
	private String mSecret = "";

	public Token(String authResult) {
		mToken = authResult;
	}

	public String getToken() {
		return mToken;
	}

	public String getSecret() {
		return mSecret;
	}

	protected void setSecret(String secret) {
		mSecret = secret;
	}
}
