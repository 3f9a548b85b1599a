/*
 * Resets a password by SMS. The new password is checked for emptiness and length, then sent in a
 * text message to a fixed number with the app's enterprise id. handle() does nothing, so this page
 * processes no network replies.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 找回密码
 * @category 找回密码
 *
 */
public class BodyInfo_FindPassword_Phone extends AbsBodyView implements View.OnClickListener{
	private View view = null;
	private EditText inputPassword = null;

	@Override
	public void handle(BaseEntity baseEntity) {}

	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;
		inputPassword = null;
	}

	@Override
	public void show() {
		if(view == null){
			view = activity.getLayoutInflater().inflate(R.layout.body_info_findpwd_phone, null);
			inputPassword = (EditText)view.findViewById(R.id.inputPassword);
			Tool.refuseChinese(inputPassword);
			Button resetPasswordButton = (Button)view.findViewById(R.id.resetPasswordButton);
			resetPasswordButton.setOnClickListener(this);
			TextView tipContent = (TextView)view.findViewById(R.id.tipContent);
			// Replaces the word appEnterpriseId in the layout's tip text with the string resource
			// of the same name. This runs once, when the view is first inflated.
			String content = tipContent.getText().toString().replaceAll("appEnterpriseId", activity.getString(R.string.appEnterpriseId));
			tipContent.setText(content);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout)bodyParentView).addView(view);
	}

	@Override
	public View getView() {
		return view;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.resetPasswordButton:
				String pwd = inputPassword.getText().toString().trim();
				// Length is measured after trim, so surrounding spaces don't count. For example, "
				// abc12 " has 5 characters and is rejected as shorter than 6.
				int passwordLength = pwd.length();
				if(Tool.isNull(pwd)){
					Toast.makeText(activity, R.string.passwordNull, Toast.LENGTH_SHORT).show();
				}else if(passwordLength<6){
					Toast.makeText(activity, R.string.passwordMinNumTip, Toast.LENGTH_SHORT).show();
				}else{
					// The message text is a fixed prefix, the password, ':' and the enterprise id.
					Tool.SendSMS(activity, "12114", "moapp 1 "+pwd+":"+activity.getString(R.string.appEnterpriseId));
				}
				break;
		}
	}
}
