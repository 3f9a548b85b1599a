/*
 * Text grid widened to four columns; the cell layout and cache folder are inherited.
 */
package com.calvarix.ui.view.bodyview;

/**
 * body部分的实现，自定义多列宫格：四列的文字宫格
 */
public class Body_Grid_Multiple extends Body_Grid_Text1 {

	public Body_Grid_Multiple() {
		numColumns = 4;
	}
}
