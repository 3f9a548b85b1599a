/*
 * Page_Solid page pairing a Head_LeftButton header with the body Factory_Body builds for id 54.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_LeftButton;

public class Page_WeiboManage extends Page_Solid{

	public final static String id = "54";
	
	public Page_WeiboManage() {
		super.setHead(new Head_LeftButton());
		super.setBody(Factory_Body.createBodyView(id));
	}
	
}
