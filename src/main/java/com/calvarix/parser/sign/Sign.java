/*
 * Holds the msg text read by SignParser; it stays null when the reply has none.
 */
package com.calvarix.parser.sign;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 签到结果：服务器返回的信息
 */
public class Sign extends BaseEntity {

	private String msg = null;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
