/*
 * Base for page headers, holding the title string that subclasses display.
 */
package com.calvarix.ui.view.headview;

import com.calvarix.ui.view.AbsView;

public abstract class AbsHeadView extends AbsView {
	public String text = null;

	public void setText(String text) {
		this.text = text;
	}

}
