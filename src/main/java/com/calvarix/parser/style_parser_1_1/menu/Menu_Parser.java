/*
 * Builds a Menu_List from a menu reply in one forward pass over pull-parser events. A single
 * pending Menu_Item is opened at each item start tag, filled through nextText and appended at the
 * item end tag. getSendXML and getBackTestXML return null.
 */
package com.calvarix.parser.style_parser_1_1.menu;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;

public class Menu_Parser extends AbstractBaseParser {

	/**
	 * 每个item为一个菜单项；style_id、latitude、longitude为菜单级字段
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser) throws XmlPullParserException, IOException {
		Menu_List list = new Menu_List();
		Menu_Item item = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// Moves to the root start tag. The next() at the loop's end then passes it, so the
				// root's name is never matched.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("item")) {
					item = new Menu_Item();
				} else if (item != null && (tag.equals("name") || tag.equals("title"))) {
					// Name and title both feed setName, so when an item carries both, the later
					// one wins.
					item.setName(parser.nextText());
				} else if (item != null && tag.equals("id")) {
					item.setId(parser.nextText());
				} else if (item != null && tag.equals("icon")) {
					item.setIcon(parser.nextText());
				} else if (item != null && tag.equals("item_style_id")) {
					item.setItem_Style_Id(parser.nextText());
				} else if (tag.equals("style_id")) {
					list.setStyle_Id(parser.nextText());
				} else if (tag.equals("latitude")) {
					list.setLatitude(parser.nextText());
				} else if (tag.equals("longitude")) {
					list.setLongitude(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("item")) {
					list.addStyle_Item(item);
					item = null;
				}
				break;
			}
			event = parser.next();
		}
		return list;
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
