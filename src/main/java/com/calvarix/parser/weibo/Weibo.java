/*
 * Holds the result, message and url strings of a weibo share response, and each one stays null
 * until its setter is called.
 */
package com.calvarix.parser.weibo;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 微博分享结果：result、msg和url，缺失的标签保持null
 */
public class Weibo extends BaseEntity {

	private String result = null;
	private String msg = null;
	private String url = null;

	public void setResult(String result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
