/*
 * Builds a VanclList from an XML event stream: an item start tag opens a new VanclItem, its title,
 * name, id, img and item_style_id children fill it, and the matching end tag appends it to the
 * list. A page_flag element sets the list's flag wherever it appears.
 */
package com.calvarix.parser.style_parser_1_1.vancl;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VanclParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		VanclList list = new VanclList();
		VanclItem item = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// 如果是文档开始节点
			case XmlPullParser.START_DOCUMENT:
				parser.nextTag();
				break;
			// 开始节点
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("item")) {
					item= new VanclItem();
				} else if (tag.equals("title")) {
					item.setName(parser.nextText());
				} else if (tag.equals("name")) {
					item.setName(parser.nextText());
				} else if (tag.equals("id")) {
					item.setId(parser.nextText());
				} else if (tag.equals("img")) {
					item.setImg(parser.nextText());
				} else if (tag.equals("item_style_id")) {
					item.setItem_style_id(parser.nextText());
				} else if (tag.equals("page_flag")) {
					list.setPageFlag(parser.nextText());
				}
				break;
			// 结束节点
			case XmlPullParser.END_TAG:
				// Recognized leaf elements are read with nextText, which stops on their end tag
				// before next() moves on, so their end tags never reach this branch; the item end
				// tag does.
				tag = parser.getName();
				if (tag.equals("item")) {
					list.addVanclItem(item);
				}
				break;
			case XmlPullParser.TEXT:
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
