/*
 * Builds one network task per kind of request and starts it through a shared NetConnection helper.
 * The result reaches the given NetResultInterface callback. Most calls post to GlobalAttribute.url
 * with a null tag. The user calls choose their parser, which decides the result type. Image
 * downloads go through a separate path that first hops onto the main looper.
 */
package com.calvarix.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.address.AddressParser;
import com.calvarix.parser.comment.CommentNetTask;
import com.calvarix.parser.comment.SubmitCommentNetTask;
import com.calvarix.parser.myorder.MyOrderParser;
import com.calvarix.parser.pay.PayParser;
import com.calvarix.parser.style_parser_1_1.Style_NetTask;
import com.calvarix.parser.update_app.UpdateAppNetWork;
import com.calvarix.parser.user.UserNetTask;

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
		// The page number goes out together with the fixed page size COUNT, so page "1" asks for
		// the first 10 items.
		send(new Style_NetTask(tag, url, nri, pid, styleId, pageNum, COUNT), activity);
	}

	/**
	 * 检查新版本
	 */
	public static void sendAppUpdateCommand(Object tag, String url, NetResultInterface nri, Activity activity) {
		// The installed version name from Tool is sent so that the server can compare it.
		send(new UpdateAppNetWork(tag, url, nri, Tool.getVersionName(activity)), activity);
	}

	/**
	 * 取评论页面地址，结果为Comment
	 */
	public static void getCommentList(NetResultInterface nri, Activity activity, String dataId, String type) {
		// The type string selects what the comments belong to, and BodyInfo_Product passes "2" for
		// a product.
		send(new CommentNetTask(null, GlobalAttribute.url, nri, dataId, type), activity);
	}

	/**
	 * 以当前登录用户提交评论，结果为SubmitComment
	 */
	public static void sendSubmitComment(NetResultInterface nri, Activity activity, String dataId, String is_chainStore,
			String content) {
		send(new SubmitCommentNetTask(null, GlobalAttribute.url, nri, dataId, is_chainStore, content), activity);
	}

	/**
	 * 添加（"add"）或修改（"mod"，带地址id）当前用户的收货地址，isDefault为"0"时设为默认地址；
	 * 结果为OperationAddressResult
	 */
	public static void sendAddressOperation(NetResultInterface nri, Activity activity, String operation,
			String person, String address, String postcode, String tel, String email, String mobile, String id,
			String isDefault) {
		// The key and value arrays are matched by index. Note that id, the sixth parameter, lands
		// second, under "address_id", so reordering either array breaks the mapping.
		send(new UserNetTask(null, GlobalAttribute.url, nri, "business_8.5",
				new String[] { "operation", "address_id", "person", "address", "postcode", "tel", "email", "mobile",
						"is_default" },
				new String[] { operation, id, person, address, postcode, tel, email, mobile, isDefault },
				new AddressParser()), activity);
	}

	/**
	 * 当前用户的收货地址，结果为AddressList
	 */
	public static void getAddressList(NetResultInterface nri, Activity activity) {
		// Empty arrays send no extra fields, and AddressParser turns the reply into an
		// AddressList.
		send(new UserNetTask(null, GlobalAttribute.url, nri, "business_8.4", new String[0], new String[0],
				new AddressParser()), activity);
	}

	/**
	 * 提交订单：商品id和数量各以逗号连接，tel为"0"时送货前电话确认；结果为PayResult
	 */
	public static void sendOrder(NetResultInterface nri, Activity activity, String addressId, String sendTime,
			String payWay, String tel, String productIds, String counts) {
		// PayParser(false) yields a PayResult. BodyInfo_PayOrder builds productIds and counts in
		// the same item order, for example "5,9" and "2,1".
		send(new UserNetTask(null, GlobalAttribute.url, nri, "business_8.1",
				new String[] { "address_id", "send_time", "pay_way", "tel", "product_id", "product_count" },
				new String[] { addressId, sendTime, payWay, tel, productIds, counts }, new PayParser(false)),
				activity);
	}

	/**
	 * 当前用户的订单，结果为MyOrderList
	 */
	public static void getOrderList(NetResultInterface nri, Activity activity) {
		send(new UserNetTask(null, GlobalAttribute.url, nri, "business_8.2", new String[0], new String[0],
				new MyOrderParser()), activity);
	}

	/**
	 * 在线支付一个订单，结果为PayOnline（token和交易号）
	 */
	public static void sendPayOnlineXml(NetResultInterface nri, Activity activity, String orderNum,
			String orderPrice, String orderInfo) {
		// PayParser(true) yields a PayOnline carrying a token and a trade number, not a PayResult.
		send(new UserNetTask(null, GlobalAttribute.url, nri, "business_8.3",
				new String[] { "order_num", "order_price", "order_info" },
				new String[] { orderNum, orderPrice, orderInfo }, new PayParser(true)), activity);
	}

	/**
	 * The task supplies both its callback and its url. NetConnection is started with that url and
	 * reports back to the same callback.
	 */
	private static void send(NetTask task, Activity activity) {
		new NetConnection(task.getNetResultInterface(), task, activity).execute(task.getUrl());
	}

	public static void sendDownLoadImg(String type, String url, DownLoadImageBackInterface back, Activity activity) {
		// Callers with a single image use id 0. The id comes back unchanged in the download
		// callback.
		sendDownLoadImg(type, url, back, activity, 0);
	}

	/**
	 * 下载图片；可在任意线程调用，任务在主线程启动
	 */
	public static void sendDownLoadImg(final String type, final String url, final DownLoadImageBackInterface back,
			final Activity activity, final int id) {
		// Posting to the main looper means the task is created and started on the main thread
		// whichever thread calls this. The method returns before the download has even been
		// queued.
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
