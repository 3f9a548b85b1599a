/*
 * Parses the reply to an order submission or an online-payment request in one pass over tags.
 * result, order_num, order_price and pay_way fill a PayResult, while token and trade_no fill a
 * PayOnline. Both objects are always built, and the constructor flag picks which one is returned.
 */
package com.calvarix.parser.pay;

import com.calvarix.parser.pay_online.PayOnline;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:提交订单（PayResult）和在线支付（PayOnline）返回的解析类
 */
public class PayParser extends AbstractBaseParser {

	/**
	 * Set once in the constructor; true returns the PayOnline, false the PayResult.
	 */
	private boolean online = false;

	public PayParser(boolean online) {
		this.online = online;
	}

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
		PayResult result = new PayResult();
		PayOnline pay = new PayOnline();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				// Tags are matched by name at any depth, so nesting does not matter and a repeated
				// tag keeps its last value.
				if (nodeName.equals("result")) {
					result.setResult(parser.nextText());
				} else if (nodeName.equals("order_num")) {
					result.setOrderNum(parser.nextText());
				} else if (nodeName.equals("order_price")) {
					result.setOrderPrice(parser.nextText());
				} else if (nodeName.equals("pay_way")) {
					result.setPayWay(parser.nextText());
				} else if (nodeName.equals("token")) {
					pay.setToken(parser.nextText());
				} else if (nodeName.equals("trade_no")) {
					pay.setTradeNo(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		// The object not returned is dropped, so fields of the other kind in the same reply are
		// lost.
		if (online) {
			return pay;
		}
		return result;
	}

}
