/*
 * Page_Solid page pairing an untitled Head_RightButton header with the body Factory_Body builds
 * for id 8.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;
import com.calvarix.ui.view.headview.Head_RightButton;

public class Page_ShoppingList extends Page_Solid{

	public final static String id = "8";
	
	public Page_ShoppingList(){
		super.setHead(new Head_RightButton());
		super.setBody(Factory_Body.createBodyView(id));
	}
}
