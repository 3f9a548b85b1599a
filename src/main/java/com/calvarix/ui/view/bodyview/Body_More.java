/*
 * Builds a menu screen from a Menu_List and acts on taps on its rows. handle inflates the layout
 * once and adds one clickable row per item, keeping the map coordinates and the login or register
 * row. show prepares a storage directory, labels the login row by login state and attaches the
 * view; backMethod detaches it and drops the view, so a later handle builds it again. Row taps
 * dispatch on the item's style id to sharing, an update request, exit, logout or a new page.
 * Network results return through NetResultInterface, which sends update results to handleUpdate
 * and any other entity to the page created last.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.position.Position;
import com.calvarix.parser.style_parser_1_1.menu.Menu_Item;
import com.calvarix.parser.style_parser_1_1.menu.Menu_List;
import com.calvarix.parser.update_app.UpdateApp;
import com.calvarix.parser.update_app.UpdateAppNetWork;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Icon;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import java.io.File;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.FileManager;

public class Body_More extends AbsBodyView implements View.OnClickListener,
		NetResultInterface {

	/**
	 * Inflated only in handle and reset to null by backMethod; while it is non-null, further
	 * Menu_List entities do not rebuild the rows.
	 */
	private View view = null;
	
	/**
	 * Label of the login or register row, picked in Style; if both rows exist, the later one in
	 * list order wins. onClick compares its text with the logout string to choose between logging
	 * out and opening the login page.
	 */
	private TextView registerLogin = null;
	private String registerLoginName = null;
	
	/**
	 * Created on the first show and kept after backMethod; the share branch of onClick saves and
	 * reads more.png through it.
	 */
	private FileManager file = null;
	private final String dirName = "100000";

	private boolean isAllowUpdate = true;
		
	/**
	 * Copied from the Menu_List in handle and passed to the map page built in createOtherPage.
	 */
	private String latitude = null;
	private String longitude = null;
	
	@Override
	public void handle(BaseEntity baseEntity) {
		// A null entity shows the unknown-style dialog; entities other than Menu_List are ignored.
		if (baseEntity != null) {
			if (baseEntity instanceof Menu_List) {
				Menu_List moreList = (Menu_List) baseEntity;
				latitude = moreList.getLatitude();
				longitude = moreList.getLongitude();
				if (view == null) {
					view = activity.getLayoutInflater().inflate(
							R.layout.body_more_xml, null);
					LinearLayout layout = (LinearLayout) view
							.findViewById(R.id.layout);
					parser(layout, moreList);
				}
			}
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}

	}

	@Override
	public void show() {
		if (file == null) {
			file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
			file.createDir(".BizTwitter_package247" + File.separator + dirName);
		}
		// Re-evaluated on every show, so a login made on another page shows the logout label on
		// return.
		if(registerLogin != null){
			if(GlobalAttribute.isLoginSuccess){
				registerLogin.setText(R.string.loginOut);
			}else{
				registerLogin.setText(registerLoginName);
			}
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) this.bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) this.bodyParentView).removeView(view);
		headParentView = null;
		view = null;
		registerLogin = null;
	}

	/**
	 * An exception thrown while building is swallowed, so the list keeps the rows added before it;
	 * an empty item list adds nothing.
	 */
	private void parser(LinearLayout layout, Menu_List moreList) {
		if (moreList != null && !moreList.getStyle_Item().isEmpty()) {
			try {
				Style(layout, moreList);
			} catch (Exception e) {

			}
		}
	}

	private void Style(LinearLayout layout, Menu_List moreList) {
		// Each item adds a row and then a divider line, so three items give the layout six
		// children.
		for (int i = 0; i < moreList.getStyle_Item().size(); i++) {
			Menu_Item item = moreList.getStyle_Item().get(i);

			View itemView = activity.getLayoutInflater().inflate(
					R.layout.more_item, null);
			ImageView imgView = (ImageView) itemView
					.findViewById(R.id.img_logo);
			// Uses the second entry of the icon pair returned for the item's icon key; an unknown key
			// leaves the row without an icon, as the tab bar does.
			Integer[] icons = Icon.getIcons(item.getIcon());
			if (icons != null)
				imgView.setBackgroundResource(icons[1]);

			TextView textView = (TextView) itemView
					.findViewById(R.id.text_view);
			textView.setText(item.getName());
			// The tag lets onClick recover the item from the tapped row.
			itemView.setTag(item);
			itemView.setOnClickListener(this);
			layout.addView(itemView);
			layout.addView(Tool.getLineView(activity));
			// 记住登录/注册项，用于切换为注销
			if(item.getItem_Style_Id().equals(Factory_Body.id_BodyInfo_Login) || item.getItem_Style_Id().equals(Factory_Body.id_BodyInfo_Register)){
				registerLogin = textView;
				registerLoginName = item.getName();
			}
		}
	}

	@Override
	public View getView() {
		return view;
	}

	private AbsPage page = null;

	/**
	 * Used when createOtherPage cannot build a page: the header area is emptied and given a plain
	 * head_text layout.
	 */
	private void noOtherPageStyle() {

		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text,
				null);
		((RelativeLayout) headParentView).removeAllViews();// 先移除全部，再添加
		((RelativeLayout) headParentView).addView(view);
	}

	private void createOtherPage(String style_id, String title, String id) {
		// Index 0 holds the header title and index 1 the page style; that style, not style_id,
		// picks the page and the style request.
		String[] adjusted = Tool.adjustIsMyCenter(style_id, title, activity);
		String headTitle = adjusted[0];
		String pageStyle = adjusted[1];
		if (Factory_Page.isSolid(pageStyle)) {
			page = Factory_Page.createPage_Solid(pageStyle);
		} else {
			AbsHeadView headView = new Head_Text(headTitle);
			page = Factory_Page.createPage_UnSolid(headView, pageStyle);
		}
		
		// A page is used only if it and its body view both exist.
		if (page != null && page.getAbsBodyView() != null) {
			page.setActivity(activity);
			page.setParentView(headParentView, bodyParentView);
			page.setTagButtonGroup(tagGroup);
			//地图页面，传入经纬度
			if (pageStyle.equals(Factory_Body.id_Body_Map_Baidu_SingleFlag)) {
				Position position = new Position();
				position.addLatitude(latitude);
				position.addLongitude(longitude);
				((Body_Map_Baidu_SingleFlag) page.getAbsBodyView()).setPosition(position);
			}
			// The page is shown first; its content arrives later through NetResultInterface, which
			// closes the progress dialog passed to the request.
			page.show();
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity,
					R.string.loading);
			
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, id, pageStyle,
					activity, "", p);
		} else {
			//将页面恢复到默认页面
			noOtherPageStyle();
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		// Runs in both branches, so tagGroup receives whatever was built, null included.
		tagGroup.addPage(page);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			Menu_Item item = (Menu_Item) v.getTag();
			if (item.getItem_Style_Id().equals(Factory_Body.id_BodyInfo_Share)) {
				// The app icon is saved once as more.png in the directory from show, and its path
				// goes to the share dialog.
				Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),R.drawable.icon);//应用图标
				if(!file.isFileExist("more.png")){
					file.SaveFile("more.png", icon);
				}
				CommonDialog.Share_WeiboDialog(activity, headParentView,bodyParentView, tagGroup, "",
						file.getDirPath() + File.separator + "more.png");
			}else if(item.getItem_Style_Id().equals(Factory_Body.id_BodyInfo_UpdateApp)){
				// isAllowUpdate blocks repeat requests until the update request's result, failed
				// or not, arrives in NetResultInterface.
				if(isAllowUpdate){
					SendXml.sendAppUpdateCommand(null, GlobalAttribute.updateAppUrl, this, activity);
					Toast.makeText(activity, activity.getString(R.string.update_text), Toast.LENGTH_SHORT).show();
					isAllowUpdate = false;
				}
			}else if(item.getItem_Style_Id().equals(Factory_Body.id_BodyInfo_ExitApp)){
				//关闭应用
				CommonDialog.exitApp(activity);
			}else if(item.getItem_Style_Id().equals(Factory_Body.id_BodyInfo_Login)){
				// When the row already reads as logout, tapping asks to log out instead of opening
				// the login page.
				String label = registerLogin.getText().toString().trim();
				if(label.equals(activity.getString(R.string.loginOut))){
					CommonDialog.LoginOutDialog(activity, registerLogin);
				}else{
					createOtherPage(item.getItem_Style_Id(), item.getName(),item.getId());
				}
			}else if(item.getItem_Style_Id().equals(Factory_Body.id_BodyInfo_Register)){
				String label = registerLogin.getText().toString().trim();
				if(label.equals(activity.getString(R.string.loginOut))){
					CommonDialog.LoginOutDialog(activity, registerLogin);
				}else{
					// The register row opens the login style, with its own name and id.
					createOtherPage(Factory_Body.id_BodyInfo_Login, item.getName(),item.getId());
				}
			} else {// 创建其他页面
				createOtherPage(item.getItem_Style_Id(), item.getName(),
						item.getId());

			}
		}
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Null and ErrorCode results skip the handling below but still reach the update reset and
		// the dialog close.
		if (obj != null && !(obj instanceof ErrorCode)) {
			BaseEntity base = (BaseEntity) obj;
			//升级
			if(base instanceof UpdateApp){
				handleUpdate((UpdateApp)base);
			}else if (page != null) {
				page.setBaseEntity(base);
			}
		}
		// Tested on the task type rather than the result, so a failed update request also allows a
		// new one.
		if (netTask instanceof UpdateAppNetWork) {
			isAllowUpdate = true;
		}
		MyProgressDialog.closeProgressDialog();
	}
	
	private void handleUpdate(UpdateApp update){
		// Only "yes" or "true", in any case, offers the update dialog with the download URL; any
		// other value, or one Tool.isNull accepts, shows UpdateAppTip2.
		if (!Tool.isNull(update.getUpdate())) {
			if (update.getUpdate().equalsIgnoreCase("yes")
					|| update.getUpdate().equalsIgnoreCase("true")) {
				CommonDialog.UpdateAppDialog(activity, update.getUrl());
			} else {
				Toast.makeText(activity, R.string.UpdateAppTip2, Toast.LENGTH_SHORT).show();;
			}
		} else {
			Toast.makeText(activity, R.string.UpdateAppTip2, Toast.LENGTH_SHORT).show();
		}
		isAllowUpdate = true;
	}
}
