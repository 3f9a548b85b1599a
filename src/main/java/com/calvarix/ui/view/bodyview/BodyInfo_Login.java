/*
 * Shows the login form, checks the typed user name and password, and sends them to the login URL
 * in the background while a progress dialog is shown. The network reply comes back through
 * NetResultInterface, then handle, then handleLoginResult. On success it may save the credentials,
 * starts an InstantMessage session with this object as its callback, sets the login fields of
 * GlobalAttribute and returns to the previous page. Later IM callbacks append incoming messages to
 * the shared GlobalAttribute.messages list and write them to the database. They also refresh the
 * counters on BodyInfo_MyCenter and play the alert sound.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.LoginManager;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.message.DatabaseManager;
import com.calvarix.message.GetMessageInfo;
import com.calvarix.message.InstantMessage;
import com.calvarix.message.contact.MessageInfo;
import com.calvarix.parser.login.LoginResult;
import com.calvarix.parser.login.Login_NetWork;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetConnection;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 登录
 * 
 * @content BodyInfo_Login.java
 */

public class BodyInfo_Login extends AbsBodyView implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, NetResultInterface,GetMessageInfo {

	/**
	 * Inflated once by show() and reused until backMethod clears it, so the listeners wired in
	 * show() are attached only once per inflation.
	 */
	private View view = null;
	private MediaPlayer mplayer = null; // 用于提示新消息的声音
	/**
	 * Reset to true on each inflation in show() and then follows the checkbox, which decides
	 * whether a successful login stores the credentials through LoginManager.
	 */
	private boolean isSaveCode = true; // 是否保存密码
	private EditText inputUserName = null;
	private EditText inputPassWord = null;
	/**
	 * Filled from the input boxes only when the login button is pressed, and read again when the
	 * asynchronous reply arrives.
	 */
	private String str_username = null;
	private String str_password = null;

	// 处理登陆后返回的结果，此处仅做登陆和错误处理
	private void handleLoginResult(LoginResult result) {
		String tip = "";
		// backMethod nulls str_username, so a reply that arrives after the page was left is
		// treated as a failure and does not log in. Any non-empty message in the result also
		// counts as a failure, whatever the result value says.
		if (Tool.isNull(result.getResult()) || str_username == null
				|| !Tool.isNull(result.getMsg())) { // 登陆错误
			GlobalAttribute.isLoginSuccess = false;
			tip = activity.getString(R.string.loginFail_false);
			Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
			return;
		}
		String str = result.getResult();
		if (str.equals("true")) { // 登陆成功
			tip = activity.getString(R.string.loginSuccess);
			Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
			GlobalAttribute.isLoginSuccess = true;
			if (isSaveCode) { // 保存该用户的个人信息
				LoginManager loginManager = new LoginManager(activity, 0);
				loginManager.saveUserInfo(str_username, str_password);
			}
			//登录IM服务器
			InstantMessage msg = new InstantMessage(this);
			// The IM account id is the user name with infoId and appId appended, and the password
			// is passed empty; the session reports back through getMessageInfo_Login and
			// getMessageInfo_GetMessage.
			msg.LoginIn(str_username+GlobalAttribute.infoId+GlobalAttribute.appId, "");
			//给全局变量设置号码、IM对象
			GlobalAttribute.tel= str_username ;
			GlobalAttribute.msg = msg;		
			// Hands the whole result to the page group so the page shown before login comes back.
			tagGroup.LastAbsPageShow(result); // 返回上一次页面
			return;
		} else if (str.equals("false")) {
			GlobalAttribute.isLoginSuccess = false;
			tip = activity.getString(R.string.loginFail_false);
		} else if (str.equals("1")) {
			GlobalAttribute.isLoginSuccess = false;
			tip = activity.getString(R.string.loginFail_1);
		} else if (str.equals("3")) {
			GlobalAttribute.isLoginSuccess = false;
			tip = activity.getString(R.string.loginFail_3);
		} else {
			GlobalAttribute.isLoginSuccess = false;
			tip = activity.getString(R.string.loginFail_false);
		}
		Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		// Only a LoginResult is acted on; any other entity or null is ignored.
		if (baseEntity != null && baseEntity instanceof LoginResult) {
			LoginResult result = (LoginResult) baseEntity;
			handleLoginResult(result);
		}
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		// mplayer is released here and then nulled, so the IM callback's null check stops it from
		// playing a released player.
		if (mplayer != null) {
			mplayer.release();
		}
		Tool.closeKeyboard(inputUserName, activity);
		inputUserName = null;
		inputPassWord = null;
		str_username = null;
		str_password = null;
		mplayer = null;
	}

