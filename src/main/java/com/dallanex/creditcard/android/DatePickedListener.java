/*
 * Writes the chosen expiry into the form's expiry field.
 */
package com.dallanex.creditcard.android;

/**
 * 选定的有效期以"MM/YY"填入表单
 */
class DatePickedListener {

	private final PaymentFormView owner;

	DatePickedListener(PaymentFormView owner) {
		this.owner = owner;
	}

	void onDatePicked(int year, int month) {
		// Month and two-digit year, zero-padded: month 8 of 2027 gives "08/27".
		owner.expiryEdit.setText(String.format("%02d/%02d", month, year % 100));
	}
}
