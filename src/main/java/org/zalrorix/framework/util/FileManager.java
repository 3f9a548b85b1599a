/*
 * Saves and loads PNG bitmaps in one directory under external storage. Callers name files with
 * getFileName, check them with isFileExist, and read or write them with loadFile and SaveFile.
 */
package org.zalrorix.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD卡文件管理：dir为相对SD卡根目录的路径，图片以由URL得出的文件名保存在其中
 */
public class FileManager {

	/**
	 * Read once, when each instance is built.
	 */
	private File root = Environment.getExternalStorageDirectory();
	private File dir = null;

	public FileManager(String dir) {
		this.dir = new File(root, dir);
	}

	/**
	 * These two take their own relative path, not the instance's directory.
	 */
	public boolean isExistDir(String dir) {
		return new File(root, dir).isDirectory();
	}

	public boolean createDir(String dir) {
		return new File(root, dir).mkdirs();
	}

	public String getDirPath() {
		return dir.getAbsolutePath();
	}

	/**
	 * URL或文件名转为合法文件名：去掉协议，非字母数字和点的字符换成下划线
	 */
	public String getFileName(String url) {
		return url.replaceFirst("^[a-zA-Z]+://", "").replaceAll("[^a-zA-Z0-9.]", "_");
	}

	public boolean isFileExist(String fileName) {
		return new File(dir, fileName).isFile();
	}

	public Bitmap loadFile(String fileName, boolean b) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(new File(dir, fileName));
		try {
			// Gives null when the file cannot be decoded as a bitmap.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public boolean SaveFile(String fileName, Bitmap bmp) {
		if (bmp == null || fileName == null) {
			return false;
		}
		try {
			// Creates missing parent folders first, so the first save into a new directory works.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			try {
				return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// An IOException from close is caught below too, so the method can return false
				// even after compress succeeded.
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
