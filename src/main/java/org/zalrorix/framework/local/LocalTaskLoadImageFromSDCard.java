/*
 * Decodes an image file from a given path on a background thread and hands the bitmap to a
 * callback on the UI thread. doInBackground picks a downsampling factor from the file size, so
 * larger files decode at lower resolution. onPostExecute passes the result to the interface stored
 * by setBackInterface, which must be set before the task runs; the result is null when the file is
 * missing or cannot be decoded.
 */
package org.zalrorix.framework.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;

/**
 * 从SD卡中读取图片
 */
public class LocalTaskLoadImageFromSDCard extends AsyncTask<String, String, Bitmap> {
	
	// 将读取图片的Bitmap交给接收者去使用
	private LocalTaskLoadImageFromSDCardInterface backInterface = null;

	// 提供接口放到外面
	public void setBackInterface(LocalTaskLoadImageFromSDCardInterface backinterface){
		this.backInterface = backinterface;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// 读取完成，返回给接收者去使用
		this.backInterface.localTaskLoadImageFromSDCardInterface(result);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		File file = new File(params[0]);
		if (file.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			//本地图片压缩
			if (file.length() < 20480) {
				opts.inSampleSize = 1;
			} else if(file.length()<50*1024){
				opts.inSampleSize = 2;
			} else if(file.length()<300*1024){
				opts.inSampleSize = 4;
			} else if(file.length()<800*1024){
				opts.inSampleSize = 6;
			} else if(file.length()<1024*1024){
				opts.inSampleSize = 8;
			} else {
				opts.inSampleSize = 10;
			}
			
			bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
		}
		
		return bitmap;
	}

}
