// Stand-in for the Tencent Weibo SDK's OAuth web page: no page, it returns at once with the oauth signed in (result code 2).
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.oauthv2.OAuthV2;

public class OAuthV2AuthorizeWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OAuthV2 oAuth = (OAuthV2) getIntent().getSerializableExtra("oauth");
		// TAPI 只认这个令牌
		oAuth.setAccessToken("stub-tecent-token");
		oAuth.setExpiresIn("604800");
		oAuth.setOpenid("stub-tecent-openid");
		oAuth.setOpenkey("stub-tecent-openkey");
		oAuth.setStatus(0);
		setResult(2, new Intent().putExtra("oauth", oAuth));
		finish();
	}
}
