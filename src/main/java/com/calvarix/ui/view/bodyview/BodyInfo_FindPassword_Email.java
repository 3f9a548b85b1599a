/*
 * Resets a password by email. show() inflates the form once, and the button validates the typed
 * address and sends a reset request. The reply comes back through NetResultInterface into
 * handle(), which reports the outcome in a toast. The progress dialog opened in sendXml is closed
 * when the reply arrives, whatever the result.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.resetpwd_email.Resetpwd_Email;
import com.calvarix.parser.resetpwd_email.Resetpwd_EmailNetWork;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetConnection;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.StringValidator;

/**
 * 找回密码 返回给邮箱提示
 * @category 找回密码 返回给邮箱提示
 *
 */
public class BodyInfo_FindPassword_Email extends AbsBodyView implements View.OnClickListener,NetResultInterface {
	private View view = null;
	private EditText inputEmail = null;
	
	
	private void handleResetpwd_Email(Resetpwd_Email result){
		// A result of "y" shows success and "n" shows the resetEmail_Fail_no message. Any other
		// value, an empty result or a detached view shows the generic failure.
		if(!Tool.isNull(result.getResult()) && view != null){
			String reply = result.getResult();
			if(reply.equals("y")){
				Toast.makeText(activity, R.string.resetEmail_Success, Toast.LENGTH_SHORT).show();
			}else if(reply.equals("n")){
				Toast.makeText(activity, R.string.resetEmail_Fail_no, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity, R.string.resetEmail_Fail_false, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(activity,R.string.resetEmail_Fail_false,Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void handle(BaseEntity baseEntity) {
		// Entities of other types are ignored; null shows the resetEmail_Fail_no toast.
		if(baseEntity!=null){
			if(baseEntity instanceof Resetpwd_Email){
				Resetpwd_Email result = (Resetpwd_Email)baseEntity;
				handleResetpwd_Email(result);
			}
		}else{
			Toast.makeText(activity,R.string.resetEmail_Fail_no,Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;
		inputEmail = null;
	}

	@Override
	public void show() {
		if(view == null){
			view = activity.getLayoutInflater().inflate(R.layout.body_info_findpwd_email, null);
			inputEmail = (EditText)view.findViewById(R.id.inputEmail);
			Tool.refuseChinese(inputEmail);
			Button resetEmailButton = (Button)view.findViewById(R.id.resetEmailButton);
			resetEmailButton.setOnClickListener(this);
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
			case R.id.resetEmailButton:
				// Checks run in order, emptiness first and then email format, so only a
				// well-formed address is sent.
				String email = inputEmail.getText().toString().trim();
				if(Tool.isNull(email)){
					Toast.makeText(activity, R.string.usernameNull, Toast.LENGTH_SHORT).show();
				}else if(!StringValidator.isEmail(email)){
					Toast.makeText(activity, R.string.emailRight, Toast.LENGTH_SHORT).show();
				}else{
					//发送xml
					sendXml(email);
				}
				break;
		}
	}
	private void sendXml(String email){
		// The request goes to loginUrl with the address and the app name. NetConnection delivers
		// the reply to NetResultInterface.
		Resetpwd_EmailNetWork task = new Resetpwd_EmailNetWork(null, GlobalAttribute.loginUrl, this, email,activity.getString(R.string.app_name));
		NetConnection con = new NetConnection(this,task,activity);
		con.execute(GlobalAttribute.loginUrl);
		//导入进度条
		MyProgressDialog.showProgressDialog(activity, R.string.reseting);
	}
	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Null or ErrorCode results produce no toast here, only the dialog close.
		if(obj != null && !(obj instanceof ErrorCode)){
			BaseEntity base = (BaseEntity)obj;
			handle(base);
		}
		//关闭进度条
		MyProgressDialog.closeProgressDialog();
	}
}
