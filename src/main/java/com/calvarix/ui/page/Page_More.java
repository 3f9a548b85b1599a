/*
 * Page whose Head_Text title is passed in by the caller, with the body Factory_Body builds for id
 * 100000.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_Text;

public class Page_More extends Page_Solid {
	public final static String id = "100000";

	public Page_More(String title) {
		super.setHead(new Head_Text(title));
		super.setBody(Factory_Body.createBodyView(id));
	}

}
