/*
 * Shared layout params for panels (fill both ways), rows (full width) and row children (wrap
 * content).
 */
package com.dallanex.creditcard.android;

import android.view.ViewGroup;

/**
 * 面板、行与行内子视图的布局尺寸
 */
class LayoutSizes {

	/**
	 * Each instance is shared by every view given it, so changing a field on one changes it for
	 * all of them.
	 */
	static final ViewGroup.LayoutParams panelParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	static final ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static final ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
