/*
 * Returned by RegisterParser with result and msg copied from a LoginResult; both stay null until
 * set.
 */
package com.calvarix.parser.register;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 注册结果实体类
 */
public class RegisterResult extends BaseEntity {

	private String result = null;
	private String msg = null;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
