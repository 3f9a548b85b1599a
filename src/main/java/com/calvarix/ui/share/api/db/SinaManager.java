/*
 * Stores and reads the Sina access token and its expiry value as strings in the private
 * preferences file named by tokenDb_sina.
 */
package com.calvarix.ui.share.api.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新浪分享结果保存与获取
 * 
 */
public final class SinaManager extends ShareManager {

	public SinaManager(Context context) {

		super(context);
	}

	/**
	 * The expiry is kept as the string handed in; no parsing or unit conversion happens here.
	 */
	public void saveExpiresIn(String timeStamp) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_sina, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(TIMEKEY_SINA, timeStamp);
		editor.commit();
	}

	 
	public void saveAccessToken(String TockenStr) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_sina, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(TOKENKEY_SINA, TockenStr);
		editor.commit();
	}

	 
	public String getAccessToken() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_sina, mode);
		// A missing token comes back as an empty string, so callers test for empty, not null.
		return sp.getString(TOKENKEY_SINA, "");
	}

	 
	public String getExpiresIn() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_sina, mode);
		return sp.getString(TIMEKEY_SINA, "");
	}

	 

	@Override
	public void clearWeiboInfo() {
		// Removes both token and expiry by clearing the whole Sina file in one commit.
		SharedPreferences sp = context.getSharedPreferences(tokenDb_sina, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

}
