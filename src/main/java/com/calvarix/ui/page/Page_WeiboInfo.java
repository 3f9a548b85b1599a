/*
 * Page pairing a Head_LeftButton with the body for id 100001, whose header text setTitle can
 * change later.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_LeftButton;

public class Page_WeiboInfo extends AbsPage{

	public final static String id = "100001";
	
	/**
	 * Kept so that setTitle can reach the header without a cast.
	 */
	private AbsHeadView head = null;
	public Page_WeiboInfo() {
		head = new Head_LeftButton();
		super.setHead(head);
		super.setBody(Factory_Body.createBodyView(id));
	}
	
	public void setTitle(String title){
		head.setText(title);
	}
}
