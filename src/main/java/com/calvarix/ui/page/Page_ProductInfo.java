/*
 * Page_Solid page pairing an untitled Head_Text header with the body Factory_Body builds for id
 * 3001.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_Text;

public class Page_ProductInfo extends Page_Solid {

	public final static String id = "3001";
	
	public Page_ProductInfo() {
		super.setHead(new Head_Text());
		super.setBody(Factory_Body.createBodyView(id));
	}
}
