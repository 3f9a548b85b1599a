/*
 * Turns an About Us XML reply into an AboutUs by walking the pull-parser events up to the end of
 * the document. Recognised tags are copied into the entity and all others are skipped, so any
 * field may still be null in the result. getBackTestXML and getSendXML both return null.
 */
package com.calvarix.parser.about_us;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:关于我们的解析类
 */
public class AboutUsParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	/**
	 * Fills one AboutUs from flat child tags. Unknown tags are ignored, and a repeated tag keeps
	 * its last value.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		AboutUs us = new AboutUs();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// nextTag moves to the root tag, and the next() at the bottom of the loop then
				// steps past it, so the root tag is never matched against the names below.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				if (nodeName.equals("year")) {
					us.setYear(parser.nextText());
				} else if (nodeName.equals("title") || nodeName.equals("name")) {
					us.setName(parser.nextText());
				} else if (nodeName.equals("web")) {
					us.setWeb(parser.nextText());
				} else if (nodeName.equals("logo")) {
					us.setLogo(parser.nextText());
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
		return us;
	}

}
