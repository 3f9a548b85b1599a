/*
 * Page extending AbsPage directly, pairing an untitled Head_Text with the body Factory_Body builds
 * for id 2.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_Text;

public class Page_MyCenter extends AbsPage {

	public final static String id = "2";

	public Page_MyCenter() {
		super.setHead(new Head_Text());
		super.setBody(Factory_Body.createBodyView(id));
	}
}
