/*
 * Reads the my-orders reply into a MyOrderList by walking pull-parser events with two cursors, the
 * open order and the open goods item. A start tag of order or goods opens a new object, child tags
 * fill whichever is open with goods taking precedence, and the matching end tag hands the object
 * to its parent and clears the cursor.
 */
package com.calvarix.parser.myorder;

import com.calvarix.parser.style_parser_1_1.shopping.ShoppingItem;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:我的订单的解析类，每个order一个订单，其中每个goods一个商品（id、name、price、count）
 */
public class MyOrderParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		MyOrderList list = new MyOrderList();
		MyOrder order = null;
		ShoppingItem goods = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// nextTag moves to the root start tag, and the next call at the loop end then
				// passes it, so the root element itself is never matched.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				// Inside a goods element every child tag goes to the goods branch, so id, name,
				// price and count never reach the order map; other names there are read and
				// dropped.
				if (nodeName.equals("order")) {
					order = new MyOrder();
				} else if (nodeName.equals("goods")) {
					goods = new ShoppingItem();
				} else if (goods != null) {
					String value = parser.nextText();
					if (nodeName.equals("id")) {
						goods.setId(value);
					} else if (nodeName.equals("name")) {
						goods.setName(value);
					} else if (nodeName.equals("price")) {
						goods.setPrice(value);
					} else if (nodeName.equals("count")) {
						// count must be an integer string: "3" becomes 3, while empty or
						// non-numeric text makes parseInt throw NumberFormatException out of this
						// method.
						goods.setCount(Integer.parseInt(value));
					}
				} else if (order != null) {
					// Tags outside any order and goods, such as a wrapping list element, are
					// skipped because both cursors are null.
					order.set(nodeName, parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				if (nodeName.equals("goods")) {
					// Precondition: goods elements are nested inside an order, since the finished
					// item is added to the currently open order.
					order.addGoods(goods);
					goods = null;
				} else if (nodeName.equals("order")) {
					list.addOrder(order);
					order = null;
				}
				break;
			}
			eventType = parser.next();
		}
		return list;
	}

}
