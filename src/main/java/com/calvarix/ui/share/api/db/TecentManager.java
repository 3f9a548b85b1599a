/*
 * Stores and reads the Tencent Weibo token, expiry, open id and open key as strings in the private
 * preferences file named by tokenDb_tecent. Each save writes one key and commits straight away, so
 * saving all four values takes four separate commits. Each getter reopens the file and returns an
 * empty string for a missing key. clearWeiboInfo removes all four at once.
 */
package com.calvarix.ui.share.api.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 腾讯微博分享结果保存与获取
 * 
 */
public final class TecentManager extends ShareManager {

	public TecentManager(Context context) {
		 
		super(context);

	}

	 
	/**
	 * Saves the open id under OPENID_TECENT; read back by getOpenId.
	 */
	public void saveOpenId(String openId) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(OPENID_TECENT, openId);
		editor.commit();
	}

	 
	/**
	 * Saves the open key under OPENKEY_TECENT; read back by getOpenkey.
	 */
	public void saveOpenkey(String openKeyStr) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(OPENKEY_TECENT, openKeyStr);
		editor.commit();
	}

	 
	/**
	 * The expiry is kept exactly as passed in, as a string, with no parsing.
	 */
	public void saveExpiresIn(String timeStamp) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(TIMEKEY_TECENT, timeStamp);
		editor.commit();
	}

	 
	/**
	 * Overwrites any earlier token; nothing is kept from before.
	 */
	public void saveAccessToken(String TockenStr) {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(TOKENKEY_TECENT, TockenStr);
		editor.commit();
	}

	 
	/**
	 * Empty string once cleared or never saved.
	 */
	public String getAccessToken() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		return sp.getString(TOKENKEY_TECENT, "");
	}

	 
	/**
	 * Returns the stored expiry string unchanged, or empty if none.
	 */
	public String getExpiresIn() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		return sp.getString(TIMEKEY_TECENT, "");
	}

	 
	/**
	 * Empty string when no open id has been saved.
	 */
	public String getOpenId() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		return sp.getString(OPENID_TECENT, "");
	}

	 
	/**
	 * Empty string when no open key has been saved.
	 */
	public String getOpenkey() {
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		return sp.getString(OPENKEY_TECENT, "");
	}

	 

	@Override
	public void clearWeiboInfo() {
		// Clears token, expiry, open id and open key together, leaving the Sina and Renren files
		// alone.
		SharedPreferences sp = context.getSharedPreferences(tokenDb_tecent, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
}
