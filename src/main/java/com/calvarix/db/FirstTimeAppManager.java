/*
 * Remembers in the private first_time_app preferences whether the app has started before:
 * loadIsFirstTimeApp returns true until saveIsFirstTimeApp stores a value, which commit writes
 * synchronously.
 */
package com.calvarix.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 是否第一次启动应用
 */
public class FirstTimeAppManager {

	private SharedPreferences preferences = null;

	public FirstTimeAppManager(Context context) {
		preferences = context.getSharedPreferences("first_time_app", Context.MODE_PRIVATE);
	}

	public boolean loadIsFirstTimeApp() {
		return preferences.getBoolean("first", true);
	}

	public void saveIsFirstTimeApp(boolean first) {
		preferences.edit().putBoolean("first", first).commit();
	}
}
