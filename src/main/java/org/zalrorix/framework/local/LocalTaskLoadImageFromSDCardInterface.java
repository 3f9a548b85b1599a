package org.zalrorix.framework.local;

import android.graphics.Bitmap;

/**
 * 从SD卡读取图片完成后返回的接口
 */
public interface LocalTaskLoadImageFromSDCardInterface {

	/**
	 * 将加载好的图片传递给服务类
	 */
	public void localTaskLoadImageFromSDCardInterface(Bitmap bitmap);
	
}