	@Override
	public void show() {
		if (view == null) {
			mplayer = MediaPlayer.create(activity, R.raw.sping);
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.body_info_login, null);
			// 忘记密码
			TextView forgetPassword = (TextView) view
					.findViewById(R.id.forgetPassword);
			forgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 加下划线
			forgetPassword.setOnClickListener(this);

			// The register entry is the head view's right button rather than part of this page's
			// layout, so its label and listener are set on headParentView.
			TextView register = (TextView) headParentView
					.findViewById(R.id.rightbutton);
			register.setText(R.string.Register);
			register.setOnClickListener(this);

			// 登陆
			Button loginButton = (Button) view.findViewById(R.id.loginButton);
			loginButton.setOnClickListener(this);

			// 是否自动登录
			CheckBox isAutoLogin = (CheckBox) view
					.findViewById(R.id.autoLogin);
			isSaveCode = true;
			isAutoLogin.setChecked(isSaveCode);
			isAutoLogin.setOnCheckedChangeListener(this);

			inputUserName = (EditText) view.findViewById(R.id.inputUserName);
			Tool.refuseChinese(inputUserName);
			inputPassWord = (EditText) view.findViewById(R.id.inputPassWord);
			Tool.refuseChinese(inputPassWord);
		}
		tagGroup.setVisibility(View.VISIBLE);
		// The parent view is cleared before adding this page, so the same inflated view is not
		// added twice when show() runs again.
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public View getView() {
		return view;
	}

