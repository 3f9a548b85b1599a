/*
 * Hosts a WebView that loads url. Links on the same host and port as GlobalAttribute.url stay in
 * the view, and all other links open in the system browser. Pages can call a JavaScript object
 * named "vote"; its clickMethod either reloads url with the logged-in username or opens the login
 * page. handle takes network results: comment and reply results show a toast and reload url on
 * success, a successful login or register reloads with the username, and WebInfo loads its own
 * URL. backMethod clears and destroys the WebView.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.LoginManager;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.comment.ReplayComment;
import com.calvarix.parser.comment.SubmitComment;
import com.calvarix.parser.login.LoginResult;
import com.calvarix.parser.register.RegisterResult;
import com.calvarix.parser.style_parser_1_1.web_info.WebInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import org.zalrorix.framework.entity.BaseEntity;

public class Body_Browser extends AbsBodyView{

	/**
	 * Counts progress dialogs shown; after the first one it stays at 1 and nothing here resets it,
	 * so the dialog appears only during this instance's first load.
	 */
	private int dialogCount = 0;
	protected View view = null;
	protected String url = null;
	protected WebView mWebView = null;
	protected String dataId = null;

	public Body_Browser() {
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		if(baseEntity != null){
			if(baseEntity instanceof ReplayComment){
				handleReplayComment(baseEntity);
			}else if(baseEntity instanceof SubmitComment){
				handleSubmitComment(baseEntity);
			}else if(baseEntity instanceof RegisterResult){
				handleVoteRegistered(baseEntity);
			}else if(baseEntity instanceof LoginResult){
				handleVoteLogined(baseEntity);
			}else if(baseEntity instanceof WebInfo){
				handleWebInfo(baseEntity);
			}
		}
	}
	private void handleWebInfo(BaseEntity baseEntity){
		WebInfo web = (WebInfo) baseEntity;
		if(mWebView != null && !Tool.isNull(web.getUrl())){
			mWebView.loadUrl(web.getUrl());
		}
	}


	private void handleVoteLogined(BaseEntity baseEntity) {
		LoginResult result = (LoginResult) baseEntity;
		// Only the exact string "true" triggers the reload with the username.
		if(result.getResult().equals("true")){
			loadVoteLogined();
		}
	}
	private void handleVoteRegistered(BaseEntity baseEntity) {
		RegisterResult register = (RegisterResult) baseEntity;
		if(register.getResult().equals("true")){
			loadVoteLogined();
		}
	}
	private void handleSubmitComment(BaseEntity baseEntity) {
		SubmitComment submitComment = (SubmitComment) baseEntity;
		if(submitComment.getIsSuccess()){
			Toast.makeText(activity, R.string.submitCommentSuccess, Toast.LENGTH_SHORT).show();
			// Reloads the original url, not the current page, after a successful submit.
			if(mWebView != null){
				mWebView.loadUrl(url);
			}
		}else{
			Toast.makeText(activity, R.string.submitCommentFail, Toast.LENGTH_SHORT).show();
		}
	}
	private void handleReplayComment(BaseEntity baseEntity) {
		ReplayComment replayComment = (ReplayComment) baseEntity;
		if(replayComment.getIsSuccess()){
			Toast.makeText(activity, R.string.replyCommentSuccess, Toast.LENGTH_SHORT).show();
			if(mWebView != null){
				mWebView.loadUrl(url);
			}
		}else{
			Toast.makeText(activity, R.string.replyCommentFail, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The WebView is cleared, its chrome client dropped, and then destroyed; after that, the field
	 * and the client are nulled.
	 */
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;
		url = null;
		dataId = null;
		if(mWebView != null){
			mWebView.clearDisappearingChildren();
			mWebView.clearFormData();
			mWebView.clearHistory();
			mWebView.clearMatches();
			mWebView.clearSslPreferences();
			mWebView.clearView();
			mWebView.setWebChromeClient(null);
			mWebView.destroy();
		}
		mWebView = null;
		mWebViewClient = null;
		// Closes the progress dialog, which may still be open if the page never reached 75
		// percent.
		MyProgressDialog.closeProgressDialog();
	}
	public void setUrl(String url){
		this.url = url;
	}
	public void setDataId(String dataId){
		this.dataId = dataId;
	}
	/**
	 * Returns true in every case, so the WebView never follows a link by itself; server pages are
	 * loaded explicitly, and other pages go to Tool.openBrowser.
	 */
	private WebViewClient mWebViewClient = new WebViewClient(){
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(view != null){
				if(isServerPage(url)){
					view.loadUrl(url);
				}else{// 其他网站的网页不带vote接口，用系统浏览器打开
					Tool.openBrowser(url, activity);
				}
			}
			return true;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {

			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);
		}
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}
	};

	/**
	 * 商家服务器（GlobalAttribute.url的主机和端口）的网页
	 */
	static boolean isServerPage(String url){
		// The host is compared case-insensitively, and the ports must match exactly; a missing
		// port gives -1. If the server has port 8080 and a link has the same host with no port,
		// 8080 differs from -1 and the link opens externally. A server URL with no host matches
		// nothing.
		Uri page = Uri.parse(url);
		Uri server = Uri.parse(GlobalAttribute.url);
		return server.getHost() != null && server.getHost().equalsIgnoreCase(page.getHost()) && server.getPort() == page.getPort();
	}

	/**
	 * The first stored user field is URL-encoded and appended with "?" or "&", depending on
	 * whether url already has a query; for a url containing "?id=5" and the user "a b", the result
	 * ends with "&username=a%20b".
	 */
	private void loadVoteLogined(){
		LoginManager loginMan = new LoginManager(activity, 0);
		String username = loginMan.loadUserInfo()[0];
		String usernameStr = "username=" + Uri.encode(username);
		String loginedUrl = url + (url.indexOf("?") == -1 ? "?" : "&") + usernameStr;
		mWebView.loadUrl(loginedUrl);
	}
	public void show() {
		if(view == null){
			view = activity.getLayoutInflater().inflate(R.layout.body_browser, null);
			mWebView = (WebView) view.findViewById(R.id.web_view);
			mWebView.setWebViewClient(mWebViewClient);// 服务器的链接在本WebView中打开
			mWebView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					// At 75 percent or more the dialog is closed; below that, it is shown only
					// once per instance, guarded by dialogCount.
					if(progress >= 75){
						MyProgressDialog.closeProgressDialog();
					}else{
						boolean isShow = false;
						if(dialogCount == 0){
							dialogCount ++;
							isShow = true;
						}
						if(isShow){
							if(!MyProgressDialog.isMyProgressDialogShowing()){
								MyProgressDialog.showProgressDialog(Body_Browser.this.activity, R.string.loading);
							}
						}
					}
				}
			});
			mWebView.requestFocus(View.FOCUS_DOWN);
			mWebView.getSettings().setBlockNetworkImage(false);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
			mWebView.getSettings().setBuiltInZoomControls(false);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// JavaScript calls this method off the UI thread, so both branches post their work to
			// the WebView to run on the UI thread.
			mWebView.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void clickMethod(String params) {
					if(GlobalAttribute.isLoginSuccess){
						mWebView.post(new Runnable() {
							public void run() {
								loadVoteLogined();
							}
						});
					}else{
						mWebView.post(new Runnable() {
							public void run() {
								// Without a successful login, the login body page opens, titled
								// with the register string.
								createOtherPage(Factory_Body.id_BodyInfo_Login, activity.getString(R.string.register));
							}
						});
					}
				}
			}, "vote");
			mWebView.getSettings().setPluginsEnabled(true);
			mWebView.getSettings().setSupportMultipleWindows(false);
			mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mWebView.getSettings().setSaveFormData(false);
			mWebView.getSettings().setSavePassword(false);
			mWebView.setSaveEnabled(false);
			// The cache, including disk files, is cleared before the first load of url.
			mWebView.clearCache(true);
			mWebView.loadUrl(url);

			// The header's comment control, if present, is hidden while the browser is shown.
			View commentView = headParentView.findViewById(R.id.comment);
			if(commentView != null){
				commentView.setVisibility(View.INVISIBLE);
			}
		}

		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout)bodyParentView).addView(view);
	}
	/**
	 * A solid style builds the page by itself; other styles get a Head_Text header with the given
	 * title. When no page or no page body is produced, a plain text header and the unknown-style
	 * dialog are shown instead. The page, even null, is still added to tagGroup.
	 */
	private void createOtherPage(String style_id, String title) {
		AbsPage page = null;
		if(Factory_Page.isSolid(style_id)){
			page = Factory_Page.createPage_Solid(style_id);
		}else{
			AbsHeadView headView = new Head_Text(title);
			page = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if(page == null || page.getAbsBodyView() == null){
			noOtherPageStyle();
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}else{
			page.setActivity(activity);
			page.setParentView(headParentView, bodyParentView);
			page.setTagButtonGroup(tagGroup);
			page.show();
		}
		tagGroup.addPage(page);
	}
	/**
	 * Clears the body views and replaces the header contents with the head_text layout.
	 */
	private void noOtherPageStyle(){
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((RelativeLayout) headParentView).removeAllViews();
		((RelativeLayout) headParentView).addView(view);
	}
	@Override
	public View getView() {
		return view;
	}
}
