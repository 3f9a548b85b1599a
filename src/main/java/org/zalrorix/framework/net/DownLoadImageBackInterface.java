package org.zalrorix.framework.net;

import android.graphics.Bitmap;

/**
 * 传递图片回来所用的接口类
 */
public interface DownLoadImageBackInterface {
	
	/**
	 * 图片走完了，后续流程（需要用第二个参数，自行判断）
	 * 
	 * @param id 当前控件的文本框ID，防止多张图一起显示的时候出现乱序
	 * @param bitmap 该张图片
	 * @param style 是哪种类型的下载
	 * @param picPath 该张图片的下载地址
	 */
	public void DownImageBackInterface(int id, Bitmap bitmap, String style, String picPath);
	
}
