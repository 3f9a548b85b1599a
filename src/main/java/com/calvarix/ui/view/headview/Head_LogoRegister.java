/*
 * Main header showing a logo or a text title, a button that reads register or personal center
 * depending on stored login, and a new-message badge. As the GetMessageInfo callback, it shows a
 * toast on a successful login reply. For each batch of messages it appends to
 * GlobalAttribute.messages, stores them in the database, updates the badge and plays a sound.
 * State is shared through GlobalAttribute statics and BodyInfo_MyCenter's static views. show must
 * run before the callbacks, since it creates the player and the badge.
 */
package com.calvarix.ui.view.headview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.LoginManager;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.message.DatabaseManager;
import com.calvarix.message.GetMessageInfo;
import com.calvarix.message.InstantMessage;
import com.calvarix.message.contact.MessageInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.bodyview.BodyInfo_MyCenter;
import com.calvarix.ui.view.bodyview.Factory_Body;

import java.util.Vector;

public class Head_LogoRegister extends AbsHeadView implements View.OnClickListener,GetMessageInfo{
	
	
	private View view = null;
	/**
	 * Created in the first show; getMessageInfo_GetMessage calls start on it.
	 */
	private MediaPlayer mplayer = null;
	private Button register_mycenter = null;
	private TextView msgNum = null;
	
