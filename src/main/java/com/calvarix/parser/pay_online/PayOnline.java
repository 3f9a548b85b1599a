/*
 * Holds the token and trade_no read by PayParser when built with online set to true; both stay
 * null if the reply lacks them.
 */
package com.calvarix.parser.pay_online;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 在线支付的凭证：token和交易号，交给银行卡支付页面
 */
public class PayOnline extends BaseEntity {

	private String token = null;
	private String tradeNo = null;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
