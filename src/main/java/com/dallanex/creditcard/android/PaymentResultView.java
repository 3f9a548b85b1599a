/*
 * Shows how a payment ended and hands that result back to the calling activity. The constructor
 * records the result; fillContent then lays out the message, the order summary and the return
 * button.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 支付结果：retCode为"0000"时已支付，否则显示服务器的说明；结果即交给商户（RESULT_OK只在已支付时），
 * "返回商户"结束支付
 */
class PaymentResultView extends BasePanel {

	private final String retCode;
	private final String retMsg;

	PaymentResultView(DallanexActivity activity, ViewGroup groups, int type, String retCode, String retMsg) {
		super(activity, groups, type);
		this.retCode = retCode;
		this.retMsg = retMsg;
		// The result is set while the panel is built, so it is already in place however the
		// activity later finishes. Both outcomes carry retCode and retMsg as extras.
		activity.setResult("0000".equals(retCode) ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
				new Intent().putExtra("retCode", retCode).putExtra("retMsg", retMsg));
	}

	@Override
	protected String getTitle() {
		return "0000".equals(retCode) ? "支付成功" : "支付未成功";
	}

	@Override
	protected void fillContent(LinearLayout content) {
		// Only a failure shows retMsg. A null retCode counts as a failure here.
		if (!"0000".equals(retCode)) {
			content.addView(createText(retMsg, TextColors.textColor, FontSizes.normal));
		}
		content.addView(createOrderSummary());
		View back = createButton(View.NO_ID, "返回商户", 0);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		content.addView(back);
	}
}
