/*
 * Sends a login request as a hand-built XML document and turns the reply bytes into a LoginResult
 * through LoginParser. The password and user name come from the constructor and are escaped. The
 * app and screen values are read from GlobalAttribute when the request string is built.
 * resultProcess keeps the parsed entity in a field that getResult later returns.
 */
package com.calvarix.parser.login;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述:登陆接口
 */
public class Login_NetWork extends NetTask {
	private String password = null;
	private String userName = null;
	/**
	 * Stays null until resultProcess parses a reply, and keeps its old value if a later parse
	 * throws.
	 */
	private BaseEntity baseEntity = null;

	public Login_NetWork(Object tag, String url, NetResultInterface nri,
			String password, String userName) {
		super(tag, url, nri);
		this.password = password;
		this.userName = userName;
	}

	@Override
	public String getSendString() {
		StringBuffer sb = new StringBuffer();

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<mode>2.4</mode>");
		sb.append("<password>");
		sb.append(escapeXml(this.password));
		sb.append("</password>");
		sb.append("<infoId>");
		sb.append(GlobalAttribute.infoId);
		sb.append("</infoId>");
		sb.append("<app_id>");
		sb.append(GlobalAttribute.appId);
		sb.append("</app_id>");
		sb.append("<tel>");
		// The user name is sent in the tel element.
		sb.append(escapeXml(this.userName));
		sb.append("</tel>");
		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");
		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");
		sb.append("</dns>");

		return sb.toString();
	}

	/** 转义用户输入中的 XML 特殊字符 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so that the ampersands added by the later replacements
		// are not escaped again. For example, a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String getDownLoadImgUrl() {
		return null;
	}

	@Override
	public Object resultProcess(byte[] bytes) {
		try {
			// The reply bytes are decoded as UTF-8 and trimmed before parsing.
			String result = new String(bytes, "UTF-8");
			result = result.trim();
			Debug.out("login backstring = " + result);
			AbstractBaseParser parser = new LoginParser();
			baseEntity = parser.parser(result);
		} catch (Exception e) {
		}
		// If decoding or parsing throws, the exception is discarded and the field's current value
		// is returned: null, or the entity from an earlier call.
		return baseEntity;
	}

	@Override
	public Object getResult() {
		return baseEntity;
	}

}
