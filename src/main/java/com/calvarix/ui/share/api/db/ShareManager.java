/*
 * Holds the preference file names and key names shared by the per-network stores, plus the Context
 * they use to open files. Each subclass reads and writes only its own file, all in MODE_PRIVATE. A
 * key name can repeat across networks without clashing because each network has a separate file.
 * Subclasses must implement clearWeiboInfo to wipe their file.
 */
package com.calvarix.ui.share.api.db;

import android.content.Context;

/**
 * 各个分享结果保存与获取的公共字段
 * 
 */
public abstract class ShareManager {

	// ================Shared Preferences=================
	protected final int mode = android.content.Context.MODE_PRIVATE;
	/**
	 * One preferences file per network, so clearing one network leaves the others intact.
	 */
	protected final String tokenDb_tecent = "token_tecent_db";
	protected final String tokenDb_sina = "token_sina_db";
	protected final String tokenDb_renren = "token_renren_db";
	// ================腾讯微薄token_weibo================
	protected static final String TOKENKEY_TECENT = "TOKENKEY_TECENT";
	/**
	 * The Tencent store saves open id and open key next to the token and expiry time.
	 */
	protected static final String OPENID_TECENT = "OPENID_TECENT";
	protected static final String OPENKEY_TECENT = "OPENKEY_TECENT";
	protected static final String TIMEKEY_TECENT = "TIMEKEY_TECENT";
	// ================新浪微薄token_weibo================
	protected static final String TOKENKEY_SINA = "TOKENKEY_SINA";
	protected static final String TIMEKEY_SINA = "TIMEKEY_SINA";
	// ================人人网微博token_weibo================
	protected static final String TOKENKEY_RENREN = "TOKENKEY_RENREN";
	/**
	 * Key for the Renren secret, written by RenrenManager next to its token.
	 */
	protected static final String SECERTKEY_RENREN = "SECERTKEY_RENREN";

	// ================各个微博的openid======================
	protected static final String OPENID_SINA = "OPENID_SINA";
	/**
	 * Declared here but not read by the stores in this package.
	 */
	protected static final String OPENID_RENREN = "OPENID_RENREN";
	// ================各个微博的OPENKEY======================
	protected static final String OPENKEY_SINA = "OPENKEY_SINA";
	protected static final String OPENKEY_RENREN = "OPENKEY_RENREN";
	/**
	 * Used to open the preference files; whatever Context the caller passes in is kept as given.
	 */
	protected Context context = null;

	 

	/**
	 * Subclasses pass an Activity or other Context here; ShareApi passes its activity.
	 */
	public ShareManager(Context context) {
		this.context = context;
	}

	/**
	 * Each subclass clears its own file and leaves the other networks' files as they are.
	 */
	public abstract void clearWeiboInfo();

}
