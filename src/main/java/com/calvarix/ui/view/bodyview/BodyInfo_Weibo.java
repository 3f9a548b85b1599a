/*
 * Shows a compose box for a microblog post, prefilled with a message built from string resources,
 * counts the characters left, and posts the text (or text plus an image) through a ShareInvoker on
 * a background thread. show() inflates the layout once, then builds the input, creates the invoker
 * from the header title (which also sets currentTag), and sets up the image checkbox, which reads
 * the same title. The share button runs clickShare, then share, which either posts or calls
 * bind_auth when the tag is not authorized. Post results reach the listener, which closes the
 * progress dialog and turns the error code into a toast. backMethod detaches the view and drops it
 * along with the header reference and the invoker.
 */
package com.calvarix.ui.view.bodyview;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;
import com.calvarix.ui.share.api.ShareInvoker;
import com.calvarix.ui.share.api.parents.ShareApi;
import com.calvarix.ui.share.api.parents.ShareApiListener;
import com.calvarix.ui.share.api.result.ShareAuthorizeResult;
import com.calvarix.ui.share.api.result.ShareWeiboResult;

import org.zalrorix.framework.dialog.MyProgressDialog;
import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

public class BodyInfo_Weibo extends AbsBodyView implements View.OnClickListener, NetResultInterface{

	/**
	 * Characters the user may add beyond the prefilled message; it feeds totalMax and is the
	 * counter's starting value.
	 */
	private final int inputMaxCount = 140;
	private String content = "";
	private ShareInvoker invoker = null;
	/**
	 * Mirrors the image checkbox; the posting thread reads it to choose between shareImg and
	 * shareContent.
	 */
	private boolean isChecked = false;
	/**
	 * Stays -1 until createShareInvoker matches the header title; with -1 the switch in clickShare
	 * posts nothing.
	 */
	private int currentTag = -1;
	private String filePath = null;

	private MyProgressDialog progressDialog = null;
	private View view = null;
	/**
	 * Maximum input length, computed in createInput as the prefilled length plus inputMaxCount.
	 */
	private int totalMax = 0;

