/*
 * Launches the Tencent Weibo OAuth v2 authorization web view and hands its outcome back to the
 * share API that opened this screen. The caller must set the static tecentApi_V2 and put a
 * FROM_KEY extra in the intent before starting it; any value other than FROM_V1 starts the v2
 * flow, while FROM_V1 launches nothing. Result code 2 passes the returned OAuthV2 to
 * finishOAuthV2, and any other result, or Back, reports OnCancel with TAG_TECENT. Both paths end
 * in back(), which finishes the screen and drops the static reference.
 */
package com.calvarix.ui.share.api.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calvarix.ui.share.api.TecentApi;
import com.calvarix.ui.share.api.parents.ShareApi;
import com.calvarix.ui.share.api.parents.ShareApiListener;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

/**
 * 腾讯开放平台分享
 * 
 */
public final class TecentResultActivity extends Activity {

	/**
	 * Intent extra key whose value selects the flow; only FROM_V1 is checked, so FROM_V2 or any
	 * other string means v2.
	 */
	public static final String FROM_KEY = "TecentApi";
	public static final String FROM_V1 = "OAuthV1";
	public static final String FROM_V2 = "OAuthV2";

	/**
	 * Private request code that lets onActivityResult pick out the authorization page's reply.
	 */
	private final int RequestCode = 234;
	private ShareApiListener apilLstener = null;

	/**
	 * Static hand-off from the launching code, read in onCreate and onActivityResult and set to
	 * null in back().
	 */
	public static TecentApi tecentApi_V2 = null;

	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);

		// 启动授权页面
		String from = getIntent().getStringExtra(FROM_KEY);
		if (!from.equals(FROM_V1)) {
			// The listener is cached here so Back can still report a cancel without reading the
			// static field again.
			apilLstener = tecentApi_V2.getShareApiListener();
			Intent intent = new Intent(this, OAuthV2AuthorizeWebView.class);
			// The web view gets the API's OAuthV2 under "oauth" and sends the filled-in object
			// back under the same key.
			intent.putExtra("oauth", tecentApi_V2.getOAuthV2());
			this.startActivityForResult(intent, RequestCode);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RequestCode) {
			// 授权页面返回 2 表示授权成功
			if (resultCode == 2) {
				// The authorized OAuthV2 arrives as a Serializable extra and is cast back before
				// being handed to the API.
				OAuthV2 oAuth = (OAuthV2) data.getExtras().getSerializable("oauth");
				tecentApi_V2.finishOAuthV2(oAuth);
			} else if (apilLstener != null) {
				apilLstener.OnCancel(ShareApi.TAG_TECENT);
			}
		}
		// Runs for any request code, so every result delivered to this screen closes it.
		back();
	}

	private void back() {
		finish();
		// Cleared after finish() so the static does not keep the API, and with it its Activity,
		// alive past this screen.
		tecentApi_V2 = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (apilLstener != null) {
				apilLstener.OnCancel(ShareApi.TAG_TECENT);
			}
			back();
		}
		// Back is consumed here; other keys (volume and the like) go to the default handler.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
