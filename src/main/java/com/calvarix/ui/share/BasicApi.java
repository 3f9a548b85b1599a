/*
 * Caches the screen size in static fields on the first init call that has an Activity, and keeps
 * the cached values while both are non-zero.
 */
package com.calvarix.ui.share;

import android.app.Activity;
import android.util.DisplayMetrics;

public abstract class BasicApi {
	/** 设备参数*/
	public static int ScreenWidth =0;
	public static int ScreenHeight =0;
	
	/**
	 * 获取屏幕初始化
	 * 
	 * @param aContext
	 */
	public static void init(Activity aContext) {
		initScreen(aContext);
	}
	/** 获取屏幕数据 */
	@SuppressWarnings("deprecation")
	private static void initScreen(Activity aContext) {
		// A zero in either field forces a fresh read, so a half-filled pair is always replaced.
		if (ScreenWidth == 0 ||ScreenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			aContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
			ScreenWidth = dm.widthPixels;
			ScreenHeight = dm.heightPixels;
		}
	}
	
	/** 标记api的调用来源 */
	public String from=null;
}
