/*
 * Carries a result string and a message, both null until set; RegisterParser reads them from the
 * LoginParser output and copies them into a RegisterResult.
 */
package com.calvarix.parser.login;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 登陆结果实体类
 */
public class LoginResult extends BaseEntity {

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
