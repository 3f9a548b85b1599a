/*
 * Reads a three-column product reply into a GridThreeList in one forward pass over pull-parser
 * events. Item start and end tags bracket a single pending GridThreeItem, which the child tags
 * fill through nextText. The list-level page_flag and style_id go straight onto the list.
 * getSendXML and getBackTestXML return null.
 */
package com.calvarix.parser.style_parser_1_1.gridthree_product;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GridThree_ProductParser extends AbstractBaseParser {

	/**
	 * Each item element opens a new GridThreeItem, and its closing tag appends it. Item fields
	 * outside an item are skipped; page_flag and style_id set list-level values wherever they
	 * appear.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		GridThreeList list = new GridThreeList();
		GridThreeItem item = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// 如果是文档开始节点
			case XmlPullParser.START_DOCUMENT:
				// Jumps to the root start tag, and the next() at the bottom then moves past it, so
				// the root is never matched against the tag names.
				parser.nextTag();
				break;
			// 开始节点
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("item")) {
					item = new GridThreeItem();
				} else if (item != null && (tag.equals("title") || tag.equals("name"))) {
					item.setName(parser.nextText());
				} else if (item != null && tag.equals("id")) {
					item.setId(parser.nextText());
				} else if (item != null && tag.equals("img")) {
					item.setImg(parser.nextText());
				} else if (item != null && tag.equals("price")) {
					item.setPrice(parser.nextText());
				} else if (item != null && tag.equals("original_price")) {
					item.setOriginalPrice(parser.nextText());
				} else if (item != null && tag.equals("product_type")) {
					item.setProduct_type(parser.nextText());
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
					list.addGridThreeItem(item);
					item = null;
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
