/*
 * Reads the sign-in reply into a Sign by storing the text of each msg start tag, so the last one
 * wins.
 */
package com.calvarix.parser.sign;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:签到的解析类，读取msg
 */
public class SignParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Sign sign = new Sign();
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// nextTag jumps to the root start tag and the next call at the loop end passes it,
				// so the root itself is never checked for msg.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("msg")) {
					sign.setMsg(parser.nextText());
				}
				break;
			}
			event = parser.next();
		}
		return sign;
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
