/*
 * Reads a reply with a pull parser and copies the text of the result, msg and url elements into a
 * new Weibo, returning it once the end of the document is reached.
 */
package com.calvarix.parser.weibo;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeiboParser extends AbstractBaseParser{

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Weibo weibo = new Weibo();
		 int eventType = parser.getEventType();
		 while(true){
			  if(eventType==XmlPullParser.END_DOCUMENT)return weibo;
			  switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG: // 元素开始
				String name = parser.getName();
				// Each match reads the element's text with nextText, which throws
				// XmlPullParserException if the element holds child elements rather than plain
				// text.
				if(name.equals("result"))weibo.setResult(parser.nextText());
				else if(name.equals("msg"))weibo.setMsg(parser.nextText());
				else if(name.equals("url"))weibo.setUrl(parser.nextText());
				break;
			case XmlPullParser.END_TAG: // 元素结束
				parser.getName();
				break;
			case XmlPullParser.TEXT:// 文本
				parser.getText();
				break;
			default:
				break;
			}
			   eventType=parser.next(); // 读去下一个标记的值
			 }
	}

}
