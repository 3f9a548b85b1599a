/*
 * Builds the XML request for an email password reset and parses the reply into a Resetpwd_Email.
 * getSendString wraps the email, the app name and the global infoId and appId in a dns root.
 * resultProcess decodes the UTF-8 reply, parses it and keeps the entity that getResult returns.
 */
package com.calvarix.parser.resetpwd_email;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 功能描述:邮箱找回密码接口，发往loginUrl，mode为2.6
 */
public class Resetpwd_EmailNetWork extends NetTask {

	private String email = null;
	private String appName = null;
	private BaseEntity baseEntity = null;

	public Resetpwd_EmailNetWork(Object tag, String url, NetResultInterface nri, String email, String appName) {
		super(tag, url, nri);
		this.email = email;
		this.appName = appName;
	}

	@Override
	public String getSendString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<mode>2.6</mode>");
		// Email and app name go through escapeXml; infoId and appId are appended without escaping.
		sb.append("<email>").append(escapeXml(email)).append("</email>");
		sb.append("<app_name>").append(escapeXml(appName)).append("</app_name>");
		sb.append("<infoId>").append(GlobalAttribute.infoId).append("</infoId>");
		sb.append("<app_id>").append(GlobalAttribute.appId).append("</app_id>");
		sb.append("</dns>");
		return sb.toString();
	}

	private static String escapeXml(String value) {
		// Escapes & first so the ampersands of later entities are not escaped again; for example
		// "a<b&c" becomes "a&lt;b&amp;c". A null value throws NullPointerException.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String getDownLoadImgUrl() {
		return null;
	}

	@Override
	public Object resultProcess(byte[] bytes) {
		// Exceptions are swallowed, so a failed parse returns the previous entity, null on the
		// first call.
		try {
			String result = new String(bytes, "UTF-8").trim();
			Debug.out("resetpwd backstring = " + result);
			baseEntity = new Resetpwd_EmailParser().parser(result);
		} catch (Exception e) {
		}
		return baseEntity;
	}

	@Override
	public Object getResult() {
		return baseEntity;
	}
}
