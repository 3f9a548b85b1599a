/*
 * Stores and reads the Renren access token and secret as strings in the private preferences file
 * named by tokenDb_renren.
 */
package com.calvarix.ui.share.api.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 人人分享结果保存与获取
 * 
 */
public final class RenrenManager extends ShareManager {

	public RenrenManager(Context context) {
		 
		super(context);

	}

	 
	/**
	 * Each save opens the file, writes one key and commits at once, so every call is a separate
	 * disk write.
	 */
	public void saveSecert(String secert) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_renren, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SECERTKEY_RENREN, secert);
		editor.commit();
	}

	 
	public void saveAccessToken(String TockenStr) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_renren, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(TOKENKEY_RENREN, TockenStr);
		editor.commit();
	}

	 
	public String getAccessToken() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_renren, mode);
		// A token that was never saved, or was cleared, comes back as an empty string, not null.
		return sp.getString(TOKENKEY_RENREN, "");
	}

	 
	public String getSecert() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_renren, mode);
		return sp.getString(SECERTKEY_RENREN, "");
	}

	 

	@Override
	public void clearWeiboInfo() {
		// Empties the whole Renren file, removing both token and secret.
		SharedPreferences sp = context.getSharedPreferences(tokenDb_renren, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
}
