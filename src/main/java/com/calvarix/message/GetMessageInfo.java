package com.calvarix.message;

import java.util.Vector;

/**
 * 消息服务的回调，在UI线程调用
 */
public interface GetMessageInfo {

	/**
	 * @param loginInfo "yes"表示已登录消息服务
	 */
	public void getMessageInfo_Login(String loginInfo);

	/**
	 * @param messages 每条为 {"内容###时间", 图片地址}
	 */
	public void getMessageInfo_GetMessage(Vector<String[]> messages);
}
