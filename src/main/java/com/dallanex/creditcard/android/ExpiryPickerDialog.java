/*
 * Dialog with month and year NumberPickers and an OK button that hands the picked values to a
 * DatePickedListener and then closes.
 */
package com.dallanex.creditcard.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 选择卡片有效期：月与年（今年起二十年），"确定"交给listener
 */
class ExpiryPickerDialog extends Dialog {

	ExpiryPickerDialog(Context context, int initialYear, int currentYear, int initialMonth,
			final DatePickedListener listener) {
		super(context);
		setTitle("选择有效期");
		final NumberPicker month = picker(context, 1, 12, initialMonth);
		// The range is inclusive, so starting from currentYear there are 21 choices.
		final NumberPicker year = picker(context, currentYear, currentYear + 20, initialYear);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Arguments follow the listener's order, year first.
				listener.onDatePicked(year.getValue(), month.getValue());
				dismiss();
			}
		});
		LinearLayout pickers = new LinearLayout(context);
		pickers.addView(month);
		pickers.addView(year);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(pickers);
		layout.addView(ok);
		setContentView(layout);
	}

	private static NumberPicker picker(Context context, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		// Bounds are set before the value so the value is applied against the final range, not the
		// picker's default one.
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
	}
}
