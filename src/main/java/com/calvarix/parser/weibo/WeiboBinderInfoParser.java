/*
 * Scans an XML reply with a pull parser and fills a WeiboBinderInfo from the text of the
 * weibo_sina, weibo_163 and weibo_qq elements, returning it at end of document.
 */
package com.calvarix.parser.weibo;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeiboBinderInfoParser extends AbstractBaseParser{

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
		WeiboBinderInfo weiboBinderInfo = new WeiboBinderInfo();
		 int eventType = parser.getEventType();
		 while(true){
			  // END_DOCUMENT is the only exit. Malformed input surfaces as an
			  // XmlPullParserException from next or nextText instead.
			  if(eventType==XmlPullParser.END_DOCUMENT)return weiboBinderInfo;
			  switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始
				// The parser moves to the root start tag here, and the next() call below then
				// skips the root element itself.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG: // 元素开始
				String name = parser.getName();
				if(name.equals("weibo_sina"))weiboBinderInfo.setWeibo_sina(parser.nextText());
				else if(name.equals("weibo_163"))weiboBinderInfo.setWeibo_163(parser.nextText());
				else if(name.equals("weibo_qq"))weiboBinderInfo.setWeibo_qq(parser.nextText());
				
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
