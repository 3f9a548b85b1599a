/*
 * Caches one menu XML string under the content key of the private menu preferences. saveContent
 * overwrites that single copy with a synchronous commit, and getContent reads it back.
 */
package com.calvarix.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存菜单的XML，无网络时用它进入主界面
 */
public class TagButtonGroupManager {

	private SharedPreferences preferences = null;

	public TagButtonGroupManager(Context context) {
		preferences = context.getSharedPreferences("menu", Context.MODE_PRIVATE);
	}

	/**
	 * @return 缓存的菜单XML，没有时为空字符串
	 */
	public String getContent() {
		return preferences.getString("content", "");
	}

	public void saveContent(String content) {
		preferences.edit().putString("content", content).commit();
	}
}
