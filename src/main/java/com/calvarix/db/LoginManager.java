/*
 * Keeps the saved user name and password in the login preferences file, opened with the mode the
 * caller passes. saveUserInfo writes both keys in one commit, loadUserInfo reads them back as a
 * pair, and clearLoginInfo removes every key in that file.
 */
package com.calvarix.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录的用户名和密码
 */
public class LoginManager {

	private SharedPreferences preferences = null;

	public LoginManager(Context context, int mode) {
		preferences = context.getSharedPreferences("login", mode);
	}

	/**
	 * @return {用户名, 密码}，未保存时为空字符串
	 */
	public String[] loadUserInfo() {
		return new String[] { preferences.getString("user", ""), preferences.getString("password", "") };
	}

	public void saveUserInfo(String user, String password) {
		preferences.edit().putString("user", user).putString("password", password).commit();
	}

	public void clearLoginInfo() {
		preferences.edit().clear().commit();
	}
}
