/*
 * Registration screen: collects a username and a twice-typed password, validates them locally,
 * sends them through a NetConnection task and handles the result. A successful result marks the
 * login as done and optionally stores the credentials. It then starts an instant-message login
 * with this view as listener and navigates away. Incoming messages arrive through GetMessageInfo:
 * they are appended to the shared GlobalAttribute.messages list and written to the database, the
 * unread badge on BodyInfo_MyCenter is updated and a sound plays.
 */
package com.calvarix.ui.view.bodyview;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.LoginManager;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.message.DatabaseManager;
import com.calvarix.message.GetMessageInfo;
import com.calvarix.message.InstantMessage;
import com.calvarix.message.contact.MessageInfo;
import com.calvarix.parser.register.RegisterResult;
import com.calvarix.parser.register.Register_NetTask;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetConnection;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

public class BodyInfo_Register extends AbsBodyView implements View.OnClickListener, NetResultInterface, GetMessageInfo,
		CompoundButton.OnCheckedChangeListener {

	private View view = null;
	private EditText inputPassWord = null;
	private EditText sureInputPassWord = null;
	private EditText inputUserName = null;
	/**
	 * Plays the new-message sound; created in show() and released in backMethod().
	 */
	private MediaPlayer mplayer = null;
	/**
	 * Whether credentials are stored after a successful registration; reset to true each time the
	 * view is built.
	 */
	private boolean isSaveCode = true;

	/**
	 * Kept from the last register tap so the asynchronous result handler can save them and log in
	 * with them.
	 */
	private String str_username = null;
	private String str_password = null;

	/**
	 * Detaches the form, closes the keyboard and releases the media player; the fields are nulled
	 * so the next show() rebuilds the whole view.
	 */
	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		Tool.closeKeyboard(inputPassWord, activity);
		inputPassWord = null;
		sureInputPassWord = null;
		str_username = null;
		str_password = null;
		inputUserName = null;
		headParentView = null;
		view = null;
		if (mplayer != null) {
			mplayer.release();
		}
		mplayer = null;
	}

	public void handle(BaseEntity baseEntity) {
		if (baseEntity != null && baseEntity instanceof RegisterResult) {
			HandleRegisterResult((RegisterResult) baseEntity);
		}
	}

	/**
	 * 视图显示
	 */
	public void show() {
		// Widgets are built once; later calls only re-attach the cached view.
		if (view == null) {
			mplayer = MediaPlayer.create(activity, R.raw.sping);
			view = activity.getLayoutInflater().inflate(R.layout.body_info_register, null);

			inputUserName = (EditText) view.findViewById(R.id.inputUserName);
			Tool.refuseChinese(inputUserName);

			inputPassWord = (EditText) view.findViewById(R.id.inputPassWord);
			Tool.refuseChinese(inputPassWord);

			sureInputPassWord = (EditText) view.findViewById(R.id.inputSurePassWord);
			Tool.refuseChinese(sureInputPassWord);

			CheckBox isAutoLogin = (CheckBox) view.findViewById(R.id.autoLogin);
			isSaveCode = true;
			isAutoLogin.setChecked(isSaveCode);
			isAutoLogin.setOnCheckedChangeListener(this);

			Button registerButton = (Button) view.findViewById(R.id.registerButton);
			registerButton.setOnClickListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);

		// While messages are unread, the badge shows the stored message count in brackets, e.g.
		// "(3)"; it is hidden once read.
		if (BodyInfo_MyCenter.msgNewNum != null) {
			if (GlobalAttribute.isReadMsg == false) {
				BodyInfo_MyCenter.msgNewNum.setVisibility(View.VISIBLE);
				BodyInfo_MyCenter.msgNewNum.setText("(" + GlobalAttribute.messages.size() + ")");
			} else {
				BodyInfo_MyCenter.msgNewNum.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: empty username,
	 * empty password, empty confirmation, password under 6 characters, mismatch. Input is trimmed
	 * first, so a password of only spaces counts as empty.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerButton:
			str_username = inputUserName.getText().toString().trim();
			str_password = inputPassWord.getText().toString().trim();
			String str_surepassword = sureInputPassWord.getText().toString().trim();
			int passwordLength = str_password.length();
			if (Tool.isNull(str_username)) {
				Toast.makeText(activity, R.string.usernameNull, Toast.LENGTH_SHORT).show();
				return;
			}
			if (Tool.isNull(str_password)) {
				Toast.makeText(activity, R.string.passwordNull, Toast.LENGTH_SHORT).show();
				return;
			}
			if (Tool.isNull(str_surepassword)) {
				Toast.makeText(activity, R.string.surepasswordNull, Toast.LENGTH_SHORT).show();
				return;
			}
			if (passwordLength < 6) {
				Toast.makeText(activity, R.string.passwordMinNumTip, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!str_password.equals(str_surepassword)) {
				Toast.makeText(activity, R.string.password_surepassword, Toast.LENGTH_SHORT).show();
				return;
			}

			// 邮箱验证
			if (Tool.isNum(str_username) && str_username.length() == 11) {// 当前用户名属于手机号验证
				sendRegister();
			} else if (str_username.indexOf("@") != -1) {
				if (str_username.endsWith(".com") || str_username.endsWith(".cn")) {// 邮箱充分必要条件验证
					sendRegister();
				} else {
					Toast.makeText(activity, R.string.usernameRight, Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(activity, R.string.usernameRight, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
	}

	/**
	 * 发送注册请求
	 */
	private void sendRegister() {
		// The login URL goes both to the task and to execute(); the progress dialog opened here is
		// closed in NetResultInterface() whatever the outcome.
		Register_NetTask task = new Register_NetTask(null, GlobalAttribute.loginUrl, this, str_password, str_username);
		NetConnection con = new NetConnection(this, task, activity);
		con
				.execute(new String[] { GlobalAttribute.loginUrl });
		MyProgressDialog.showProgressDialog(activity, R.string.registering);
	}

	/**
	 * 处理注册返回结果
	 */
	private void HandleRegisterResult(RegisterResult result) {
		// Success needs a remembered username, an empty message and a result of exactly "true".
		// "false" and any other value show different failure toasts, and every failure clears
		// isLoginSuccess.
		if (str_username != null && Tool.isNull(result.getMsg())) {
			if ("true".equals(result.getResult())) {
				GlobalAttribute.isLoginSuccess = true;
				if (isSaveCode) {
					LoginManager loginManager = new LoginManager(activity, 0);
					loginManager.saveUserInfo(str_username, str_password);
				}
				Toast.makeText(activity, R.string.regisierSuccess, Toast.LENGTH_SHORT).show();
				/* 即时通信登录 */
				InstantMessage msg = new InstantMessage(this);
				// The instant-message account name joins the username with the info and app ids;
				// the second argument is empty.
				msg.LoginIn(str_username + GlobalAttribute.infoId + GlobalAttribute.appId, "");
				GlobalAttribute.tel = str_username;
				GlobalAttribute.msg = msg;
				// Tries to go back two pages, and falls back to the last page if that throws an
				// index-out-of-range exception.
				try {
					tagGroup.showFromReduceCount(2, result);
				} catch (ArrayIndexOutOfBoundsException e) {
					tagGroup.LastAbsPageShow(result);
				}
			} else if ("false".equals(result.getResult())) {
				GlobalAttribute.isLoginSuccess = false;
				Toast.makeText(activity, R.string.regisierFail_false, Toast.LENGTH_SHORT).show();
			} else {
				GlobalAttribute.isLoginSuccess = false;
				Toast.makeText(activity, R.string.regisierFail_no, Toast.LENGTH_SHORT).show();
			}
		} else {
			GlobalAttribute.isLoginSuccess = false;
			Toast.makeText(activity, R.string.regisierFail_false, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Null results and error codes are not handled, but the progress dialog is always closed.
	 */
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) {
			handle((BaseEntity) obj);
		}
		MyProgressDialog.closeProgressDialog();
	}

	public void getMessageInfo_Login(String loginInfo) {
		// Only a case-insensitive "yes" produces a toast; other replies are ignored.
		if ("yes".equalsIgnoreCase(loginInfo)) {
			Toast.makeText(activity, activity.getString(R.string.msgServerSuccess), Toast.LENGTH_SHORT).show();
		}
	}

	public void getMessageInfo_GetMessage(Vector<String[]> messageVector) {
		// Marks messages unread before the badge update below, so the badge is shown with the new
		// total.
		GlobalAttribute.isReadMsg = false;
		synchronized (GlobalAttribute.messages) {
			for (int i = 0; i < messageVector.size(); i++) {
				GlobalAttribute.messages.add(messageVector.get(i));
			}
		}
		saveMessageToDB(messageVector);
		if (BodyInfo_MyCenter.msgNewNum != null) {
			if (GlobalAttribute.isReadMsg == false) {
				BodyInfo_MyCenter.msgNewNum.setVisibility(View.VISIBLE);
				BodyInfo_MyCenter.msgNewNum.setText("(" + GlobalAttribute.messages.size() + ")");
			} else {
				BodyInfo_MyCenter.msgNewNum.setVisibility(View.GONE);
			}
		}
		if (mplayer != null) {
			mplayer.start();
		}
	}

	/**
	 * 信息保存DB
	 */
	private void saveMessageToDB(Vector messages) {
		// Each entry holds its content at index 0 and its image URL at index 1. Content with
		// exactly one "###" separator is split into text and time, e.g. "hi###T" gives content
		// "hi" and datetime "T"; otherwise the whole string becomes the content. Entries with
		// empty content are skipped.
		for (int i = 0; i < messages.size(); i++) {
			String[] message = (String[]) messages.get(i);
			String content = message[0];
			if (!"".equals(content)) {
				MessageInfo msg = new MessageInfo();
				String[] parts = content.split("###");
				if (parts.length == 2) {
					msg.setDatetime(parts[1]);
					msg.setContent(parts[0]);
					msg.setImgUrl(message[1]);
				} else {
					msg.setContent(content);
					msg.setImgUrl(message[1]);
				}
				// A new DatabaseManager is created for each message, and the total label is
				// refreshed from the full stored list after each save.
				DatabaseManager msgDB = new DatabaseManager(activity);
				msgDB.saveMessage(msg);
				if (BodyInfo_MyCenter.msgTotalNum != null) {
					BodyInfo_MyCenter.msgTotalNum.setText("" + msgDB.getListMsg().size());
				}
			}
		}
	}

	@Override
	public View getView() {
		return view;
	}

	/**
	 * Tracks the check box so HandleRegisterResult() knows whether to save credentials.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		isSaveCode = isChecked;
	}

}
