/*
 * Holds the raw result text of an address add or edit, copied unconverted from the reply's result
 * tag by AddressParser.
 */
package com.calvarix.parser.address;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 添加或修改地址的结果，result为"true"时成功
 */
public class OperationAddressResult extends BaseEntity {

	private String result = null;

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}
}