	public BodyInfo_Weibo() {

	}
	/**
	 * Null is ignored, so content stays non-null; createInput relies on this when it calls
	 * content.length().
	 */
	public void setContent(String content){
		if(content != null){
			this.content = content;
		}
	}
	public void setFilePath(String filePath){
		this.filePath = filePath;
	}

	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;
		headParentView = null;
		invoker = null;
	}

	@Override
	public void handle(BaseEntity baseEntity) {
	}
	/**
	 * The view is built only while it is null, so repeated calls just re-attach it; filePath and
	 * content must be set before the first call, because they are read only while building.
	 */
	public void show() {
		if(view == null){
			progressDialog = new MyProgressDialog(activity);
			progressDialog.setMessage(activity.getString(R.string.shareing));
			progressDialog.setCancelable(true);
			
			view = activity.getLayoutInflater().inflate(R.layout.body_info_weibo, null);
			createInput();
			createShareInvoker();
			// The watcher is added after setText in createInput, so it never fires for the
			// prefilled text; the counter therefore starts at inputMaxCount, which equals totalMax
			// minus the prefilled length.
			updateTextCount(inputMaxCount);

			Button button = (Button) view.findViewById(R.id.shareButton);
			button.setOnClickListener(this);

			createShareImg();
		}

		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout)bodyParentView).addView(view);
	}
	
	private void createShareImg(){
		TextView title = (TextView) headParentView.findViewById(R.id.textview);
		String weiboType = title.getText().toString().trim();

		CheckBox shareImg = (CheckBox) view.findViewById(R.id.shareImg);
		// The checkbox is hidden for the weibo_renren title or when there is no file; isChecked
		// then keeps its earlier value, false on a fresh instance.
		if(weiboType.equals(activity.getString(R.string.weibo_renren)) || Tool.isNull(filePath)){
			shareImg.setVisibility(View.GONE);
		}else{
			shareImg.setVisibility(View.VISIBLE);
			// The listener fires only on changes, so the checkbox's initial state is copied here.
			isChecked = shareImg.isChecked();
			shareImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					BodyInfo_Weibo.this.isChecked = isChecked;
				}
			});
		}
	}
	private void createInput(){
		EditText input = (EditText) view.findViewById(R.id.inputContent);
		String weiboUrl = activity.getString(R.string.weiboUrl);//无用URL字符
		// When the resource holds this exact marker, no URL is appended to the message.
		if(weiboUrl.equals("replace_Weibo_Url")){
			weiboUrl = "";
		}
		if(Tool.isNull(content)){
			String localText = activity.getString(R.string.weiboText1) + activity.getString(R.string.weiboText2) + activity.getString(R.string.app_name) + 
			weiboUrl + activity.getString(R.string.weiboText4)+",";
			// The same pieces are concatenated for setText, only in a different order, so the
			// prefilled length is totalMax minus 140: with 40 characters of fixed text, totalMax
			// is 180 and 140 characters remain.
			totalMax = localText.length() + inputMaxCount + content.length();
			input.setText(activity.getString(R.string.weiboText1) + activity.getString(R.string.app_name) + 
					activity.getString(R.string.weiboText2) + "," + activity.getString(R.string.weiboText4) + weiboUrl);
		}else{
			String localText = activity.getString(R.string.weiboText1) + activity.getString(R.string.weiboText2) + activity.getString(R.string.app_name) + 
			weiboUrl + activity.getString(R.string.weiboText4)+","+activity.getString(R.string.weiboText3)+"[]";
			// Here localText also counts weiboText3 and the two brackets; with 43 fixed characters
			// and content "abc", totalMax is 43+140+3=186, and the 46-character prefill again
			// leaves 140.
			totalMax = localText.length() + inputMaxCount + content.length();
			input.setText(activity.getString(R.string.weiboText1) + activity.getString(R.string.app_name) + 
					activity.getString(R.string.weiboText2) + "," + activity.getString(R.string.weiboText3) + "["+ content + "]" + activity.getString(R.string.weiboText4) + weiboUrl);
		}

		// The filter rejects edits that would push the text past totalMax, so the remaining count
		// shown never drops below zero.
		input.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(totalMax)
		});
		input.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int textCount = s.length();
				// Guard so a negative remainder is never written to the counter.
				if(totalMax - textCount >= 0){
					updateTextCount(totalMax - textCount);
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			public void afterTextChanged(Editable arg0) {

			}
		});

	}
	/**
	 * Writes calculateText1, the number, then calculateText2 into the counter view.
	 */
	private void updateTextCount(int count){
		TextView calculate = (TextView) view.findViewById(R.id.calculate);
		calculate.setText(activity.getString(R.string.calculateText1) + count + activity.getString(R.string.calculateText2));
	}


	/**
	 * When the tag is authorized, the progress dialog is shown and the post runs on a new thread;
	 * otherwise only bind_auth is called and nothing is posted. isChecked is read when the thread
	 * runs, and a checked box without a file path falls back to a text-only post.
	 */
	private void share(final int currentTag,final String content,final String filePath) {
		if(invoker.isAuth(currentTag)){
			progressDialog.showProgressDialog();
			Thread t = new Thread(new Runnable() {
				public void run() {
					if(isChecked){
						if(Tool.isNull(filePath)){
							invoker.shareContent(content, currentTag);
						}else{
							invoker.shareImg(content, filePath, currentTag);
						}
					}else{
						invoker.shareContent(content, currentTag);
					}
				}
			});
			t.start();
		}else{
			invoker.bind_auth(currentTag);
		}
	}
	/**
	 * The input is trimmed before the check, so whitespace alone counts as empty and shows the
	 * input prompt dialog instead of posting.
	 */
	private void clickShare(){
		EditText input = (EditText) view.findViewById(R.id.inputContent);
		String content = input.getText().toString().trim();
		if(Tool.isNull(content)){
			CommonDialog.CommonDialog(activity, activity.getString(R.string.inputContent));
		}else{
			// Each case passes the tag on unchanged; any other value, including the initial -1,
			// posts nothing.
			switch(currentTag){
			case ShareApi.TAG_SINA:
				share(ShareApi.TAG_SINA, content, filePath);
				break;
			case ShareApi.TAG_TECENT:
				share(ShareApi.TAG_TECENT, content, filePath);
				break;
			case ShareApi.TAG_RENREN:
				share(ShareApi.TAG_RENREN, content, filePath);
				break;
			}
		}
	}

	/**
	 * The header title picks the key set and tag; for the Sina and Tencent tags, null is passed in
	 * the slot that carries AppId_Renren for the Renren tag. A title that matches none leaves
	 * invoker without an API and currentTag at -1.
	 */
	private void createShareInvoker(){
		if(invoker == null){
			invoker = new ShareInvoker();
			TextView title = (TextView) headParentView.findViewById(R.id.textview);
			String weiboType = title.getText().toString().trim();
			if(weiboType.equals(activity.getString(R.string.weibo_renren))){
				this.invoker.createShareApi(activity, GlobalAttribute.AppKey_Renren, GlobalAttribute.AppSecret_Renren, 
						GlobalAttribute.AppId_Renren, GlobalAttribute.AppUrl_Renren, listener,ShareApi.TAG_RENREN);
				this.currentTag = ShareApi.TAG_RENREN;
			}else if(weiboType.equals(activity.getString(R.string.weibo_sina))){
				this.invoker.createShareApi(activity, GlobalAttribute.AppKey_Sina,GlobalAttribute.AppSecret_Sina, null, 
						GlobalAttribute.AppUrl_Sina, listener,ShareApi.TAG_SINA);
				this.currentTag = ShareApi.TAG_SINA;
			}else if(weiboType.equals(activity.getString(R.string.weibo_tecent))){
				this.invoker.createShareApi(activity, GlobalAttribute.AppKey_Tecent,GlobalAttribute.AppSecret_Tecent, null, 
						GlobalAttribute.AppUrl_Tecent, listener,ShareApi.TAG_TECENT);
				this.currentTag = ShareApi.TAG_TECENT;
			}
		}
	}
	/**
	 * Only shareButton is given this listener in this class; the back case calls backMethod.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.shareButton:
			clickShare();
			break;
		case R.id.back:
			backMethod();
			break;
		}
	}

	/**
	 * Receives results from the share APIs; only OnCompleteWeiboShare acts, while the authorize,
	 * unbind, cancel and error callbacks have empty bodies.
	 */
	private ShareApiListener listener = new ShareApiListener() {

		public void OnCompleteWeiboShare(ShareWeiboResult result) {
			progressDialog.closeProgressDialog();

			// The three known tags are handled the same way; any other tag closes the dialog
			// without a toast.
			switch(result.getWeiboTag()){
			case ShareApi.TAG_SINA:
				tip(result.getErrCode());
				break;
			case ShareApi.TAG_TECENT:
				tip(result.getErrCode());
				break;
			case ShareApi.TAG_RENREN:
				tip(result.getErrCode());
				break;
			}
		}
		public void OnCompleteAuthorize(ShareAuthorizeResult result) {

		}
		public void OnUnbind(int errCode,int TAG) {
			
		}
		public void OnCancel(int TAG) {
		}
		public void OnError(String msg, int TAG) {
		}


		// Maps an error code to a toast; the binding-related codes share one message, and codes
		// not listed show nothing.
		private void tip(int errCode){
			switch(errCode){
			case ShareWeiboResult.ERRCODE_SUCCESS:
				Toast.makeText(activity, R.string.shareSuccess, Toast.LENGTH_SHORT).show();
				break;
			case ShareWeiboResult.ERRCODE_FAIL:
				Toast.makeText(activity, R.string.shareFail, Toast.LENGTH_SHORT).show();
				break;
			case ShareWeiboResult.ERRCODE_ACCESSTOKEN_EXPIRED:
			case ShareWeiboResult.ERRCODE_NOREQUEST:
			case ShareWeiboResult.ERRCODE_UNKNOW_ACCESSTOKEN:
			case ShareWeiboResult.ERRCODE_PARAMS:
			case ShareWeiboResult.ERRCODE_OAUTH:
				Toast.makeText(activity, R.string.shareFail_Binder, Toast.LENGTH_SHORT).show();
				break;
			case ShareWeiboResult.ERRCODE_FUCKING:
			case ShareWeiboResult.ERRCODE_FUCKINGINFO:
				Toast.makeText(activity, R.string.shareWeiboFucking, Toast.LENGTH_SHORT).show();
				break;
			case ShareWeiboResult.ERRCODE_CONTENTLENGTH:
				Toast.makeText(activity, R.string.shareWeiboLength, Toast.LENGTH_SHORT).show();
				break;
			case ShareWeiboResult.ERRCODE_FREQUENTLY:
				Toast.makeText(activity, R.string.shareWeiboFrequently, Toast.LENGTH_SHORT).show();
				break;
			case ShareWeiboResult.ERRCODE_REPEATCONTENT:
				Toast.makeText(activity, R.string.shareWeiboRepeat, Toast.LENGTH_SHORT).show();
				break;
			case ShareWeiboResult.ERRCODE_NET:
				Toast.makeText(activity, R.string.shareWeiboNet, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Null results and ErrorCode results are skipped; other results go to handle, which is empty
	 * here. The static MyProgressDialog from the app's dialog package is closed, not the
	 * progressDialog field.
	 */
	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if(obj != null){
			if(!(obj instanceof ErrorCode)){
				BaseEntity baseEntity = (BaseEntity) obj;
				handle(baseEntity);
			}
		}
		com.calvarix.dialog.MyProgressDialog.closeProgressDialog();
	}
	@Override
	public View getView() {
		return view;
	}
}
