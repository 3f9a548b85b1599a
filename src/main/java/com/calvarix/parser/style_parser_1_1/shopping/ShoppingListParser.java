/*
 * Consumes every pull-parser event up to the end of the document without reading any element, so
 * the returned ShoppingList always has no items, a null page flag and isFromShopping false.
 */
package com.calvarix.parser.style_parser_1_1.shopping;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShoppingListParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		ShoppingList list = new ShoppingList();
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// 如果是文档开始节点
			case XmlPullParser.START_DOCUMENT:
				// Jumps to the root start tag; every later event, start tags included, is only
				// stepped over by next().
				parser.nextTag();
				break;
			// 开始节点
			case XmlPullParser.START_TAG:
				parser.getName();
				break;
			// 结束节点
			case XmlPullParser.END_TAG:
				parser.getName();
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
