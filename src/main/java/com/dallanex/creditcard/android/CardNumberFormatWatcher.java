/*
 * Rewrites the card field after each change into groups of four digits.
 */
package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号每四位一组，以空格分开（例如"6222 0000 1111 2222"），光标留在末尾
 */
class CardNumberFormatWatcher {

	private final EditText edit;

	CardNumberFormatWatcher(EditText edit) {
		this.edit = edit;
	}

	TextWatcher getWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Everything but digits is dropped first, so pasted dashes or misplaced spaces get
				// regrouped; "62220" becomes "6222 0".
				String digits = s.toString().replaceAll("[^0-9]", "");
				StringBuilder grouped = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0) {
						grouped.append(' ');
					}
					grouped.append(digits.charAt(i));
				}
				// Replacing s calls this watcher again; on that pass the text already matches, and
				// the comparison ends the recursion.
				if (!grouped.toString().equals(s.toString())) {
					s.replace(0, s.length(), grouped);
					// The cursor is moved to the end, even after an edit in the middle.
					edit.setSelection(s.length());
				}
			}
		};
	}
}
