package com.dallanex.creditcard.android;

import android.view.ViewGroup;

/**
 * 面板、行与行内子视图的布局尺寸
 */
class LayoutSizes {

	static final ViewGroup.LayoutParams panelParams = new ViewGroup.LayoutParams(-1, -1);
	static final ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(-1, -2);
	static final ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(-2, -2);
}
