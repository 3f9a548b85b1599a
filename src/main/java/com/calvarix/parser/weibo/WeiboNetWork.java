/*
 * Builds a mode 10.1 XML document that carries a weibo type and a user message, and parses the
 * UTF-8 reply into a Weibo entity through WeiboParser. Constructor arguments supply weibo_type and
 * content. Info id, tel and screen size come from GlobalAttribute when getSendString runs. Only
 * content passes through escapeXml before insertion, and the pic element is always empty.
 */
package com.calvarix.parser.weibo;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

public class WeiboNetWork extends NetTask{

	private BaseEntity baseEntity = null;
	private String weibo_type = null;
	/**
	 * Holds the raw message text, which is escaped only when written into the document, so the
	 * field itself keeps the original characters.
	 */
	private String content = null;
	public WeiboNetWork(Object tag, String url,
			NetResultInterface nri,String weibo_type,String content) {
		super(tag, url, nri);
		this.weibo_type = weibo_type;
		this.content = content;
	}

	@Override
	public String getSendString() {
		StringBuffer backString = new StringBuffer();
		//<dns><mode>10.1</mode><info_id>1</info_id><identify>xxxxxxx</identify><weibo_type>1</weibo_type>
		//<content>绑定微博测试一条微博信息</content><pic></pic>
		//<screen_width>480</screen_width><screen_height>800</screen_height></dns>
		//不需要发图片，pic 使用空字符串
		backString.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		backString.append("<dns>");
		backString.append("<mode>");
		backString.append("10.1");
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
		backString.append("<content>");
		// For example, content a<b&c becomes a&lt;b&amp;c, so those characters stay element text
		// instead of becoming markup.
		backString.append(escapeXml(content));
		backString.append("</content>");
		backString.append("<pic>");
		backString.append("");
		backString.append("</pic>");
		backString.append("<screen_width>");
		backString.append(GlobalAttribute.ScreenWidth);
		backString.append("</screen_width>");
		backString.append("<screen_height>");
		backString.append(GlobalAttribute.ScreenHeight);
		backString.append("</screen_height>");
		backString.append("</dns>");
		return backString.toString().trim();
	}

	// 转义用户输入中的 XML 特殊字符
	private static String escapeXml(String text) {
		// Null passes through, and StringBuffer.append then writes the word null into the content
		// element.
		if(text == null) return null;
		// & must be replaced first; otherwise the & in the &lt; and &gt; just added would be
		// escaped again, giving &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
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
			// Any failure is swallowed by the empty catch, leaving baseEntity as it was.
			String backString = new String(bytes,"UTF-8");
			backString = backString.trim();
			Debug.out("login backstring = "+backString);
			impl = new WeiboParser();
			baseEntity = impl.parser(backString);
		} catch (Exception e) {
	}
		return  baseEntity;
	}

}
