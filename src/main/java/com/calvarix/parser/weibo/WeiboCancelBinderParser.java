/*
 * Reads a reply with an XmlPullParser and stores the text of the result element in a new
 * WeiboCancelBinder, which is returned when the document ends.
 */
package com.calvarix.parser.weibo;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeiboCancelBinderParser extends AbstractBaseParser{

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
		WeiboCancelBinder weiboCancelBinder = new WeiboCancelBinder();
		 int eventType = parser.getEventType();
		 while(true){
			  if(eventType==XmlPullParser.END_DOCUMENT)return weiboCancelBinder;
			  switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始
				// The root start tag reached here is skipped by the next() at the bottom of the
				// loop, so only child elements are tested.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG: // 元素开始
				String name = parser.getName();
				// If result appears more than once, the last value wins. If it is absent, result
				// stays null.
				if(name.equals("result"))weiboCancelBinder.setResult(parser.nextText());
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
