/*
 * Opens a fresh three-digit keyboard on the CVV field each time.
 */
package com.dallanex.creditcard.android;

/**
 * 安全码输入：每次打开都从空开始，用三位的数字键盘（表单的cvvKeyboard）
 */
class CvvHelper {

	private final DallanexActivity activity;
	private final PaymentFormView owner;

	CvvHelper(DallanexActivity activity, PaymentFormView owner) {
		this.activity = activity;
		this.owner = owner;
	}

	void show() {
		// A keyboard still showing is closed before its reference is replaced, so two popups never
		// stack.
		if (owner.cvvKeyboard != null && owner.cvvKeyboard.isShowing()) {
			owner.cvvKeyboard.dismiss();
		}
		// Empty text is also what makes CvvTextWatcher drop the stored tag.
		owner.cvvEdit.setText("");
		owner.cvvKeyboard = new PopupKeyboard(activity, owner.cvvEdit, 3, true);
		owner.cvvKeyboard.show();
	}
}
