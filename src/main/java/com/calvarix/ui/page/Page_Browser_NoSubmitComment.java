/*
 * Page_Browser variant whose constructor runs after the parent's, so it replaces the id-57 header
 * and body with its own for id 59.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_LeftRightButton;

public class Page_Browser_NoSubmitComment extends Page_Browser {

	public final static String id="59";
	
	public Page_Browser_NoSubmitComment() {
		super.setHead(new Head_LeftRightButton());
		super.setBody(Factory_Body.createBodyView(id));
	}
}
