/*
 * Carries the single result string that WeiboCancelBinderParser reads from a result element.
 */
package com.calvarix.parser.weibo;

import org.zalrorix.framework.entity.BaseEntity;

public class WeiboCancelBinder extends BaseEntity{

	private String result = null;

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
	
}
