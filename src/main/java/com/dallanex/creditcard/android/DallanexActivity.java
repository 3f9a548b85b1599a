package com.dallanex.creditcard.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * 银行卡支付入口（Tool.DallaNex以88888请求码启动）。支付表单尚未接入：直接以未支付结果返回。
 */
public class DallanexActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
