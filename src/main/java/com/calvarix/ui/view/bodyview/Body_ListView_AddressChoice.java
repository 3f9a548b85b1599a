/*
 * My-address list where tapping a row passes that entry of vec to tagGroup.LastAbsPageShow instead
 * of running the parent's tap action.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.AdapterView;

/**
 * 地址选择：与我的地址相同，点击一行把该地址交回下单页
 */
public class Body_ListView_AddressChoice extends Body_ListView_MyAddress {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		tagGroup.LastAbsPageShow(vec.get(index));
	}
}
