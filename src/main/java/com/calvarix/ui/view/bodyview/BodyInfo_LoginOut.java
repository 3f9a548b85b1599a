/*
 * Shows the logout button; pressing it marks the user logged out, clears the phone number, marks
 * messages as read and wipes the saved login. It also ends any open IM session, returns to the
 * previous page and shows a confirmation toast.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.LoginManager;
import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 退出登录
 * 
 * @content BodyInfo_LoginOut.java
 */

public class BodyInfo_LoginOut extends AbsBodyView implements View.OnClickListener {

	private View view = null;

	@Override
	public void handle(BaseEntity baseEntity) {
	}

	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;	
	}

	@Override
	public void show() {
		if (view == null) {		
			view = activity.getLayoutInflater().inflate(
					R.layout.body_info_loginout, null);
			Button loginOutButton = (Button) view
					.findViewById(R.id.loginOutButton);
			loginOutButton.setOnClickListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginOutButton:
			// These resets undo what BodyInfo_Login sets on a successful login, so other pages
			// that check GlobalAttribute see a logged-out user.
			GlobalAttribute.isLoginSuccess = false;
			//清除全局变量登录号码，添加标识信息已读
			GlobalAttribute.tel = null;
			GlobalAttribute.isReadMsg = true; // 认为消息已读
			//清除数据库登录信息
			LoginManager loginManager = new LoginManager(activity, 0);
			loginManager.clearLoginInfo();
			//离开IM
			if(GlobalAttribute.msg != null)
			{
				GlobalAttribute.msg.leaveIM();
				GlobalAttribute.msg = null;
			}			
			// The page group is given null here, where a login hands it the LoginResult.
			tagGroup.LastAbsPageShow(null);
			Toast.makeText(activity, R.string.loginOutSuccess, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public View getView() {
		return view;
	}
}
