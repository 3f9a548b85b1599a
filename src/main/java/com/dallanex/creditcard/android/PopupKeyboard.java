/*
 * A 4-by-3 keypad shown in a popup below a field. Each key press edits a digit string kept in the
 * field's tag, then rewrites the field's text from that string.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 弹出的数字键盘：输入的数字保存在输入框的标签里（String），输入框只显示同样多的"*"
 * （masked为false时显示数字），最多length位；"确定"关闭键盘
 */
class PopupKeyboard extends PopupWindow implements View.OnClickListener {

	/**
	 * The grid takes labels as KEYS[row * 3 + col]. onClick tells keys apart by this same label
	 * text, so the two must stay in step.
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定" };

	private final EditText target;
	private final int length;
	private final boolean masked;
	/**
	 * The view the popup drops below; it starts as the target field.
	 */
	protected View anchor;

	PopupKeyboard(Context context, EditText target, int length, boolean masked) {
		super(context);
		this.target = target;
		this.length = length;
		this.masked = masked;
		this.anchor = target;
		LinearLayout pad = new LinearLayout(context);
		pad.setOrientation(LinearLayout.VERTICAL);
		pad.setBackgroundColor(0xFFDDDDDD);
		for (int row = 0; row < 4; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 3; col++) {
				Button key = new Button(context);
				key.setText(KEYS[row * 3 + col]);
				key.setOnClickListener(this);
				line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			pad.addView(line);
		}
		setContentView(pad);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	void show() {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		// The digits live in the tag because the shown text may be only asterisks. An absent tag
		// means no digits yet.
		String digits = target.getTag() == null ? "" : (String) target.getTag();
		if (key.equals("确定")) {
			dismiss();
			return;
		} else if (key.equals("删除")) {
			// Delete on an empty string leaves it empty.
			digits = digits.isEmpty() ? digits : digits.substring(0, digits.length() - 1);
		} else if (digits.length() < length) {
			digits += key;
		}
		target.setText(masked ? digits.replaceAll(".", "*") : digits);
		// An empty string is stored as null, which the read above turns back into "".
		target.setTag(digits.isEmpty() ? null : digits);
	}
}
