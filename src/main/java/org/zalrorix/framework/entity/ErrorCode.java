/*
 * Wraps an error code string. The byte constructor decodes with the platform charset.
 */
package org.zalrorix.framework.entity;

/**
 * 错误码：网络层的失败码（"10"~"18"）或解析失败（"16"）
 */
public class ErrorCode extends BaseEntity {

	private String code = null;

	public ErrorCode(byte[] code) {
		this(new String(code));
	}

	public ErrorCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
