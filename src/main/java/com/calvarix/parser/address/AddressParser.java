/*
 * Reads an address reply into one of two entities: an OperationAddressResult as soon as a result
 * tag appears, or otherwise an AddressList built from item elements. The child tags between an
 * opening and a closing item fill a new AddressFlag, which is appended when the item closes. Tags
 * outside an item are ignored.
 */
package com.calvarix.parser.address;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:地址列表（每个item一个地址）和地址操作结果（result）的解析类
 */
public class AddressParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	/**
	 * A reply with a result tag is an operation result, any other an address list.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		AddressList list = new AddressList();
		AddressFlag item = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The root tag is stepped past at the bottom of the loop, so only its children are
				// examined.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				if (nodeName.equals("result")) {
					OperationAddressResult result = new OperationAddressResult();
					result.setResult(parser.nextText());
					// This returns at once and drops any addresses already gathered.
					return result;
				} else if (nodeName.equals("item")) {
					item = new AddressFlag();
				} else if (item == null) {
					// Outside an item there is nothing to fill, so the tag is skipped, which also
					// keeps the setters below from running on a null item.
					break;
				} else if (nodeName.equals("id")) {
					item.setCurrentId(parser.nextText());
				} else if (nodeName.equals("person")) {
					item.setPerson(parser.nextText());
				} else if (nodeName.equals("address")) {
					item.setAddress(parser.nextText());
				} else if (nodeName.equals("postcode")) {
					item.setPost(parser.nextText());
				} else if (nodeName.equals("tel")) {
					item.setTel(parser.nextText());
				} else if (nodeName.equals("email")) {
					item.setMail(parser.nextText());
				} else if (nodeName.equals("is_default")) {
					// is_default text "0" maps to true and any other text maps to false, so "1"
					// gives false.
					item.setIsDefault("0".equals(parser.nextText()));
				}
				break;
			case XmlPullParser.END_TAG:
				// A closing item appends the current AddressFlag, and resetting the reference
				// makes later tags outside an item get skipped.
				if (parser.getName().equals("item")) {
					list.addAddress(item);
					item = null;
				}
				break;
			}
			eventType = parser.next();
		}
		return list;
	}

}
