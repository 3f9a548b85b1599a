/*
 * Shows the title-and-back header in a full-width PopupWindow at the top of the screen instead of
 * inside the head container. An empty placeholder view, tied to the popup, takes the header's
 * place. The back button reuses the inherited onClick.
 */
package com.calvarix.ui.view.headview;

import android.app.Service;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;

public class Head_LeftRightButton_AtlasInfo extends Head_LeftRightButton{

	private PopupWindow mPopupWindow_Head = null;
	/**
	 * Vertical offset of the popup, decoded once from the logobg drawable's height. A 80 px tall
	 * logobg puts the popup 40 px below the top.
	 */
	private int y = 0;

	public Head_LeftRightButton_AtlasInfo(){}
	
	public Head_LeftRightButton_AtlasInfo(String text){
		this.setText(text);
	}
	
	/**
	 * This does not call super.show, so the inherited view is never inflated here. The title is
	 * written only when the popup is first built, so a later setText does not appear.
	 */
	@Override
	public void show() {
		((RelativeLayout)this.headParentView).removeAllViews();//去掉所有的view
		if (mPopupWindow_Head == null) {
			y = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.logobg).getHeight();
			// Popup content is inflated from the same layout the parent class uses, so the text
			// and back ids match.
			View popupView = ((LayoutInflater) activity
					.getSystemService(Service.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.head_leftright_button, null);
			TextView textview = (TextView) popupView.findViewById(R.id.textview);
			textview.setText(super.text);
			popupView.findViewById(R.id.back).setOnClickListener(this);
			mPopupWindow_Head = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			mPopupWindow_Head.showAtLocation(super.headParentView, Gravity.TOP, 0,
					y / 2);
		} else {
			mPopupWindow_Head.showAtLocation(super.headParentView, Gravity.TOP, 0,
					y / 2);
		}
		// An empty view holds the head area while the popup shows; the next head's show, or the
		// screen closing, detaches it and so dismisses the popup.
		((RelativeLayout)this.headParentView).addView(new View(activity) {
			@Override
			protected void onDetachedFromWindow() {
				super.onDetachedFromWindow();
				mPopupWindow_Head.dismiss();
			}
		}, 0, 0);
	}

}
