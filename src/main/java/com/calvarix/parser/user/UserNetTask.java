/*
 * Sends one user request and parses its reply with the parser passed in. getSendString builds an
 * XML body from the mode, company, source and user elements, followed by one element per entry in
 * names. resultProcess decodes the reply as UTF-8 and stores the parsed entity, and getResult
 * returns that stored entity.
 */
package com.calvarix.parser.user;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述:当前用户的订单、地址和支付请求：mode、company_id、from、user_id，再加各请求自己的元素，
 * 返回由给定的解析类解析
 */
public class UserNetTask extends NetTask {
	private BaseEntity baseEntity = null;
	private String mode = null;
	private String[] names = null;
	private String[] values = null;
	private AbstractBaseParser parser = null;

	public UserNetTask(Object tag, String url, NetResultInterface nri, String mode, String[] names,
			String[] values, AbstractBaseParser parser) {
		super(tag, url, nri);
		this.mode = mode;
		this.names = names;
		this.values = values;
		this.parser = parser;
	}

	@Override
	public String getSendString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<mode>" + mode + "</mode>");
		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");
		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");
		sb.append("<user_id>");
		sb.append(GlobalAttribute.tel);
		sb.append("</user_id>");
		// names and values pair up by index, so values must be at least as long as names. For
		// example, names {"page"} with values {"2"} adds <page>2</page>.
		for (int i = 0; i < names.length; i++) {
			sb.append("<" + names[i] + ">");
			sb.append(escapeXml(values[i]));
			sb.append("</" + names[i] + ">");
		}
		sb.append("</dns>");
		return sb.toString().trim();
	}

	/** 转义用户输入中的 XML 特殊字符 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first so that the & in the later &lt; and &gt; is not escaped again; for
		// example, "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String getDownLoadImgUrl() {
		return null;
	}

	@Override
	public Object resultProcess(byte[] bytes) {
		// If decoding or parsing throws, the exception is caught here and the method returns
		// whatever baseEntity already held, which is null when no earlier call succeeded.
		try {
			String result = new String(bytes, "UTF-8");
			result = result.trim();
			Debug.out(mode + " backstring = " + result);
			baseEntity = parser.parser(result);
		} catch (Exception e) {
		}
		return baseEntity;
	}

	@Override
	public Object getResult() {
		return baseEntity;
	}

}
