/*
 * Because it is a BaseEntity, it can be the value returned by a parser's myParser, which returns
 * that type.
 */
package com.calvarix.parser.style_parser_1_1.web_info;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 网页地址结果，url标签缺失时为null
 */
public class WebInfo extends BaseEntity {

	private String url = null;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
