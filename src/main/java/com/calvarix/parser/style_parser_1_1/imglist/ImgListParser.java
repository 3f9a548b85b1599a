/*
 * Reads image-list replies into a TextList of ImgItem entries, both for itself and for the
 * subclasses that inherit it unchanged. One forward pass over pull events keeps a single pending
 * item. An item start tag opens it, nextText fills it from its children, and the item end tag adds
 * it.
 */
package com.calvarix.parser.style_parser_1_1.imglist;

import java.io.IOException;

import com.calvarix.parser.style_parser_1_1.textlist.TextList;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 图片列表的解析类：每个item为一个ImgItem，放在TextList中（page_flag、style_id同文本列表）
 */
public class ImgListParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		TextList list = new TextList();
		ImgItem item = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// nextTag lands on the root start tag and the loop's next() passes it, so the root
				// name is never tested.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("item")) {
					item = new ImgItem();
				} else if (item != null && (tag.equals("title") || tag.equals("name"))) {
					item.setName(parser.nextText());
				} else if (item != null && tag.equals("id")) {
					item.setId(parser.nextText());
				} else if (item != null && tag.equals("img")) {
					item.setImg(parser.nextText());
				} else if (item != null && tag.equals("text")) {
					item.setText(parser.nextText());
				} else if (item != null && tag.equals("price")) {
					item.setPrice(parser.nextText());
				} else if (item != null && tag.equals("original_price")) {
					item.setOriginalPrice(parser.nextText());
				} else if (item != null && tag.equals("item_style_id")) {
					item.setItem_style_id(parser.nextText());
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
					list.addTextItem(item);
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
