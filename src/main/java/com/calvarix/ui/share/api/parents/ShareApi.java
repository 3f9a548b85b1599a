/*
 * Base class for each network's share API, holding the app credentials, host activity, listener
 * and an in-memory authorized flag. Subclasses do the network-specific bind, share and unbind
 * work, then pass raw JSON responses to handleShareResult or handleAuthResult with a matching
 * parser. A share result whose error code is the expired-token code wipes that network's stored
 * tokens and resets the flag before the listener hears about it. Share results reach the listener
 * on the UI thread; auth results are delivered on the caller's thread.
 */
package com.calvarix.ui.share.api.parents;

import android.app.Activity;
import android.util.Log;

import com.calvarix.ui.share.BasicApi;
import com.calvarix.ui.share.api.db.RenrenManager;
import com.calvarix.ui.share.api.db.SinaManager;
import com.calvarix.ui.share.api.db.TecentManager;
import com.calvarix.ui.share.api.parse.auth.AuthParse;
import com.calvarix.ui.share.api.parse.share.ShareParse;
import com.calvarix.ui.share.api.result.ShareAuthorizeResult;
import com.calvarix.ui.share.api.result.ShareWeiboResult;

/**
 * 分享api
 * 
 */
public abstract class ShareApi extends BasicApi {

	// ================Exception_Content======================
	protected final String ExContent_CreateShareApi = "Invoke error from ShareApi, please invoke ShareInvoker class to create ShareApi";

	// ================flag===================================
	public static final int Unbind_SUCCESS = 110;
	/**
	 * Unbind outcome flags, apparently passed to the listener's OnUnbind.
	 */
	public static final int Unbind_FAIL = 111;

	// ================TAG====================================
	public static final int TAG_SINA = 101;
	/**
	 * Network tags; clearDB uses them to pick which store to wipe, and listeners receive them to
	 * tell networks apart.
	 */
	public static final int TAG_TECENT = 102;
	public static final int TAG_RENREN = 103;

	// ================Activity===============================
	protected Activity activity = null;

	// ================login===============================
	protected String App_Key = null;
	protected String App_Secret = null;
	protected String App_ID = null;
	protected String redirectUri = null;

	/**
	 * May stay null; every callback in this class checks it first.
	 */
	protected ShareApiListener apilLstener = null;
	/**
	 * Only in memory: it starts false and is not read from the stores, so subclasses must set it.
	 */
	private boolean isAuthPass = false;

	/**
	 * Sets the inherited from field and initializes BasicApi with the activity before storing the
	 * credentials.
	 */
	public ShareApi(Activity mActivity, String App_Key, String App_Secret, String App_Id, String redirectUri) {
		from = "ShareApi";
		BasicApi.init(mActivity);
		this.activity = mActivity;
		this.App_Key = App_Key;
		this.App_Secret = App_Secret;
		this.App_ID = App_Id;
		this.redirectUri = redirectUri;
	}

	// ================Method=================================
	public void setIsAuthPass(boolean isAuthPass) {
		this.isAuthPass = isAuthPass;
	}

	public boolean isAuthPass() {

		return isAuthPass;
	}

	public void setShareApiListener(ShareApiListener apilLstener) {
		this.apilLstener = apilLstener;
	}

	/**
	 * Subclasses start authorization here; TecentApi, for one, goes through TecentResultActivity.
	 */
	public abstract void bind_auth();

	public abstract void shareContent(String content);

	public abstract void shareImg(String content, String imgPath);

	public abstract void unbind();

	/**
	 * Parses on the calling thread, so the parser must not touch views; only the listener call is
	 * moved to the UI thread.
	 */
	public void handleShareResult(String json, ShareParse parseInstance) {
		Log.v("handleShareResult: ", "" + json);
		final ShareWeiboResult r = parseInstance.parseResult(json);
		// Runs before the listener is posted, so by the time OnCompleteWeiboShare fires the
		// expired token is already gone and isAuthPass is false.
		clearDB(r.getErrCode(), r.getWeiboTag());
		// Listener code may update views, so the callback is posted to the activity's UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (apilLstener != null) {
					apilLstener.OnCompleteWeiboShare(r);
				}
			}
		});
	}

	// 错误码为 12 时清空对应微博保存的授权信息
	private void clearDB(int errCode, int weiboTag) {
		if (errCode == ShareWeiboResult.ERRCODE_ACCESSTOKEN_EXPIRED) {

			// A tag outside the three known ones leaves the stores and isAuthPass as they were.
			switch (weiboTag) {
			case TAG_SINA:
				SinaManager sim = new SinaManager(activity);
				sim.clearWeiboInfo();
				setIsAuthPass(false);
				break;
			case TAG_TECENT:
				TecentManager tm = new TecentManager(activity);
				tm.clearWeiboInfo();
				setIsAuthPass(false);
				break;
			case TAG_RENREN:
				RenrenManager rm = new RenrenManager(activity);
				rm.clearWeiboInfo();
				setIsAuthPass(false);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * The JSON is parsed only when a listener is set, and the callback runs on the calling thread.
	 */
	public void handleAuthResult(String json, AuthParse parseInstance) {
		Log.v("handleAuthResult: ", "" + json);
		if (apilLstener != null) {
			ShareAuthorizeResult r = parseInstance.parseResult(json);
			apilLstener.OnCompleteAuthorize(r);
		}
	}

}
