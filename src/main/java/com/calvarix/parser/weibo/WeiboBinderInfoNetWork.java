/*
 * Builds a mode 10.3 XML query from GlobalAttribute values and parses the UTF-8 reply into a
 * WeiboBinderInfo through WeiboBinderInfoParser. No per-call input is taken: info id, tel and
 * screen size are read when getSendString runs. resultProcess keeps the parsed entity in
 * baseEntity for getResult.
 */
package com.calvarix.parser.weibo;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

public class WeiboBinderInfoNetWork extends NetTask{

	/**
	 * Stays null until resultProcess assigns a parse result.
	 */
	private BaseEntity baseEntity = null;
	
	public WeiboBinderInfoNetWork(Object tag, String url,
			NetResultInterface nri) {
		super(tag, url, nri);
	}

	@Override
	public String getSendString() {
		
		StringBuffer backString = new StringBuffer();
		//<dns><mode>10.3</mode><info_id>1</info_id><identify>xxxxxxx</identify><screen_width>480</screen_width><screen_height>800</screen_height></dns>
		
		backString.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		backString.append("<dns>");
		backString.append("<mode>");
		backString.append("10.3");
		backString.append("</mode>");
		backString.append("<info_id>");
		backString.append(GlobalAttribute.infoId);
		backString.append("</info_id>");
		backString.append("<identify>");
		backString.append(GlobalAttribute.tel);
		
		backString.append("</identify>");
		backString.append("<screen_width>");
		backString.append(GlobalAttribute.ScreenWidth);
		backString.append("</screen_width>");
		backString.append("<screen_height>");
		backString.append(GlobalAttribute.ScreenHeight);
		backString.append("</screen_height>");
		backString.append("</dns>");
		// trim has nothing to strip here, because the buffer starts with the XML declaration and
		// ends with the closing tag.
		return backString.toString().trim();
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
				// On any exception in decoding or parsing, the empty catch leaves baseEntity
				// unchanged, so the caller gets null or the earlier result.
				String backString = new String(bytes,"UTF-8");
				backString = backString.trim();
				Debug.out("login backstring = "+backString);
				impl = new WeiboBinderInfoParser();
				baseEntity = impl.parser(backString);
			} catch (Exception e) {
		}
		return  baseEntity;
	}
}
