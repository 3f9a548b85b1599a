/*
 * Fills the first panel with the order summary. For each bank list whose pay type matches the
 * activity's, it then adds a credit or debit label and one button per bank. A button replaces this
 * panel with a PaymentFormView built for that bank, and records the form through addToHistory.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallanex.creditcard.android.data.BankBean;
import com.dallanex.creditcard.android.data.BankListInfo;

/**
 * 第一个面板：订单摘要，以及本支付方式下可用的银行（按信用卡、借记卡分组）；选定后打开支付表单
 */
class BankChoicePanel extends BasePanel {

	BankChoicePanel(DallanexActivity activity, ViewGroup groups, int type) {
		super(activity, groups, type);
	}

	@Override
	protected String getTitle() {
		return "订单信息";
	}

	@Override
	protected void fillContent(LinearLayout content) {
		content.addView(createOrderSummary());
		// payType is an int on the activity but a string in the bank lists, so it is converted
		// before comparing.
		String payType = String.valueOf(activity.payType);
		for (final BankListInfo list : activity.merchantInfo.getBankLists()) {
			if (!payType.equals(list.getPayType())) {
				continue;
			}
			// Card type "1" is labelled credit; any other value is labelled debit.
			content.addView(createLabel("1".equals(list.getCardType()) ? "信用卡支付" : "借记卡支付"));
			for (final BankBean bank : list.getBankList()) {
				View button = createButton(View.NO_ID, bank.getBankName(), 0);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removed before the form is added; addToHistory only records the form and
						// pushes nothing onto the back stack.
						contentGroup.removeView(BankChoicePanel.this);
						BasePanel form = new PaymentFormView(activity, contentGroup, layoutType, bank,
								list.getCardType(), list.getPayType(), getOrderInfo().getAmount()).build();
						contentGroup.addView(form);
						activity.addToHistory(form);
					}
				});
				content.addView(button);
			}
		}
	}
}
