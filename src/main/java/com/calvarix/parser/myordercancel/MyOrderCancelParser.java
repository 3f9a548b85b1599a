/*
 * Takes the text of the result element from an order-cancel reply into a MyOrderCancelResult and
 * ignores every other element.
 */
package com.calvarix.parser.myordercancel;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:取消订单网络解析类
 */
public class MyOrderCancelParser extends AbstractBaseParser {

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
		int eventType = parser.getEventType();
		MyOrderCancelResult result=new MyOrderCancelResult();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Moves to the root start tag, which the loop's closing next() then skips.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				if (nodeName.equals("result")) {					
					// setResult trims the value, so whitespace around the element text is dropped.
					// If result appears more than once, the last one wins.
					result.setResult(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				break;
			case XmlPullParser.TEXT:
				String valueName = parser.getText();
				break;
			}
			eventType = parser.next();
		}
		// A reply with no result element returns an entity whose result is null.
		return result;
	}

}
