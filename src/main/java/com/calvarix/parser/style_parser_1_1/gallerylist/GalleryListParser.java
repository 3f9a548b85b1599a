/*
 * Turns a gallery-list XML reply into a GalleryList in one forward pass over pull-parser events.
 * Each item start tag opens a pending GalleryItem, the item's child tags fill it, and the item end
 * tag adds it to the list. Category and style tags are stored on the list itself.
 */
package com.calvarix.parser.style_parser_1_1.gallerylist;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 画廊列表：item（id、title或name、img、price、item_style_id），分类画廊另有
 * category（category_id、category_name），以及style_id
 */
public class GalleryListParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		GalleryList list = new GalleryList();
		GalleryItem item = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// nextTag moves to the root start tag, and the next() at the loop's end steps past
				// it, so the root element's name is never tested.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("item")) {
					item = new GalleryItem();
				} else if (tag.equals("category_id")) {
					// These three tests come before the item == null check, so category and style
					// tags count whether or not they sit inside an item.
					list.addCategory(parser.nextText());
				} else if (tag.equals("category_name")) {
					list.setCategoryName(parser.nextText());
				} else if (tag.equals("style_id")) {
					list.setStyleId(parser.nextText());
				} else if (item == null) {
					// 项外的其他元素（page_flag等）不用
				} else if (tag.equals("title") || tag.equals("name")) {
					// Title and name both feed setName, so if an item has both, the later tag
					// wins.
					item.setName(parser.nextText());
				} else if (tag.equals("id")) {
					item.setId(parser.nextText());
				} else if (tag.equals("img")) {
					item.setImg(parser.nextText());
				} else if (tag.equals("price")) {
					item.setPrice(parser.nextText());
				} else if (tag.equals("item_style_id")) {
					item.setItem_style_id(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("item")) {
					list.addGalleryItem(item);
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
