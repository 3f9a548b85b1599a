/*
 * Turns a shop-detail XML response into one ShopInfo by walking pull-parser events to the end of
 * the document. The Position in the public tag field is attached first. Each recognized element's
 * text goes to its matching setter, and img1 to img10 are appended as image URLs in document
 * order. Other elements, end tags and loose text leave the entity unchanged.
 */
package com.calvarix.parser.style_parser_1_1.shopinfo;

import com.calvarix.parser.position.Position;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShopInfoParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		ShopInfo shop = new ShopInfo();
		int event = parser.getEventType();
		// Reads the field, not the String local declared in the switch below; a null tag stores
		// null, and a value that is not a Position throws ClassCastException.
		shop.setPosition((Position)tag);
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// 如果是文档开始节点
			case XmlPullParser.START_DOCUMENT:
				// Moves onto the root start tag; the next() at the bottom of the loop then steps
				// past it, so the root's name is never compared.
				parser.nextTag();
				break;
			// 开始节点
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("img1") || tag.equals("img2") || tag.equals("img3")  || tag.equals("img4") 
						|| tag.equals("img5")  || tag.equals("img6")  || tag.equals("img7")  || tag.equals("img8")  || tag.equals("img9")  
						|| tag.equals("img10")
						) {
					shop.addImgUrl(parser.nextText());
				} else if (tag.equals("title")) {
					shop.setTitle(parser.nextText());
				} else if (tag.equals("remark")) {
					shop.setRemark(parser.nextText());
				} else if (tag.equals("address")) {
					shop.setAddress(parser.nextText());
				} else if (tag.equals("tel")) {
					shop.setTel(parser.nextText());
				} else if (tag.equals("descr")) {
					shop.setDescr(parser.nextText());
				} else if (tag.equals("comment_count")) {
					shop.setComment_count(parser.nextText());
				} else if (tag.equals("ask_count")) {
					shop.setAsk_count(parser.nextText());
				} else if (tag.equals("type_id")) {
					shop.setType_id(parser.nextText());
				} else if (tag.equals("style_id")) {
					shop.setStyle_id(parser.nextText());
				} else if (tag.equals("shop_id")) {
					shop.setId(parser.nextText());
				}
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
		return shop;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}
	public Object tag = null;
}
