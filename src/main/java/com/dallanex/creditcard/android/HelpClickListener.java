/*
 * Swaps the current panel for a new HelpPanel.
 */
package com.dallanex.creditcard.android;

import android.view.View;

/**
 * 打开帮助中心，当前面板入返回栈
 */
class HelpClickListener implements View.OnClickListener {

	private final PaymentFormView owner;

	HelpClickListener(PaymentFormView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The view with id 2 is taken out before the help panel is added in its place.
		View child = owner.contentGroup.findViewById(2);
		if (child != null) {
			owner.contentGroup.removeView(child);
		}
		BasePanel help = new HelpPanel(owner.activity, owner.contentGroup, owner.layoutType).build();
		owner.contentGroup.addView(help);
		// The activity's current panel is pushed before being replaced, so goBack can pop and
		// restore it.
		DallanexActivity.backStack.push(owner.activity.getCurrentPanel());
		owner.activity.setCurrentPanel(help);
	}
}
