/*
 * Requests personal-centre counts for the current user and parses the reply with MyCenterParser
 * into a MyCenterResult. The request body is built from GlobalAttribute values at send time, so
 * those must be set before the task runs. The parsed entity is kept in a field that getResult
 * returns.
 */
package com.calvarix.parser.mycenter;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述:个人中心网络请求类
 */
public class MyCenterNetTask extends NetTask {
	private BaseEntity baseEntity = null;

	public MyCenterNetTask(Object tag, String url, NetResultInterface nri) {
		super(tag, url, nri);
	}

	@Override
	public String getSendString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		// Same envelope as the other requests; only the mode value and the extra elements differ.
		sb.append("<mode>business_2.3</mode>");
		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");
		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");
		sb.append("<user_id>");
		// user_id carries GlobalAttribute.tel, the stored phone value, rather than a separate
		// identifier.
		sb.append(GlobalAttribute.tel);
		sb.append("</user_id>");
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
		return null;
	}

	@Override
	public Object resultProcess(byte[] bytes) {
		try {
			// The reply is decoded as UTF-8 and trimmed before MyCenterParser reads it.
			String result = new String(bytes, "UTF-8");
			result = result.trim();
			Debug.out("login backstring = " + result);
			AbstractBaseParser parser = new MyCenterParser();
			baseEntity = parser.parser(result);
		} catch (Exception e) {
		}
		// Any exception from decoding or parsing is discarded, so the caller gets the field's
		// current value, which may be null.
		return baseEntity;
	}

	@Override
	public Object getResult() {
		return baseEntity;
	}

}
