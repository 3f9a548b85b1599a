/*
 * Page with a Head_LogoRegister header; its body stays unset until Page_UnSolid.setBody receives a
 * style id.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.headview.Head_LogoRegister;

public class Page_FirstPage extends Page_UnSolid {

	public final static String id = "0000";

	public Page_FirstPage() {
		super.setHead(new Head_LogoRegister());
	}

}
