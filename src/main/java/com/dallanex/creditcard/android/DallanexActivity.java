/*
 * Hosts the card payment flow in one RelativeLayout. onCreate builds the header and footer and
 * sends request 1. Its reply either finishes with the server's message or shows the bank choice
 * panel. Panels then replace each other inside contentGroup: addToHistory records them, and help
 * panels push the panel they cover onto backStack. The back key and the header button both go
 * through goBack.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.InitializeReceive;
import com.dallanex.creditcard.android.util.HttpDataRecUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 银行卡支付（Tool.DallaNex以88888请求码启动，附"token"、"tradNo"、"payType"）：向支付服务器取订单与银行列表，
 * 依次显示银行选择、支付表单与支付结果。页头（id 1）有返回键，页脚（id 3）为说明，当前面板的id为2。
 * 返回键先退回帮助面板的返回栈，栈空时结束；只有支付服务器答复已支付时结果为RESULT_OK，否则RESULT_CANCELED。
 */
public class DallanexActivity extends Activity implements HttpResultListener {

	/**
	 * Static, so it outlives an activity instance; onCreate clears it and stackHistoryViews on
	 * every launch.
	 */
	static Stack<BasePanel> backStack = new Stack<BasePanel>();
	static List<BasePanel> stackHistoryViews = new ArrayList<BasePanel>();
	/**
	 * Static handles to the header's back button and the footer; goBack toggles the footer.
	 */
	static View backButton;
	static View footerView;

	InitializeReceive initializeReceive;
	/**
	 * Both fields point to the same init reply once it succeeds.
	 */
	InitializeReceive merchantInfo;
	/**
	 * Empty rather than null until the reply carries a mobile number, and never set back to null.
	 */
	String mobileNo = "";
	String tradeNo;
	/**
	 * Defaults to 1 when the intent carries no payType.
	 */
	int payType;

	private RelativeLayout contentGroup;
	private BasePanel currentPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so finishing on an error or on back reports cancellation unless something
		// later sets another result.
		setResult(RESULT_CANCELED);
		backStack.clear();
		stackHistoryViews.clear();
		tradeNo = getIntent().getStringExtra("tradNo");
		payType = getIntent().getIntExtra("payType", 1);

		contentGroup = new RelativeLayout(this);
		RelativeLayout header = new RelativeLayout(this);
		// Ids 1 and 3 mark the header and footer; 2 is left for the current panel.
		header.setId(1);
		header.setBackgroundColor(0xFFFF8400);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		header.addView(back);
		TextView title = new TextView(this);
		title.setText("银行卡支付");
		title.setTextSize(20);
		title.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		header.addView(title, titleParams);
		contentGroup.addView(header, headerParams);
		TextView footer = new TextView(this);
		footer.setId(3);
		footer.setText("卡号与密码加密后发送，商户看不到您的卡片信息");
		footer.setTextColor(0xFF666666);
		footer.setBackgroundColor(0xFFEEEEEE);
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentGroup.addView(footer, footerParams);
		backButton = back;
		footerView = footer;
		setContentView(contentGroup);

		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("token", getIntent().getStringExtra("token"));
		fields.put("tradeNo", tradeNo);
		fields.put("payType", String.valueOf(payType));
		// Sent after the layout exists, since the reply adds a panel to contentGroup.
		HttpSender.send(1, fields, this);
	}

	/** The init reply: shows the order and the banks, or the server's reason and leaves not paid. */
	@Override
	public void onHttpResult(HttpResponse response) {
		// The reply can arrive after the user has left; a finishing activity ignores it.
		if (isFinishing()) {
			return;
		}
		InitializeReceive info = HttpDataRecUtil.getInitialize((String) response.content);
		// Any code other than "0000" shows the server's message and finishes.
		if (!"0000".equals(info.getRetCode())) {
			InputValidator.showToast(this, info.getRetMsg());
			finish();
			return;
		}
		initializeReceive = info;
		merchantInfo = info;
		if (info.getMobileNo() != null) {
			mobileNo = info.getMobileNo();
		}
		// The screen width in pixels is passed as the panel's type argument.
		BasePanel choice = new BankChoicePanel(this, contentGroup, getResources().getDisplayMetrics().widthPixels).build();
		contentGroup.addView(choice);
		addToHistory(choice);
	}

	@Override
	public void onHttpError(HttpResponse response) {
		if (!isFinishing()) {
			InputValidator.showToast(this, "无法连接支付服务器");
			finish();
		}
	}

	BasePanel getCurrentPanel() {
		return currentPanel;
	}

	void setCurrentPanel(BasePanel panel) {
		currentPanel = panel;
	}

	void addToHistory(BasePanel panel) {
		stackHistoryViews.add(panel);
		currentPanel = panel;
	}

	/** Back to the panel under the help panels, or leave with the result set so far. */
	private void goBack() {
		// With no help panel open, back leaves the activity.
		if (backStack.isEmpty()) {
			finish();
			return;
		}
		// Removes whatever view has id 2 and restores the covered panel; the footer is hidden only
		// when that panel is itself a help panel.
		View child = contentGroup.findViewById(2);
		if (child != null) {
			contentGroup.removeView(child);
		}
		currentPanel = backStack.pop();
		contentGroup.addView(currentPanel);
		footerView.setVisibility(currentPanel instanceof HelpPanel ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// Returning true stops the default back handling from finishing the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
