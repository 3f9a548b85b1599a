/*
 * Runs one task through the multi-task runner. execute wraps the task in a one-element list and
 * hands it to a new MultiNetConnection, which reports back through the two interface methods here.
 */
package org.zalrorix.framework.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 单任务访问工具类：通过MultiNetConnection执行一个任务，成功或失败都在UI线程回调
 */
public class NetConnection implements MultiNetResultInterface {

	private NetResultInterface back = null;
	private NetTask task = null;
	private Context context = null;

	public NetConnection(NetResultInterface back, NetTask task, Context context) {
		this.back = back;
		this.task = task;
		this.context = context;
	}

	public void execute(String... url) {
		List<NetTask> tasks = new ArrayList<NetTask>(1);
		tasks.add(task);
		new MultiNetConnection(this, tasks, context).execute(url);
	}

	@Override
	public void NetResultSuccessInterface(NetTask netTask) {
		back.NetResultInterface(netTask);
	}

	@Override
	public void NetResultOverInterface(List<NetTask> failnettasks) {
		// Failed tasks reach the same callback as successes. The receiver tells them apart from
		// the task itself, such as its error code.
		for (NetTask netTask : failnettasks) {
			back.NetResultInterface(netTask);
		}
	}
}
