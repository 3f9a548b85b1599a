/*
 * Callback fired after the carousel's selected index changes, with the new index.
 */
package com.calvarix.ui.view.vanclview;

/**
 * 热卖轮播选中项改变
 */
public interface OnSelectItemLinstener {
	public void OnSelect(int index);
}
