/*
 * Page_Solid page pairing a Head_Text that has a set title with the body for id 1.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_Text;

public class Page_Register extends Page_Solid {

	public final static String id = "1";

	public Page_Register() {
		super.setHead(new Head_Text("注册"));
		super.setBody(Factory_Body.createBodyView(id));
	}
}
