/*
 * Pulls a single url value out of an XML reply with a pull-parser loop and returns it inside a
 * WebInfo entity. getBackTestXML and getSendXML both return null, so myParser is the only member
 * here with behaviour.
 */
package com.calvarix.parser.style_parser_1_1.web_info;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WebInfoParse extends AbstractBaseParser{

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
		// The entity is created before the loop, so a document with no url element still yields a
		// WebInfo whose url was never set.
		WebInfo webInfo = new WebInfo();
		 int eventType = parser.getEventType();
		 while(true){
			  if(eventType==XmlPullParser.END_DOCUMENT)return webInfo;
			  switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG: // 元素开始
				String name = parser.getName();
				if(name.equals("url"))
					webInfo.setUrl(parser.nextText());
				break;
			case XmlPullParser.END_TAG: // 元素结束
				String endName = parser.getName();
				break;
			case XmlPullParser.TEXT:// 文本
				String text = parser.getText();
				break;
			default:
				break;
			}
			   eventType=parser.next(); // 读去下一个标记的值
			 }
	}

}
