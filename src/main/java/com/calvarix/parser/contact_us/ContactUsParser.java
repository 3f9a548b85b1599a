/*
 * Maps a contact-details reply onto a ContactUs entity in one pass over the pull parser's events.
 * Each recognised start tag has its text copied into the matching setter, and any other tag is
 * stepped over. The entity is created before the loop, so a reply with none of these tags still
 * gives an object with empty fields instead of null.
 */
package com.calvarix.parser.contact_us;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:联系我们的解析类
 */
public class ContactUsParser extends AbstractBaseParser {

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
		ContactUs us = new ContactUs();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Moves to the root start tag; the loop's closing next() then passes it without
				// matching it.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				if (nodeName.equals("logo")) {
					us.setLogo(parser.nextText());
				} else if (nodeName.equals("title") || nodeName.equals("name")) {
					// Both title and name fill the same field. When both appear, whichever comes
					// later in the document wins.
					us.setName(parser.nextText());
				} else if (nodeName.equals("web")) {
					us.setWeb(parser.nextText());
				} else if (nodeName.equals("wap")) {
					us.setWap(parser.nextText());
				} else if (nodeName.equals("mail")) {
					us.setMail(parser.nextText());
				} else if (nodeName.equals("tel")) {
					us.setTel(parser.nextText());
				} else if (nodeName.equals("fax")) {
					us.setFax(parser.nextText());
				} else if (nodeName.equals("address")) {
					us.setAddress(parser.nextText());
				}else if(nodeName.equals("longitude")){
					// Longitude and latitude are stored as raw text, with no numeric parsing or
					// range check.
					us.setLongitude(parser.nextText());
				}else if(nodeName.equals("latitude")){
					us.setLatitude(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				break;
			case XmlPullParser.TEXT:
				String valueName = parser.getText();
				break;
			}
			// After a nextText() call the parser sits on the element's end tag, so advancing from
			// here never sees that element's events twice.
			eventType = parser.next();
		}
		return us;
	}

}