	// 跳转第二页面（注册和忘记密码）
	private void createOtherPage(String style_id, String title) {
		AbsPage page_other;
		// Solid styles build their own head; other styles get a text head carrying the given
		// title, which is empty for the register page.
		if (Factory_Page.isSolid(style_id)) {
			page_other = Factory_Page.createPage_Solid(style_id);
		} else {
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightbutton: // 注册
			createOtherPage(Factory_Body.id_BodyInfo_Register, ""); // 注册界面的id是1
			break;
		case R.id.forgetPassword: // 忘记密码
			String title = activity.getString(R.string.forgetPasswordTitle);
			createOtherPage(Factory_Body.id_Body_ListView_FindPassword, title); // 忘记密码的id是48
			break;
		case R.id.loginButton: // 登陆
			str_username = inputUserName.getText().toString().trim();
			str_password = inputPassWord.getText().toString().trim();
			// trim() has already run, so leading and trailing spaces neither count toward the
			// six-character minimum nor reach the server.
			int passwordLength = str_password.length();
			if (Tool.isNull(str_username)) {
				Toast.makeText(activity, R.string.usernameNull,
						Toast.LENGTH_SHORT).show();
				break;
			} 
			if (Tool.isNull(str_password)) {
				Toast.makeText(activity, R.string.passwordNull,
						Toast.LENGTH_SHORT).show();
				break;
			} 
			if (passwordLength < 6) {
				Toast.makeText(activity, R.string.passwordMinNumTip,
						Toast.LENGTH_SHORT).show();
				break;
			} 
			if (Tool.isNum(str_username)) { // 用户名是否为手机号
				if (str_username.length() == 11) { // 手机号为11位
					sendLogin();
				} else {
					Toast.makeText(activity, R.string.usernameRight,
							Toast.LENGTH_SHORT).show();
				}
			} else { // 用户名不是手机号，是邮箱
				// 用户名须包含@，并以.com或者.cn结束
				if (str_username.indexOf("@") != -1
						&& (str_username.endsWith(".com") || str_username
								.endsWith(".cn"))) {
					sendLogin();
				} else {
					Toast.makeText(activity, R.string.usernameRight,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 提交登陆的请求，同时显示进度对话框
	 */
	private void sendLogin() {
		Login_NetWork task = new Login_NetWork(null, GlobalAttribute.loginUrl, this,
				str_password, str_username);
		NetConnection con = new NetConnection(this, task, activity);
		con.execute(new String[] { GlobalAttribute.loginUrl });
		// The dialog opens after the task is started; NetResultInterface closes it whatever the
		// reply held.
		MyProgressDialog.showProgressDialog(activity, R.string.logining);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		isSaveCode = isChecked;
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		BaseEntity base = null;
		Object obj = netTask.getResult();
		// An ErrorCode or null result skips handle entirely, so a network failure only closes the
		// dialog and shows no toast.
		if (obj != null && !(obj instanceof ErrorCode)) {
			base = (BaseEntity) obj;
			handle(base);
		}
		MyProgressDialog.closeProgressDialog();
	}
	
	//登录IM返回信息
	@Override
	public void getMessageInfo_Login(String loginInfo) {
		if ("yes".equalsIgnoreCase(loginInfo)){
			Toast.makeText(activity, activity.getString(R.string.msgServerSuccess),
					Toast.LENGTH_SHORT).show();
		}		
	}
	//用户收到信息
	@Override
	public void getMessageInfo_GetMessage(Vector<String[]> messageVector) {
		// This flag is shared with other pages, and BodyInfo_LoginOut sets it back to true on
		// logout.
		GlobalAttribute.isReadMsg = false; // 还有新消息未读取
		// The shared list is locked while the batch is appended, so other code that locks the same
		// list never sees a half-added batch.
		synchronized (GlobalAttribute.messages) {
			for (int i = 0; i < messageVector.size(); i++) {
				GlobalAttribute.messages.add(messageVector.get(i));
			}
		}
		//把信息放入数据库
		saveMessageToDB(messageVector);
		if(BodyInfo_MyCenter.msgNewNum != null){
			if (!GlobalAttribute.isReadMsg) {
				BodyInfo_MyCenter.msgNewNum.setVisibility(View.VISIBLE);
				// The badge shows the size of the whole shared list, not just this batch: three
				// held messages show "(3)".
				BodyInfo_MyCenter.msgNewNum.setText("("
						+ GlobalAttribute.messages.size() + ")");
			} else {
				BodyInfo_MyCenter.msgNewNum.setVisibility(View.GONE);
			}
		}
		if (mplayer != null) {
			mplayer.start();
		}		
	}
	
	
	/**
	 * Each element is a String[] holding the text at index 0 and the image URL at index 1; entries
	 * with empty text are not stored.
	 */
	private void saveMessageToDB(Vector messages) {
		for (int i=0; i<messages.size(); i++) {
			MessageInfo msg;
			String [] message = (String[]) messages.get(i);
			String content = message[0];
			if(!"".equals(content))
			{
				msg = new MessageInfo();
				// Text of the form "hello###time" is stored as content "hello" with datetime
				// "time". Text with no separator, or with more than one, is stored whole with no
				// datetime.
				String [] parts = content.split("###");
				if (parts.length == 2) {
					msg.setDatetime(parts[1]);
					msg.setContent(parts[0]);
					msg.setImgUrl(message[1]);
				} else {
					msg.setContent(content);
					msg.setImgUrl(message[1]);
				}
				DatabaseManager msgDB = new DatabaseManager(activity);
				msgDB.saveMessage(msg);
				//把计数放入“我的”界面
				if(BodyInfo_MyCenter.msgTotalNum != null)
				{
					// The total is re-read from the database after each insert, so it counts every
					// stored message, not just this batch.
					BodyInfo_MyCenter.msgTotalNum.setText(msgDB.getListMsg().size() + "");
				}
			}
		}
	}
	
	
}
