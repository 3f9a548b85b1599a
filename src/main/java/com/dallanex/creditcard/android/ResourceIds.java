/*
 * Looks up drawables by name in the running app's own package. getResourceId is the same lookup as
 * getDrawableId.
 */
package com.dallanex.creditcard.android;

import android.content.Context;

/**
 * 按名称查找图片资源（本包不使用R），找不到时为0
 */
class ResourceIds {

	static int getResourceId(Context context, String name) {
		return getDrawableId(context, name);
	}

	static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
