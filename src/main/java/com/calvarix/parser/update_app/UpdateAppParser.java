/*
 * Walks an XML reply with an XmlPullParser and copies the text of the update, describe and url
 * elements into a fresh UpdateApp, which is returned when the document ends.
 */
package com.calvarix.parser.update_app;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateAppParser extends AbstractBaseParser{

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
		UpdateApp updateApp = new UpdateApp();
		 int eventType = parser.getEventType();
		 while(true){
			  if(eventType==XmlPullParser.END_DOCUMENT)return updateApp;
			  switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始
				// nextTag moves to the root start tag, and the next() at the loop's end then steps
				// past it, so the root element's own name is never matched.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG: // 元素开始
				String name = parser.getName();
				// nextText leaves the parser on this element's end tag, so the following next()
				// continues after the element. A repeated tag overwrites the earlier value.
				if(name.equals("update"))updateApp.setUpdate(parser.nextText());
				else if(name.equals("describe"))updateApp.setDescribe(parser.nextText());
				else if(name.equals("url"))updateApp.setUrl(parser.nextText());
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
