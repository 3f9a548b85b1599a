// Stand-in for the Sina Weibo SDK's AccessToken: the signed-in token, its secret and lifetime.
package com.calvarix.ui.share.com.weibo.net;

public class AccessToken extends Token {

	private String mExpiresIn = "";

	public AccessToken(String token, String secret) {
		super(token);
		setSecret(secret);
	}

	public void setExpiresIn(String expiresIn) {
		mExpiresIn = expiresIn;
	}
}
