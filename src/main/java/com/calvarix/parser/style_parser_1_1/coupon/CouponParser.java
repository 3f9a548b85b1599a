/*
 * Parses a coupon list reply into a CouponList in one pass. An item start tag opens a CouponItem,
 * its child tags fill it, and the item end tag appends it and clears the cursor.
 */
package com.calvarix.parser.style_parser_1_1.coupon;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CouponParser extends AbstractBaseParser {

	/**
	 * Each item element opens a new CouponItem, and its closing tag appends it. Item fields outside
	 * an item are skipped; page_flag and style_id set list-level values wherever they appear.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		CouponList list = new CouponList();
		CouponItem item = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// 如果是文档开始节点
			case XmlPullParser.START_DOCUMENT:
				// nextTag moves to the root start tag and the next call at the loop end passes it,
				// so the root itself is never matched.
				parser.nextTag();
				break;
			// 开始节点
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				// Each field test also checks item != null, so a coupon-level <id> falls through
				// every branch and is ignored, while page_flag and style_id match at any depth,
				// even inside an item.
				if (tag.equals("item")) {
					item = new CouponItem();
				} else if (item != null && (tag.equals("title") || tag.equals("name"))) {
					// title and name both set the item name; the later tag in the item wins.
					item.setName(parser.nextText());
				} else if (item != null && tag.equals("id")) {
					item.setId(parser.nextText());
				} else if (item != null && tag.equals("img")) {
					item.setImg(parser.nextText());
				} else if (item != null && tag.equals("start_time")) {
					item.setStartTime(parser.nextText());
				} else if (item != null && tag.equals("end_time")) {
					item.setEndTime(parser.nextText());
				} else if (item != null && tag.equals("text")) {
					item.setText(parser.nextText());
				} else if (item != null && tag.equals("item_style_id")) {
					item.setItem_style_id(parser.nextText());
				} else if (tag.equals("page_flag")) {
					list.setPageFlag(parser.nextText());
				} else if (tag.equals("style_id")) {
					list.setStyleId(parser.nextText());
				}
				break;
			// 结束节点
			case XmlPullParser.END_TAG:
				tag = parser.getName();
				if (tag.equals("item")) {
					// Items are appended when their end tags arrive, which for well-formed XML
					// matches document order.
					list.addCouponItem(item);
					item = null;
				}
				break;
			case XmlPullParser.TEXT:
				// Text events are read and discarded; field text is taken with nextText.
				parser.getText();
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
