/*
 * Base for one network request. It carries a caller tag, the target address, the callback and an
 * error code that others may set; subclasses build, parse and expose the payload.
 */
package org.zalrorix.framework.net;

import org.zalrorix.framework.entity.ErrorCode;

/**
 * 网络请求任务：子类组装请求（getSendString），在后台线程解析返回（resultProcess），
 * 在UI线程提供结果（getResult）
 */
public abstract class NetTask {

	private Object tag = null;
	private String url = null;
	private NetResultInterface nri = null;
	/**
	 * Stays null until setErrorCode is called, so null means no error has been recorded.
	 */
	private ErrorCode errorCode = null;

	public NetTask(Object tag, String url, NetResultInterface nri) {
		this.tag = tag;
		this.url = url;
		this.nri = nri;
	}

	public String getUrl() {
		return url;
	}

	public Object getTag() {
		return tag;
	}

	public NetResultInterface getNetResultInterface() {
		return nri;
	}

	public void setErrorCode(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public abstract String getSendString();

	public abstract Object resultProcess(byte[] bytes);

	public abstract Object getResult();

	public abstract String getDownLoadImgUrl();
}
