/*
 * Page_Solid page pairing a Head_RightButton that has a set title with the body for id 62.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_RightButton;

public class Page_InfoAddress extends Page_Solid {

	public final static String id = "62";

	public Page_InfoAddress() {
		super.setHead(new Head_RightButton("添加地址"));
		super.setBody(Factory_Body.createBodyView(id));
	}

}
