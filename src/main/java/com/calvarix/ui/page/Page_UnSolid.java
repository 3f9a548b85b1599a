/*
 * Page whose body is chosen at run time by passing a style id.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.bodyview.Factory_Body;

public class Page_UnSolid extends AbsPage {

	public void setBody(String style_id) {
		super.setBody(Factory_Body.createBodyView(style_id));
	}

}
