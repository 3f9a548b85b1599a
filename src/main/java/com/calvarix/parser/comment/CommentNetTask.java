/*
 * Requests the comment list for one data id and type, and turns the reply into a Comment.
 * getSendString builds the request XML from the constructor values plus the company id and screen
 * size in GlobalAttribute. resultProcess decodes the UTF-8 reply and runs CommentParser, and
 * getResult returns that same entity afterwards.
 */
package com.calvarix.parser.comment;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述:评论列表网络请求类，返回评论页面地址
 */
public class CommentNetTask extends NetTask {
	private BaseEntity baseEntity = null;
	private String data_id = null;
	private String type = null;

	public CommentNetTask(Object tag, String url, NetResultInterface nri, String data_id, String type) {
		super(tag, url, nri);
		this.data_id = data_id;
		this.type = type;
	}

	@Override
	public String getSendString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<mode>business_5.1</mode>");
		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");
		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");
		sb.append("<data_id>");
		sb.append(data_id);
		sb.append("</data_id>");
		sb.append("<type>");
		sb.append(type);
		sb.append("</type>");
		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");
		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");
		sb.append("</dns>");
		return sb.toString().trim();
	}

	@Override
	public String getDownLoadImgUrl() {
		// This request names no image to download.
		return null;
	}

	@Override
	public Object resultProcess(byte[] bytes) {
		try {
			String result = new String(bytes, "UTF-8");
			// Trimming keeps any whitespace in front of the XML declaration from breaking the
			// parse.
			result = result.trim();
			Debug.out("comment backstring = " + result);
			AbstractBaseParser parser = new CommentParser();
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
