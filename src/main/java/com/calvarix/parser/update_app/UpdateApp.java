/*
 * Holds a version-check reply as three raw strings, each null until set. update is kept as text,
 * so the caller decides which value means an update exists.
 */
package com.calvarix.parser.update_app;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 版本检查结果：是否有更新、更新说明和下载地址
 */
public class UpdateApp extends BaseEntity {

	private String update = null;
	private String describe = null;
	private String url = null;

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
