/*
 * Process-wide static settings and runtime state that every screen reads and writes directly. The
 * configuration strings start as null, and the screen size starts as 0, until they are assigned.
 * The login, message and comment flags change while the app runs. None of the fields is
 * synchronized except the messages Vector.
 */
package com.calvarix.tool;

import com.calvarix.message.InstantMessage;

import java.util.Vector;

/**
 * 全局设置与状态：LoadingActivity从R.string读入设置，登录与消息状态在运行中改变
 */
public class GlobalAttribute {

	/**
	 * Both stay 0 until assigned. BodyInfo_Product sizes each product thumbnail as ScreenWidth /
	 * 3, so a 720 px wide screen gives 240 px squares, and an unset width gives 0.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;

	/**
	 * Request code reads url as the endpoint for every SendXml request and MyCenter request, so it
	 * must be set before any of them run.
	 */
	public static String companyId = null;
	public static String url = null;
	public static String loginUrl = null;
	public static String weiboUrl = null;
	public static String appId = null;
	public static String infoId = null;
	public static String shareWeiboUrl = null;
	public static String packType = null;
	public static String updateAppUrl = null;
	public static String dallanexUrl = null;
	public static String voteStyleId = null;

	public static String AppKey_Sina = null;
	public static String AppKey_Tecent = null;
	public static String AppKey_Renren = null;
	public static String AppSecret_Sina = null;
	public static String AppSecret_Tecent = null;
	public static String AppSecret_Renren = null;
	public static String AppUrl_Sina = null;
	public static String AppUrl_Tecent = null;
	public static String AppUrl_Renren = null;
	public static String AppId_Renren = null;

	// 是否已登录
	public static boolean isLoginSuccess = false;
	// 新消息是否已读
	public static boolean isReadMsg = true;
	// 是否显示评论
	public static boolean isComment = true;
	// 登录的手机号
	public static String tel = null;
	// 消息服务
	public static InstantMessage msg = null;
	// 收到的消息 {内容, 图片地址}
	public static Vector<String[]> messages = new Vector<String[]>();
}
