/*
 * Page_Solid page pairing a Head_LeftRightButton header with the body that Factory_Body builds for
 * id 3000.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_LeftRightButton;

public class Page_ProductBigPicInfo extends Page_Solid {

	public final static String id = "3000";
	
	public Page_ProductBigPicInfo() {
		super.setHead(new Head_LeftRightButton());
		super.setBody(Factory_Body.createBodyView(id));
	}
	
}
