/*
 * Builds an XML document with mode 9.1 for this task and turns the UTF-8 response bytes into an
 * UpdateApp entity through UpdateAppParser. The version given to the constructor is the only
 * per-call value. App id, company id and pack type are read from GlobalAttribute each time
 * getSendString runs. resultProcess stores the parsed entity in baseEntity, which getResult then
 * returns.
 */
package com.calvarix.parser.update_app;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

public class UpdateAppNetWork  extends NetTask{

	private String version = null;
	/**
	 * Stays null until resultProcess assigns a parse result.
	 */
	private BaseEntity baseEntity = null;
	
	public UpdateAppNetWork(Object tag, String url,
			NetResultInterface nri,String version) {
		super(tag, url, nri);
		this.version = version;
	}

	@Override
	public String getSendString() {
		StringBuffer backString = new StringBuffer();
		//应用服务 - 版本更新
		backString.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		backString.append("<dns>");
		backString.append("<mode>9.1</mode>");
		backString.append("<phone_model>");
		backString.append("android_1.5_320-480");
		backString.append("</phone_model>");
		backString.append("<app_id>");
		backString.append(GlobalAttribute.appId);
		backString.append("</app_id>");
		backString.append("<version>");
		// Appended as given, so a null version yields the literal text null inside the element.
		backString.append(version);
		backString.append("</version>");
		backString.append("<company_id>");
		backString.append(GlobalAttribute.companyId);
		backString.append("</company_id>");
		backString.append("<sort>");
		backString.append("common");
		backString.append("</sort>");
		backString.append("<packType>");
		backString.append(GlobalAttribute.packType);
		backString.append("</packType>");
		backString.append("</dns>");
		return backString.toString();
	}

	@Override
	public String getDownLoadImgUrl() {
		return null;
	}

	@Override
	public Object getResult() {
		return baseEntity;
	}

	@Override
	public Object resultProcess(byte[] bytes) {
	    AbstractBaseParser impl = null;
		try {
			// Any exception, including a parse failure, is caught below. baseEntity then keeps its
			// previous value, which is null on a first call.
			String backString = new String(bytes,"UTF-8");
			backString = backString.trim();
			Debug.out("login backstring = "+backString);
			impl = new UpdateAppParser();
			baseEntity = impl.parser(backString);
		} catch (Exception e) {
		}
		return  baseEntity;
	}

}
