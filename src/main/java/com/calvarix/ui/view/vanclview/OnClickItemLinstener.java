/*
 * Callback for a click on the selected carousel slot, with the stored data and index.
 */
package com.calvarix.ui.view.vanclview;

/**
 * 点击热卖轮播中的一项，obj为设置监听时传入的数据
 */
public interface OnClickItemLinstener {
	public void ClickItem(Object obj, int index);
}
