/*
 * Image grid narrowed to three columns, with its own cache folder.
 */
package com.calvarix.ui.view.bodyview;

/**
 * body部分的实现，十二宫格：三列四行的图标宫格
 */
public class Body_GridTwelve extends Body_Grid {

	public Body_GridTwelve() {
		numColumns = 3;
		dirName = "1011";
	}
}
