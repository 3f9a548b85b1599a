/*
 * Downloads one image by URL on a background thread, making at most three attempts, and returns it
 * to a callback on the UI thread together with the caller's id, type tag and URL.
 * setDownloadImageBackInterface must be called before execute, because checkNet reads the stored
 * activity and onPostExecute calls the stored callback. Each attempt checks the network again. On
 * a CMWAP mobile connection the request goes through the proxy address, with the real host sent in
 * an X-Online-Host header.
 */
package org.zalrorix.framework.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 功能：异步下载网络图片，完成后通过接口返回给调用方<br>
 */
public class DownLoadImageTask extends AsyncTask<String, String, Bitmap> {

	// 图片返回的接口
	private DownLoadImageBackInterface mImageBackInterface = null;
	// 当前图片类型的控件文本框的ID
	private int mId = -1;
	// 当前图片所属的类型
	private String mStype = "";
	
	// 当前下载图片的路径
	private String mPic_Path = "";
	
	// 跳转Activity
	private Activity mActivity = null;
	
	// 以下属性都是关于WAP和NET切换所用的控制量
	private String NetStyle = "";// 联网类型（判断是normal还是wap）
	private final String NETSTYLE_ERROR = "error";// 联网类型为空
	private final String NETSTYLE_NORMAL = "normal";// 联网类型为normal
	private final String NETSTYLE_CMWAP = "cmwap";// 联网类型为cmwap
	
	/**
	 * 入口方法：初始化设置
	 */
	public void setDownloadImageBackInterface(DownLoadImageBackInterface imagebackinterface, int id, String stype, Activity activity){
		this.mImageBackInterface = imagebackinterface;
		this.mId = id;
		this.mStype = stype;
		this.mActivity = activity;
	}
	
	// 检查当前联网类型
	private void checkNet(){
		ConnectivityManager connectManager = (ConnectivityManager) this.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 通过连接管理器获取系统网络接口的信息
		NetworkInfo netWrokInfo = connectManager.getActiveNetworkInfo();
		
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
	protected void onPostExecute(Bitmap result) {
		// mPic_Path was set by the last net attempt, so the callback receives the URL even when
		// the bitmap is null.
		super.onPostExecute(result);
		// 线程执行完成后返回对于的图片
		this.mImageBackInterface.DownImageBackInterface(this.mId, result, this.mStype, mPic_Path);
	}

	/**
	 * 方法解释：网络获取图片，失败时最多重试两次<br>
	 * 输入参数解释：
	 * @param params 第一个参数为图片的URL
	 * @return 下载到的图片，失败时为null
	 */
	@Override
	protected Bitmap doInBackground(String... params) {
		// 调用下载方法
		Bitmap bitmap = this.net(params);
		// A null result comes from a caught exception or from bytes that do not decode.
		if(bitmap == null){
			bitmap = this.net(params);
			if(bitmap == null){
				bitmap = this.net(params);
			}
		}
		return bitmap;
	}
	
	private Bitmap net(String... params){
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			// 设置该异步的URL参数
			// java.net包中的URL对象
			String urlString = params[0];
			mPic_Path = urlString;
			// 原始主机地址
			String mainurl = "";
			
			checkNet();
			if(NetStyle.equals(NETSTYLE_CMWAP)){
				// 如果是CMWAP，经由代理地址访问
				String[] urlParts = urlString.replace("http://", "").split("/");
				mainurl = urlParts[0];
				urlString = urlString.replace(urlParts[0], "10.0.0.172");
			}
			URL url = new URL(urlString);
			/*
			 * url.openConnection() 创建一个联网对象urlConnection
			 */
			conn  = (HttpURLConnection) url.openConnection();
			if(NetStyle.equals(NETSTYLE_CMWAP)){
				conn.setRequestProperty("X-Online-Host", mainurl);
			}
			// 设置连接基本信息
			conn.setDoInput(true);
			conn.connect();
			// 获取联网输入流，也就是返回的二进制流
			InputStream is = conn.getInputStream();
			// 通过缓冲存储来将二进制流拼成一个完成的byte数组
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] ch = new byte[256];
			int len;
			// read returns -1 at the end of the stream; until then each chunk is copied into the
			// buffer.
			while((len=is.read(ch))>=0){
				baos.write(ch, 0, len);// 将二进制打包
			}
			byte[] response = baos.toByteArray();// 打包展开
			baos.close();
			is.close();
			
			//将byte[]转换为bitmap
			bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);
		} catch (MalformedURLException e) {
		} catch (ProtocolException e) {
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		} finally {
			// Also closes the input stream when the read or the status fails.
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Stays null after any caught exception, which doInBackground counts as a failed attempt.
		return bitmap;
	}
	
}
