/*
 * Sends a new comment on one data id on behalf of the logged-in user, and turns the reply into a
 * SubmitComment. getSendString builds the request XML from the constructor values,
 * GlobalAttribute.companyId, and GlobalAttribute.tel as the user id. Only the comment text is
 * passed through escapeXml. resultProcess decodes the reply as UTF-8 and runs SubmitCommentParser,
 * and getResult returns that same entity afterwards.
 */
package com.calvarix.parser.comment;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述:提交评论网络请求类，评论人为当前登录用户
 */
public class SubmitCommentNetTask extends NetTask {
	private BaseEntity baseEntity = null;
	private String data_id = null;
	private String is_chainStore = null;
	private String content = null;

	public SubmitCommentNetTask(Object tag, String url, NetResultInterface nri, String data_id,
			String is_chainStore, String content) {
		super(tag, url, nri);
		this.data_id = data_id;
		this.is_chainStore = is_chainStore;
		this.content = content;
	}

	@Override
	public String getSendString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<mode>business_5.2</mode>");
		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");
		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");
		sb.append("<user_id>");
		sb.append(GlobalAttribute.tel);
		sb.append("</user_id>");
		sb.append("<data_id>");
		sb.append(data_id);
		sb.append("</data_id>");
		sb.append("<is_chainStore>");
		sb.append(is_chainStore);
		sb.append("</is_chainStore>");
		sb.append("<content>");
		// A null content is appended as the four letters null, because escapeXml passes null
		// through.
		sb.append(escapeXml(content));
		sb.append("</content>");
		sb.append("</dns>");
		return sb.toString().trim();
	}

	/** 转义用户输入中的 XML 特殊字符 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first, so the ampersands that &lt; and &gt; introduce are not escaped
		// again. For example, "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String getDownLoadImgUrl() {
		return null;
	}

	@Override
	public Object resultProcess(byte[] bytes) {
		try {
			String result = new String(bytes, "UTF-8");
			result = result.trim();
			Debug.out("submit comment backstring = " + result);
			AbstractBaseParser parser = new SubmitCommentParser();
			baseEntity = parser.parser(result);
		} catch (Exception e) {
		}
		// After an exception the previous entity is returned, which is null if nothing has been
		// parsed yet.
		return baseEntity;
	}

	@Override
	public Object getResult() {
		return baseEntity;
	}

}
