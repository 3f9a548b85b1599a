package com.calvarix.parser.style_parser_1_1.moreshop;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:更多分店的解析类
 */
public class MoreShopListParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	/**
	 * Walks the whole reply; MoreShopList has no fields yet, so no tag is read.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		MoreShopList list = new MoreShopList();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				parser.nextTag();
				break;
			}
			eventType = parser.next();
		}
		return list;
	}

}
