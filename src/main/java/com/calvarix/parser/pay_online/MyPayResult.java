/*
 * Wraps one boolean outcome fixed at construction; there is no setter, so it cannot change
 * afterwards.
 */
package com.calvarix.parser.pay_online;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 银行卡支付页面返回的结果
 */
public class MyPayResult extends BaseEntity {

	private boolean result = false;

	public MyPayResult(boolean result) {
		this.result = result;
	}

	public boolean getResult() {
		return result;
	}
}
