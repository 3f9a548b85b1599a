package com.calvarix.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.comment.CommentNetTask;
import com.calvarix.parser.comment.SubmitCommentNetTask;
import com.calvarix.parser.style_parser_1_1.Style_NetTask;
import com.calvarix.parser.update_app.UpdateAppNetWork;

import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.DownLoadImageTask;
import org.zalrorix.framework.net.NetConnection;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 发送请求的工具类
 */
public class SendXml {

	// 每页条数
	public final static String COUNT = "10";

	/**
	 * 按风格请求数据，结果回调给nri；进度框由调用方显示和关闭
	 */
	public static void sendStyleXmlCommand(Object tag, String url, NetResultInterface nri, String pid, String styleId,
			Activity activity, String pageNum, MyProgressDialog dialog) {
		send(new Style_NetTask(tag, url, nri, pid, styleId, pageNum, COUNT), activity);
	}

	/**
	 * 检查新版本
	 */
	public static void sendAppUpdateCommand(Object tag, String url, NetResultInterface nri, Activity activity) {
		send(new UpdateAppNetWork(tag, url, nri, Tool.getVersionName(activity)), activity);
	}

	/**
	 * 取评论页面地址，结果为Comment
	 */
	public static void getCommentList(NetResultInterface nri, Activity activity, String dataId, String type) {
		send(new CommentNetTask(null, GlobalAttribute.url, nri, dataId, type), activity);
	}

	/**
	 * 以当前登录用户提交评论，结果为SubmitComment
	 */
	public static void sendSubmitComment(NetResultInterface nri, Activity activity, String dataId, String is_chainStore,
			String content) {
		send(new SubmitCommentNetTask(null, GlobalAttribute.url, nri, dataId, is_chainStore, content), activity);
	}

	private static void send(NetTask task, Activity activity) {
		new NetConnection(task.getNetResultInterface(), task, activity).execute(task.getUrl());
	}

	public static void sendDownLoadImg(String type, String url, DownLoadImageBackInterface back, Activity activity) {
		sendDownLoadImg(type, url, back, activity, 0);
	}

	/**
	 * 下载图片；可在任意线程调用，任务在主线程启动
	 */
	public static void sendDownLoadImg(final String type, final String url, final DownLoadImageBackInterface back,
			final Activity activity, final int id) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				DownLoadImageTask task = new DownLoadImageTask();
				task.setDownloadImageBackInterface(back, id, type, activity);
				task.execute(url);
			}
		});
	}
}
