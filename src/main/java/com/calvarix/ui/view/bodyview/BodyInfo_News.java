/*
 * Shows a news item in a WebView and handles its share, collection, phone and comment actions.
 * show() builds the layout once, sets up the WebView and registers a JavaScript bridge named
 * showImg, through which page clicks start image downloads. handle() takes either the loaded
 * NewsInfo, which fills the page, or a Comment returned by the comment request, which opens a
 * browser page. Downloaded bitmaps come back through DownImageBackInterface, where the type string
 * chooses between the hidden cache folder and the save dialog. backMethod() releases every view
 * and bitmap, so the next show() rebuilds from scratch.
 */
package com.calvarix.ui.view.bodyview;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.db.Database_AddCollection;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.comment.Comment;
import com.calvarix.parser.style_parser_1_1.newsinfo.NewsInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.io.File;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.AndroidUtil;
import org.zalrorix.framework.util.FileManager;

public class BodyInfo_News extends AbsBodyView implements DownLoadImageBackInterface, View.OnClickListener,
	NetResultInterface {

	private View view = null;
	private WebView mWebView = null;
	/**
	 * Type tags passed with each download request and compared in DownImageBackInterface: downImg
	 * for images clicked in the page, shareImg for the news thumbnail used when sharing.
	 */
	private final String downImg = "downImg";
	private final String shareImg = "shareImg";
	/**
	 * Subfolder under both the cache root and the save root; also the fallback image name when
	 * none can be parsed from the URL.
	 */
	private final String dirName = "3003";
	private ImageView imgView = null;
	/**
	 * Reset each time the save dialog opens and set once a downImg bitmap arrives; the download
	 * button checks it.
	 */
	private boolean isDownFinish = false;
	private String SaveIMGName = null;
	/**
	 * file is the dot-prefixed cache folder, and SaveImgFile is the folder where images are saved
	 * when the user taps download.
	 */
	private FileManager file = null;
	private FileManager SaveImgFile = null;
	private Bitmap saveBitmap = null;

	private NewsInfo info = null;
	private TextView collection = null;
	private Button rightCommentButton = null;

	/**
	 * Removes the view and clears the WebView's cache before destroying it, then nulls all fields;
	 * view == null makes a later show() build everything again.
	 */
	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);

		headParentView = null;
		view = null;
		if (mWebView != null) {
			mWebView.clearCache(true);
			mWebView.clearView();
			mWebView.destroy();
		}
		mWebView = null;
		mWebViewClient = null;
		info = null;
		imgView = null;
		file = null;
		SaveImgFile = null;
		rightCommentButton = null;

		if (saveBitmap != null) {
			saveBitmap.recycle();
		}
		saveBitmap = null;
	}

	private void handleNews() {
		String url = info.getUrl();
		if (url != null) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			if (mWebView != null) {
				mWebView.loadUrl(url);
			}
			if (!Tool.isNull(info.getImg())) {
				SendXml.sendDownLoadImg(shareImg, info.getImg(), this, activity);
			}
		}

		// The label records whether the item is saved, because onClick compares this text to
		// decide between saving and deleting.
		Database_AddCollection db = new Database_AddCollection(activity, null, null, 3);
		if (db.isExistSameItem(info.getId())) {
			if (collection != null) {
				collection.setText(R.string.cancel_collection);
			}
		} else {
			if (collection != null) {
				collection.setText(R.string.collection);
			}
		}
		// A count of "12" gives "(12)" followed by the comment string.
		if (rightCommentButton != null && !Tool.isNull(info.getCommentCount())) {
			rightCommentButton.setText("(" + info.getCommentCount() + ")" + activity.getString(R.string.comment));
		}

		// The phone row is shown only when a number exists; its tag carries the number for
		// onClick.
		if (!Tool.isNull(info.getTel())) {
			TextView telNum = (TextView) view.findViewById(R.id.tel_num);
			telNum.setText(info.getTel());

			View telLayout = view.findViewById(R.id.tel);
			telLayout.setVisibility(View.VISIBLE);
			telLayout.setTag(info.getTel());
			telLayout.setOnClickListener(this);
		}
	}

	/**
	 * A comment result without a URL does nothing.
	 */
	private void handleComment(Comment c) {
		if (!Tool.isNull(c.getUrl())) {
			OpenBody_Browser(c.getUrl());
		}
	}

	/**
	 * Builds a solid page, gives it the activity, tag group and parent views, passes the URL and
	 * news id to its body view, then shows it and pushes it onto the tag group.
	 */
	private void OpenBody_Browser(String url) {
		AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_Body_Browser_SubmitComment);


		page_other.setActivity(activity);

		page_other.setTagButtonGroup(tagGroup);

		page_other.setParentView(headParentView, bodyParentView);

		((Body_Browser_SubmitComment) page_other.getAbsBodyView()).setIs_chainStore("0");
		((Body_Browser) page_other.getAbsBodyView()).setUrl(url);

		((Body_Browser) page_other.getAbsBodyView()).setDataId(info.getId());

		page_other.show();

		tagGroup.addPage(page_other);
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		// A null entity shows the unknown-style dialog; entity types other than these two are
		// ignored.
		if (baseEntity != null) {
			if (baseEntity instanceof NewsInfo) {
				info = (NewsInfo) baseEntity;
				handleNews();
			} else if (baseEntity instanceof Comment) {
				Comment c = (Comment) baseEntity;
				handleComment(c);
			}

		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	/**
	 * Inflates a new dialog on each call and binds imgView, which the download callback fills.
	 * isDownFinish is reset so the download button reports "downloading" until the bitmap arrives.
	 */
	private void ShowSaveImgDialog() {
		isDownFinish = false;
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_news_saveimg, null);
		imgView = (ImageView) view.findViewById(R.id.imageView);
		ImageView downLoad = (ImageView) view.findViewById(R.id.download);
		downLoad.setOnClickListener(this);

		Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * The first call builds everything. Later calls reuse the view but still rebind share and
	 * collection, hide the tag group and attach the view.
	 */
	@Override
	public void show() {
		if (view == null) {
			if (file == null) {
				file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
				file.createDir(".BizTwitter_package247" + File.separator + dirName);
			}
			if (SaveImgFile == null) {
				SaveImgFile = new FileManager("BizTwitter_package247" + File.separator + dirName);
				SaveImgFile.createDir("BizTwitter_package247" + File.separator + dirName);
			}

			view = activity.getLayoutInflater().inflate(R.layout.body_info_news, null);
			mWebView = (WebView) view.findViewById(R.id.web_view);


			mWebView.setWebViewClient(mWebViewClient);
			mWebView.requestFocus(View.FOCUS_DOWN);
			mWebView.getSettings().setBlockNetworkImage(false);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.getSettings().setPluginsEnabled(true);
			mWebView.getSettings().setSupportMultipleWindows(true);
			mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			// Uses cached content when present, even if stale, and only goes to the network
			// otherwise.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// Pages call showImg.clickMethod(url). JavascriptInterface methods run off the UI
			// thread, so the dialog is opened through runOnUiThread.
			mWebView.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void clickMethod(String str) {
					if (!Tool.isNull(str)) {
						// On a 720x1280 screen this appends "&screen=720x1280".
						String url = str + "&screen=" + GlobalAttribute.ScreenWidth
								+ "x" + GlobalAttribute.ScreenHeight;
						SaveIMGName = parserName(url);
						SendXml.sendDownLoadImg(downImg, url, BodyInfo_News.this, activity);
						activity.runOnUiThread(new Runnable() {
							public void run() {
								ShowSaveImgDialog();
							}
						});
					}
				}

				// Takes the text between "valueId=" and "&enterpriseId", e.g.
				// "x?valueId=55&enterpriseId=9" gives "55". File.getName keeps only the last path
				// part, and an empty result, "." or ".." becomes null, so dirName is used as the
				// name instead.
				private String parserName(String url) {
					String part = "valueId=";
					String other = "&enterpriseId";
					String name = null;
					if (((url.indexOf(part) != -1) && (url.indexOf(other) != -1))) {
						int start = url.indexOf(part);
						int end = url.indexOf(other);
						name = url.substring(start + (part.length()), end);
					}
					if (name != null) {
						name = new File(name).getName();
						if (name.length() == 0 || name.equals(".") || name.equals("..")) {
							name = null;
						}
					}
					return name;
				}
			}, "showImg");

			// The comment button lives in the header view and is hidden when commenting is turned
			// off globally.
			rightCommentButton = (Button) headParentView.findViewById(R.id.comment);
			if (GlobalAttribute.isComment) {
				rightCommentButton.setOnClickListener(this);
			} else {
				rightCommentButton.setVisibility(View.INVISIBLE);
			}

		}


		TextView share = (TextView) view.findViewById(R.id.share);
		share.setOnClickListener(this);
		collection = (TextView) view.findViewById(R.id.collection);
		collection.setOnClickListener(this);
		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}


	/**
	 * downImg results are dropped unless the save dialog has bound imgView. They are cached as
	 * name.png and posted to the image view. shareImg results are cached under a name derived from
	 * picPath.
	 */
	@Override
	public void DownImageBackInterface(int id, final Bitmap bitmap, String stype,
			String picPath) {
		if ((bitmap != null) && (file != null)) {
			if (stype.equals(downImg) && (imgView != null)) {
				if (SaveIMGName == null) {
					SaveIMGName = dirName;
				}
				file.SaveFile(file.getFileName(SaveIMGName + ".png"), bitmap);
				if (imgView != null) {
					imgView.post(new Runnable() {
						@Override
						public void run() {
							if (imgView != null) {
								imgView.setImageBitmap(bitmap);
							}
							// Assigned inside the posted runnable, so the UI-thread click handler
							// sees it only after the image is displayed.
							saveBitmap = bitmap;
						}
					});
					// Set before the runnable runs, so a click in that gap finds saveBitmap null
					// and still gets the "downloading" message.
					isDownFinish = true;
				}
			} else if (stype.equals(shareImg)) {
				String name = file.getFileName(picPath);
				file.SaveFile(name, bitmap);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel:
			String num = (String) (v.getTag());
			AndroidUtil.callTelBySystemUI(activity, num);
			break;
		case R.id.collection:
			if (info != null) {
				Database_AddCollection db = new Database_AddCollection(activity, null, null, 3);
				// The current label is the state: the "collection" text means the item is not
				// saved yet.
				String str = collection.getText().toString();
				if (str.equals(activity.getString(R.string.collection))) {
					collection.setText(R.string.cancel_collection);
					db.saveCollection(info.getId(), info.getSort());
					CommonDialog.CommonDialog(activity, activity.getString(R.string.collection_success));
				} else {
					collection.setText(R.string.collection);
					db.deleteCollection(info.getId());
					CommonDialog.CommonDialog(activity, activity.getString(R.string.cancelcollection_success));
				}
			}
			break;
		case R.id.share:
			if (info == null) {
				break;
			}
			// Shares with the cached thumbnail path when that file exists, and with an empty path
			// otherwise.
			String imgurl = info.getImg();
			if (Tool.isNull(imgurl)) {
				CommonDialog.Share_WeiboDialog(activity, headParentView, bodyParentView, tagGroup, info.getTitle(), "");
			} else {
				String imgName = file.getFileName(imgurl);
				if (file.isFileExist(imgName)) {
					CommonDialog.Share_WeiboDialog(activity, headParentView, bodyParentView, tagGroup, info.getTitle(),
							file.getDirPath() + File.separator + imgName);
				} else {
					CommonDialog.Share_WeiboDialog(activity, headParentView, bodyParentView, tagGroup, info.getTitle(),
							"");
				}
			}


			break;
		case R.id.comment:
			if (info != null) {
				// The result arrives in NetResultInterface, which passes it to handle() and the
				// Comment branch and closes this progress dialog.
				SendXml.getCommentList(this, activity, info.getId(), "2");
				MyProgressDialog.showProgressDialog(activity, R.string.getCommenting);
			}
			break;
		case R.id.download:
			// Copies the displayed bitmap from the cache into the save folder and tells the user
			// the folder name.
			if (isDownFinish) {
				if (saveBitmap != null) {
					SaveImgFile.SaveFile(SaveIMGName + ".png", saveBitmap);
					CommonDialog.CommonDialog(activity, activity.getString(R.string.imgDownloaded) + ";"
							+ "BizTwitter_package247" + File.separator + dirName
							+ activity.getString(R.string.imgCatalog));
				} else {
					CommonDialog.CommonDialog(activity, activity.getString(R.string.imgDownloading));
				}
			} else {
				CommonDialog.CommonDialog(activity, activity.getString(R.string.imgDownloading));
			}
			break;
		}
	}

	@Override
	public View getView() {
		return view;
	}

	/**
	 * Only shouldOverrideUrlLoading changes behaviour; the other overrides just call the default.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true in every case stops the WebView from following the link itself;
			// server pages are loaded again explicitly.
			if (view != null) {
				if (Body_Browser.isServerPage(url)) {
					view.loadUrl(url);
				} else { // 其他网站的网页不带showImg接口，用系统浏览器打开
					Tool.openBrowser(url, activity);
				}
				return true;
			}
			return true;
		}
	};

	/**
	 * Null and ErrorCode results are dropped silently, and the progress dialog is closed in every
	 * case.
	 */
	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) {
			BaseEntity base = (BaseEntity) obj;
			handle(base);
		}
		MyProgressDialog.closeProgressDialog();
	}
}
