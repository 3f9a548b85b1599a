/*
 * Page_Solid page pairing a Head_RightButton that has a set title with the body for id 49.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_RightButton;

public class Page_Login extends Page_Solid {

	public final static String id = "49";

	public Page_Login() {
		super.setHead(new Head_RightButton("注册登录"));
		super.setBody(Factory_Body.createBodyView(id));
	}

}
