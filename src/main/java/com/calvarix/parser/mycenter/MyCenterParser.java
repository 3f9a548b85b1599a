/*
 * Reads a personal-centre reply into a MyCenterResult. It copies the text of order_count,
 * comment_count, ask_count and url wherever they appear in the document. The counts are kept as
 * strings and are not converted to numbers here.
 */
package com.calvarix.parser.mycenter;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述: 个人中心解析类
 */
public class MyCenterParser extends AbstractBaseParser {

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
		MyCenterResult mcr = new MyCenterResult();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Moves to the root start tag; the closing next() then passes over it unmatched.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				if (nodeName.equals("order_count")) {
					// nextText() leaves the parser on the element's end tag. It throws
					// XmlPullParserException if the element holds child elements instead of plain
					// text.
					mcr.setOrderCount(parser.nextText());
				} else if (nodeName.equals("comment_count")) {
					mcr.setCommentCount(parser.nextText());
				} else if (nodeName.equals("ask_count")) {
					mcr.setAskCount(parser.nextText());
				} else if (nodeName.equals("url")) {
					mcr.setUrl(parser.nextText());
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
		// A reply missing some of these tags gives an entity with those fields still null.
		return mcr;
	}

}
