/*
 * Page_Solid page pairing a Head_LeftRightButton header with the body for id 57; two subclasses
 * replace both slots.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_LeftRightButton;

public class Page_Browser extends Page_Solid{

	public final static String id="57";
	
	public Page_Browser() {
		super.setHead(new Head_LeftRightButton());
		super.setBody(Factory_Body.createBodyView(id));
	}
}
