/*
 * Runs a list of NetTask requests one after another on a background thread, POSTing each task's
 * send string to its URL and collecting the response bytes. Each successful task is parsed with
 * resultProcess and published to NetResultSuccessInterface on the UI thread. Failed tasks get an
 * ErrorCode and are returned together to NetResultOverInterface at the end. checkURL fills the
 * mainURL and subURL fields that net reads, and checkNet sets NetStyle before each attempt.
 */
package org.zalrorix.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.zalrorix.framework.constant.Constant;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.log.Debug;

/**
 *  多任务访问工具类<br>
 *  以异步方式进行的网络连接处理
 */
class MultiNetConnection extends AsyncTask<String, NetTask, List<NetTask>> {
	
	/**
	 * Length of HTTP_HEAD; used to test for the scheme prefix and to strip it.
	 */
	private final int HTTP_HEAD_LENGTH = 7; 
	
	private final String HTTP_HEAD = "http://";
	
	// 请求主机地址
	private String mainURL = "";
	// 请求路径地址
	private String subURL = "";
	
	// 通过接口回调处理结果
	private MultiNetResultInterface backInterface = null;
	
	// 存储请求任务
	private List<NetTask> netTasks = null;
	
	private Context mContext = null;
	
	// 以下属性都是关于WAP和NET切换所用的控制量
	private String NetStyle = "";// 联网类型（判断是normal还是wap）
	private final String NETSTYLE_ERROR = "error";// 联网类型为空
	private final String NETSTYLE_NORMAL = "normal";// 联网类型为normal
	private final String NETSTYLE_CMWAP = "cmwap";// 联网类型为cmwap
	private String cmwap = "10.0.0.172";// CMWAP下代理访问的IP地址
	
	/**
	 * 压入回调接口、请求任务列表和上下文
	 * @param back
	 * @param netTasks
	 * @param context
	 */
	MultiNetConnection(MultiNetResultInterface back, List<NetTask> netTasks, Context context){
		this.backInterface = back;
		this.netTasks = netTasks;
		this.mContext = context;
	}
	
	// 将URL拆分为主机地址和路径地址
	private void checkURL(String url){
		if (url!=null && !"".equals(url)) {
			if (url.length()>HTTP_HEAD_LENGTH && HTTP_HEAD.equals(url.substring(0, HTTP_HEAD_LENGTH))) {
				url = url.substring(HTTP_HEAD_LENGTH, url.length());
			}
			int poisition = url.indexOf("/");
			// With no slash, as in "h", the whole text becomes the host and the path is empty.
			if (poisition == -1) {
				// 没有路径部分
				mainURL = url;
				subURL = "";
				return;
			}
			mainURL = url.substring(0, poisition);
			subURL = url.substring(poisition, url.length());
		}
	}
	
	// 检查当前联网类型
	private void checkNet(){
		ConnectivityManager connectManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 通过连接管理器获取系统网络接口的信息
		NetworkInfo netWrokInfo = connectManager.getActiveNetworkInfo();
		
		// No available network gives error, a mobile network whose extra info contains "cmwap"
		// gives cmwap, and anything else gives normal.
		if (netWrokInfo == null || !netWrokInfo.isAvailable()){
			// 无法获取联网信息
			NetStyle = NETSTYLE_ERROR;
			
		} else if (netWrokInfo!=null && netWrokInfo.isAvailable()) {
			// 可以获取到联网信息
			if(netWrokInfo.getTypeName().toLowerCase().indexOf("mobile")!=-1 && netWrokInfo.getExtraInfo()!=null && netWrokInfo.getExtraInfo().indexOf("cmwap")!=-1) {
				NetStyle = NETSTYLE_CMWAP;
			} else {
				NetStyle = NETSTYLE_NORMAL;
			}
		}
	}
	
	@Override
	protected void onProgressUpdate(NetTask... values) {
		super.onProgressUpdate(values);
		// Only the first value is forwarded, because doInBackground publishes one task per call.
		this.backInterface.NetResultSuccessInterface(values[0]);
	}

	@Override
	protected void onPostExecute(List<NetTask> result) {
		super.onPostExecute(result);
		// 将网络请求的出错的数据返回给前台，用于进行进一步处理
		this.backInterface.NetResultOverInterface(result);
	}

