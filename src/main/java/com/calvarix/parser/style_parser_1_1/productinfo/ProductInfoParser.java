/*
 * Fills one ProductInfo from a product-detail reply in a single pass over pull-parser events. The
 * text of each recognised start tag is read with nextText. Tags match at any depth, with no item
 * grouping. getSendXML and getBackTestXML return null.
 */
package com.calvarix.parser.style_parser_1_1.productinfo;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:商品详情的解析类
 */
public class ProductInfoParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	/**
	 * Fills one ProductInfo from flat child tags; img1 to img10 are appended in document order.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		ProductInfo info = new ProductInfo();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Moves to the root start tag, and the next() below then passes it, so the root's
				// name is never matched.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				// The pattern must match the whole name, so img1 through img10 are accepted while
				// img0, img11 and a bare img are not. For example, img3, img1 and img10 in that
				// order give three URLs in that same order.
				if (nodeName.matches("img([1-9]|10)")) {
					info.addImgUrl(parser.nextText());
				} else if (nodeName.equals("id")) {
					info.setId(parser.nextText());
				} else if (nodeName.equals("title") || nodeName.equals("name")) {
					// Title and name both feed setName, so the later of the two in the reply wins.
					info.setName(parser.nextText());
				} else if (nodeName.equals("price")) {
					info.setPrice(parser.nextText());
				} else if (nodeName.equals("original_price")) {
					info.setOriginalPrice(parser.nextText());
				} else if (nodeName.equals("product_type")) {
					info.setProduct_type(parser.nextText());
				} else if (nodeName.equals("descr")) {
					info.setDescr(parser.nextText());
				} else if (nodeName.equals("comment_count")) {
					info.setCommentCount(parser.nextText());
				} else if (nodeName.equals("sort")) {
					info.setSort(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return info;
	}

}
