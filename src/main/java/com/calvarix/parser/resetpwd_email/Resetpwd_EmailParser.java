/*
 * Scans every event for a result start tag and stores its text in a Resetpwd_Email; all other
 * elements are ignored, and a repeated result keeps the last one.
 */
package com.calvarix.parser.resetpwd_email;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述: 邮箱找回密码结果解析，只读result
 */
public class Resetpwd_EmailParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser) throws XmlPullParserException, IOException {
		Resetpwd_Email email = new Resetpwd_Email();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// There is no START_DOCUMENT step here, so next walks from the document start and the
			// root element is checked as well.
			if (eventType == XmlPullParser.START_TAG && parser.getName().equals("result")) {
				email.setResult(parser.nextText());
			}
			eventType = parser.next();
		}
		return email;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}
}
