/*
 * Shows the message of a Sign entity in a single text view. show() inflates the layout once and
 * attaches it, and handle() writes the message, so show() must come first. A null entity opens the
 * unknown-style dialog, and other entity types are ignored. backMethod() detaches and clears the
 * view so the next show() inflates it again.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.parser.sign.Sign;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 签到：打开页面时发出的签到请求（business_3.7）的结果，显示服务器返回的信息
 */
public class BodyInfo_Sign extends AbsBodyView {

	private View view = null;

	@Override
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_info_sign, null);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity instanceof Sign) {
			((TextView) view.findViewById(R.id.content)).setText(((Sign) baseEntity).getMsg());
		} else if (baseEntity == null) {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
	}

	@Override
	public View getView() {
		return view;
	}
}
