/*
 * Reads a login reply into a LoginResult by remembering the most recent start tag and assigning
 * the text event that follows it. The entity exists only once a dns start tag has been seen, so a
 * reply without one returns null.
 */
package com.calvarix.parser.login;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:登陆结果解析器
 */
public class LoginParser extends AbstractBaseParser {

	private final String DNS = "dns";

	private final String RESULT = "result";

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

		LoginResult lr = null;
		int eventType = parser.getEventType();
		String curTagName = "";

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_TAG:
				curTagName = parser.getName();
				if (DNS.equals(curTagName)) {
					// A second dns tag would replace the entity and drop any values read before
					// it.
					lr = new LoginResult();
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				break;
			case XmlPullParser.TEXT:
				String valueName = parser.getText();
				if (RESULT.equals(curTagName)) {
					// The result and msg text is written to the entity made at the dns tag, so
					// these elements are expected inside dns.
					lr.setResult(valueName);
				} else if ("msg".equals(curTagName)) {
					lr.setMsg(valueName);
				}
				// Clearing the tag name means only the first text after a start tag is used. Later
				// text, such as whitespace between elements, is ignored.
				curTagName = null;
				break;
			}
			eventType = parser.next();
		}
		return lr;
	}

}