	@Override
	public void show() {
		//mediaPlayer主要目的是为了新消息的提示。
		if(this.view == null){
			this.mplayer = MediaPlayer.create(activity, R.raw.sping);//new media player
			
			this.view = super.activity.getLayoutInflater().inflate(R.layout.head_logo_register, null);
			this.msgNum = (TextView)view.findViewById(R.id.msgnum);
			this.register_mycenter = (Button)view.findViewById(R.id.register_center);
			this.register_mycenter.setOnClickListener(this);
			//决定顶上显示图片还是文字
			String imgtextFlag = activity.getString(R.string.LogoOrText);
			TextView logoTextImage = (TextView)view.findViewById(R.id.logoTextImage);
			// The LogoOrText string resource "1" selects the logo image; any other value shows the
			// logoText string.
			if(imgtextFlag.equals("1")){
				logoTextImage.setBackgroundResource(R.drawable.headlogo);
			}else{
				logoTextImage.setText(R.string.logoText);
			}
		}

		adjustLoginOrCenter();// 手机号注册成功了就显示“个人中心”，否则显示 注册。
		
		//输出到上层。	
		((RelativeLayout)super.headParentView).removeAllViews();
		((RelativeLayout)super.headParentView).addView(this.view);
		// Only visibility comes from isReadMsg here; the badge text is set in updateMsgNum.
		if(msgNum!=null){
			if(!GlobalAttribute.isReadMsg){
				msgNum.setVisibility(View.VISIBLE);
			}else{
				msgNum.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * A null, non-numeric or zero count hides the badge. Otherwise the badge shows the batch
	 * count, while the center label shows the whole list size: with 2 earlier messages and 3 new
	 * ones, the badge reads 3 and the label reads (5).
	 */
	private void updateMsgNum(String num){
		if(Tool.isNull(num)||(!Tool.isNum(num))){
			msgNum.setVisibility(View.GONE);
			return;
		}else{
			int count = Integer.parseInt(num);
			if(count==0){
				msgNum.setVisibility(View.GONE);
			}else{
				msgNum.setVisibility(View.VISIBLE);
				msgNum.setText(num);
				if(BodyInfo_MyCenter.msgNewNum!=null){
					BodyInfo_MyCenter.msgNewNum.setVisibility(View.VISIBLE);
					BodyInfo_MyCenter.msgNewNum.setText("("+GlobalAttribute.messages.size()+")");
				}
			}
		}
	}
	//判断用户登录后，按钮名称
	private void adjustLoginOrCenter(){
		// Stored login info is read only while not yet logged in; once isLoginSuccess is true,
		// this block is skipped. loadUserInfo must return a non-null first entry, since it is
		// trimmed.
		if(!GlobalAttribute.isLoginSuccess){
			LoginManager loginManager = new LoginManager(activity,Context.MODE_PRIVATE);
			String[] tel_code = loginManager.loadUserInfo();
			if(tel_code[0].trim().length() != 0){//判断是否登录成功
				//登录成功
				GlobalAttribute.isLoginSuccess = true;
				// tel is set only after this check, so the instant-message login, keyed by tel
				// plus infoId plus appId, runs at most once per run. Its callbacks come back to
				// this header.
				if(GlobalAttribute.tel == null){//如果在本次运行中没有登录过.
					InstantMessage msg = new InstantMessage(this);
					msg.LoginIn(tel_code[0].trim() + GlobalAttribute.infoId+ GlobalAttribute.appId, "");
					GlobalAttribute.msg = msg;
				}
				GlobalAttribute.tel = tel_code[0].trim();
			}else{
				GlobalAttribute.isLoginSuccess = false;
			}
		}
		if( !GlobalAttribute.isLoginSuccess ){
			setButtonText(R.string.register);//"注册"
		}else{
			setButtonText(R.string.mycenter);//"个人中心"
		}
	}
	
    public void setButtonText(int resid){
    	register_mycenter.setText(resid);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.register_center:
	    	// The target page is chosen by comparing the button's current label with the mycenter
	    	// string; any other label opens the login page.
	    	String text = this.register_mycenter.getText().toString().trim();
	    	//跳转到新页面
	    	if(text.equals(activity.getString(R.string.mycenter))){
	    		this.createOtherPage(Factory_Body.id_BodyInfo_MyCenter, activity.getString(R.string.mycenter));
	    	}else{
	    	   	this.createOtherPage(Factory_Body.id_BodyInfo_Login, activity.getString(R.string.register));
	    	}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Pages that Factory_Page.isSolid reports are built by the factory alone; others get a
	 * Head_Text carrying title. If there is no page or no body, the unknown-style dialog is shown
	 * instead of wiring and showing the page.
	 */
	private void createOtherPage(String style_id,String title){
		AbsPage page_other = null;
		if(Factory_Page.isSolid(style_id)){
			page_other = Factory_Page.createPage_Solid(style_id);
		}else{
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView,style_id);
		}
		if(page_other == null || page_other.getAbsBodyView() == null){
            CommonDialog.UnknowStyleDialog(activity,tagGroup);
		}else{
			page_other.setActivity(super.activity);
			page_other.setParentView(super.headParentView, super.bodyParentView);
			page_other.setTagButtonGroup(super.tagGroup);
			page_other.show();
		}
		// Runs after either branch.
		tagGroup.addPage(page_other);//将当前显示的页面，添加到tagGroup中，用于记录界面的跳转次序。
	}
	
	/**
	 * Only a case-insensitive "yes" shows the toast; any other reply is ignored.
	 */
	@Override
	public void getMessageInfo_Login(String loginInfo) {
		if("yes".equalsIgnoreCase(loginInfo)){
			//已经连接成功登录了
			Toast.makeText(activity, activity.getString(R.string.msgServerSuccess), Toast.LENGTH_SHORT).show();
		}
		
	}

	//通过消息来显示相关的消息，更改短信图标。
	@Override
	public void getMessageInfo_GetMessage(Vector messageVector) {
		// Marks messages unread first, so the next show makes the badge visible.
		GlobalAttribute.isReadMsg = false;
		// Appends under the list's own lock, so other code synchronizing on it never sees half a
		// batch. Each element must be a String[], or the cast throws ClassCastException.
		synchronized (GlobalAttribute.messages) {
			//把消息添加到内存中去
			for(int i=0;i<messageVector.size();i++){
				GlobalAttribute.messages.add((String[]) messageVector.get(i));//添加到链表中。
			}
		}
		
		this.saveMessageToDB(messageVector);
		Log.v("msg", ""+messageVector.size());
		updateMsgNum(""+messageVector.size());//消息数量
		this.mplayer.start();//播放消息提示
		
	}
	/**
	 * 将接受到的消息持久化到数据库当中
	 * 
	 * */
	private void saveMessageToDB(Vector messages){
		// Each element is a String[] with the content at 0 and the image URL at 1; empty content
		// is skipped. A single "###" splits text from datetime: "hi###t1" stores content "hi" with
		// datetime "t1". Any other part count keeps the whole string as content; because split
		// drops trailing empties, "hi###" counts as one part.
		for(int i=0;i<messages.size();i++){
			MessageInfo msg ;
			String[] message = (String[]) messages.get(i);
			String content = message[0];
			if(!"".equals(content)){
				msg = new MessageInfo();
				String[] parts = content.split("###");
				if(parts.length ==2){
					msg.setDatetime(parts[1]);
					msg.setContent(parts[0]);
					msg.setImgUrl(message[1]);
				}else{
					msg.setContent(content);
					msg.setImgUrl(message[1]);
				}
				//将保存到本地的消息更新消息中心里
				DatabaseManager msgDB = new DatabaseManager(activity);
				msgDB.saveMessage(msg);
				// The total label is refreshed from the database after each save, so it counts
				// stored messages, not this batch.
				if(BodyInfo_MyCenter.msgTotalNum!=null){
					BodyInfo_MyCenter.msgTotalNum.setText(""+msgDB.getListMsg().size());
				}
			}
			
		}
	}
	

	@Override
	public View getView() {
		return this.view;
	}

}
