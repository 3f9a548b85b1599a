package org.zalrorix.framework.net;

import java.util.List;

/** 
 *  多任务访问返回接口
 */
public interface MultiNetResultInterface {
	/**
	 * 请求业务处理成功后将直接通过当前接口回调当前网络请求任务
	 * @param netTask
	 */
	public void NetResultSuccessInterface(NetTask netTask);
	/**
	 * 请求业务执行完毕后退出当前异步方法之前执行该接口
	 * @param failnettasks 请求失败的任务
	 */
	public void NetResultOverInterface(List<NetTask> failnettasks);
}
