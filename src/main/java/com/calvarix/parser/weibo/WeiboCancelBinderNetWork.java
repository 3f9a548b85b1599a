/*
 * Builds a mode 10.2 XML document naming the weibo type whose binding is cancelled, and parses the
 * UTF-8 reply into a WeiboCancelBinder through WeiboCancelBinderParser. weibo_type comes from the
 * constructor. Info id, tel and screen size are read from GlobalAttribute each time getSendString
 * runs. The parsed entity is kept in baseEntity, which getResult returns.
 */
package com.calvarix.parser.weibo;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

public class WeiboCancelBinderNetWork extends NetTask{

	private BaseEntity baseEntity = null;
	/**
	 * Inserted as given into the weibo_type element; a null value becomes the text null.
	 */
	private String weibo_type = null;
	
	public WeiboCancelBinderNetWork(Object tag, String url,
			NetResultInterface nri,String weibo_type) {
		super(tag, url, nri);
		this.weibo_type = weibo_type;
	}

	@Override
	public String getSendString() {
		StringBuffer backString = new StringBuffer();
		//10.2 取消微博绑定
//		<dns><mode>10.2</mode><info_id>1</info_id><identify>xxxxxxx</identify><weibo_type>1</weibo_type><screen_width>480</screen_width><screen_height>800</screen_height></dns>
		
		backString.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		backString.append("<dns>");
		backString.append("<mode>");
		backString.append("10.2");
		backString.append("</mode>");
		backString.append("<info_id>");
		backString.append(GlobalAttribute.infoId);
		backString.append("</info_id>");
		backString.append("<identify>");
		backString.append(GlobalAttribute.tel);
		backString.append("</identify>");
		backString.append("<weibo_type>");
		backString.append(weibo_type);
		backString.append("</weibo_type>");
		backString.append("<screen_width>");
		backString.append(GlobalAttribute.ScreenWidth);
		backString.append("</screen_width>");
		backString.append("<screen_height>");
		backString.append(GlobalAttribute.ScreenHeight);
		backString.append("</screen_height>");
		backString.append("</dns>");
		// The buffer begins and ends with fixed markup, so trim leaves it unchanged.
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
			// Exceptions from decoding or parsing are swallowed, so the returned value is null
			// unless an earlier call had set baseEntity.
			String backString = new String(bytes,"UTF-8");
			backString = backString.trim();
			Debug.out("login backstring = "+backString);
			impl = new WeiboCancelBinderParser();
			baseEntity = impl.parser(backString);
		} catch (Exception e) {
	}
		return  baseEntity;
	}

}
