/*
 * Page_Solid page pairing a Head_RightButton that has a set title with the body Factory_Body
 * builds for id 61.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_RightButton;

public class Page_MyAddesssList extends Page_Solid {

	public final static String id = "61";

	public Page_MyAddesssList() {
		super.setHead(new Head_RightButton("我的地址"));
		super.setBody(Factory_Body.createBodyView(id));
	}

}