	@Override
	protected List<NetTask> doInBackground(String... url) {
		// Holds only the failed tasks; an empty list means every task succeeded.
		List<NetTask> failNetTask = new ArrayList<NetTask>(3);
		for(int i = 0 ; i < this.netTasks.size(); i++){
			// 获取当前请求任务
			NetTask task = this.netTasks.get(i);
			// 获取当前请求任务的URL
			this.checkURL(task.getUrl());
			// 获取当前请求任务的数据信息
			String sendtext = task.getSendString();
			// 开始请求任务
			byte[] repsonse = this.net(sendtext);
			
			// 再请求
			if(Constant.isException(repsonse)){
				// Each task gets up to three attempts; a true Constant.isException result triggers
				// the next one.
				repsonse = this.net(sendtext);
				if(Constant.isException(repsonse)){
					repsonse = this.net(sendtext);
				}
			}
			
			// After the last attempt, error bytes become the task's ErrorCode. Otherwise the task
			// parses its response before the UI is notified.
			if(Constant.isException(repsonse)){
				task.setErrorCode(new ErrorCode(repsonse));
				failNetTask.add(task);
			}else{
				// 对已经获取的数据进行解析处理
				task.resultProcess(repsonse);
				// 发布进度，回调成功的任务
				this.publishProgress(task);
			}
		}
		return failNetTask;
	}
	
	private byte[] net(String sendtext){
		HttpURLConnection conn = null;
		InputStream in = null;
		ByteArrayOutputStream baos = null;
		BufferedWriter writer = null;
		byte[] response = null;
		
		try{
			
			// The URL is rebuilt on every attempt. Under CMWAP the proxy address replaces the
			// host, and the real host goes in X-Online-Host.
			String urlString = HTTP_HEAD;
			checkNet();
			// 判断当前是否为CMWAP移动网络
			if (NetStyle.equals(NETSTYLE_CMWAP)) {
				urlString += cmwap+subURL;
			}else{
				urlString += mainURL+subURL;
			}
			// java.net包中的URL对象
			URL url = new URL(urlString);
			// 获取联网对象
			conn  = (HttpURLConnection) url.openConnection();
			if (NetStyle.equals(NETSTYLE_CMWAP)) {
				conn.setRequestProperty("X-Online-Host", mainURL);
			}
			// 设置连接基本信息
			// 设置是否受用服务器的返回数据
			conn.setDoInput(true);
			// 设置是否使用联网对象输出缓冲
			if(null != sendtext && !sendtext.equals("")){
				// Output is enabled only when there is a body to send; the method is POST either
				// way.
				conn.setDoOutput(true);
			}
			// 设置联网请求方式
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/html");// 设置请求头
			// 设置连接超时时间
			conn.setConnectTimeout(60000);
			// 设置读取数据超时时间
			conn.setReadTimeout(60000);
			
			// 连接
			conn.connect();
			
			// The body is written as UTF-8 after connect, and the writer is closed before the
			// response is read.
			if(null != sendtext && !sendtext.equals("")){
				// 创建字符缓冲输出对象，将字节流转化为字符流
				writer  = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
				Debug.out("sendtext = "+sendtext);
				// 写入请求数据
				writer.write(sendtext);
				// 清空缓冲，表示已经将数据缓冲完成
				writer.flush();
				writer.close();
			}
			
			in = conn.getInputStream();  
			// 通过缓冲存储来将二进制流拼成一个完成的byte数组
			baos = new ByteArrayOutputStream();
			byte[] ch = new byte[256];
			int len;
			while((len=in.read(ch))>=0){
				baos.write(ch, 0, len);// 将二进制打包
			}
			response = baos.toByteArray();// 打包展开
			baos.close();
			in.close();
			
			// 最后获取直接转换为字符串的数据  
			String backstring = new String(response,"UTF-8");
			Debug.out("backstring = "+backstring);
			
			// An empty body returns the "15" code instead of zero bytes.
			if(response==null||response.length<=0){
				return "15".getBytes();
			}
			
		} catch (MalformedURLException e) {
			// Failures return short ASCII codes instead of throwing: "10" for a malformed URL,
			// "11" for a protocol error, "12" for an encoding error, "14" for an unknown host,
			// "13" for other I/O errors, and "18" for anything else.
			e.printStackTrace();
			return "10".getBytes();
		} catch (ProtocolException e) {
			e.printStackTrace();
			return "11".getBytes();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "12".getBytes();
		} catch (IOException e) {
			e.printStackTrace();
			String str = e.toString().toLowerCase();
			if(str.indexOf("unknownhost")!=-1){
				return "14".getBytes();
			}
			return "13".getBytes();
		} catch (Exception e){
			e.printStackTrace();
			return "18".getBytes();
		}finally {
			// Closes streams that stayed open when an exception skipped the closes above.
			if(baos!=null){
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(writer!=null){
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return response;
	}
}
