/*
 * Holds the result text read by Resetpwd_EmailParser; it stays null when the reply has no result
 * element.
 */
package com.calvarix.parser.resetpwd_email;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 邮箱找回密码结果，"y"已发送，"n"无此账号
 */
public class Resetpwd_Email extends BaseEntity {

	private String result = null;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
