/*
 * Declares a single callback that takes one NetTask.
 */
package org.zalrorix.framework.net;

/**
 * 访问返回（异步方式）
 */
public interface NetResultInterface {
	
	public void NetResultInterface(NetTask netTask);
	
}
