/*
 * Reads a branch-list reply into a MoreShopList, and Shop_List_MapParser inherits this parsing
 * unchanged. One forward pass over pull events keeps a single pending ShopItem. An item start tag
 * opens it, its children fill it, and its end tag appends it.
 */
package com.calvarix.parser.style_parser_1_1.moreshop;

import com.calvarix.parser.style_parser_1_1.coupon.ShopItem;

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
	 * Each item element is one branch: id, name or title, address, tel, latitude, longitude and
	 * distance inside it go to the branch; page_flag and style_id outside an item go to the list.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		MoreShopList list = new MoreShopList();
		ShopItem item = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Jumps to the root start tag; the loop's next() then moves past it, so the root's
				// name is never tested.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("item")) {
					item = new ShopItem();
				} else if (item != null) {
					if (tag.equals("id")) {
						item.setId(parser.nextText());
					} else if (tag.equals("name") || tag.equals("title")) {
						item.setName(parser.nextText());
					} else if (tag.equals("address")) {
						item.setAddress(parser.nextText());
					} else if (tag.equals("tel")) {
						item.setTel(parser.nextText());
					} else if (tag.equals("latitude")) {
						item.setLatitude(parser.nextText());
					} else if (tag.equals("longitude")) {
						item.setLongitude(parser.nextText());
					} else if (tag.equals("distance")) {
						item.setDistance(parser.nextText());
					}
				} else if (tag.equals("page_flag")) {
					list.setPageFlag(parser.nextText());
				} else if (tag.equals("style_id")) {
					list.setStyleId(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("item")) {
					// Only the item end tag matters here. A child read by nextText leaves the
					// parser on its own end tag, which the next() below steps past.
					list.addShopItem(item);
					item = null;
				}
				break;
			}
			eventType = parser.next();
		}
		return list;
	}

}
