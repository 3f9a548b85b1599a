/*
 * Image grid using a text cell layout and three columns; the adapter fills only the views that
 * layout contains.
 */
package com.calvarix.ui.view.bodyview;

import com.calvarix.R;

/**
 * body部分的实现，文字宫格：每格一个名称
 */
public class Body_Grid_Text1 extends Body_Grid {

	public Body_Grid_Text1() {
		itemLayout = R.layout.body_griditem_text;
		numColumns = 3;
	}
}
