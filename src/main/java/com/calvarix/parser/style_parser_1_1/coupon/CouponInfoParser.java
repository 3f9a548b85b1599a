/*
 * Reads a coupon detail reply into one CouponInfo in a single pass over pull events. A shop start
 * tag opens a ShopItem; until its end tag, child tags feed that shop, and then the shop is
 * appended and the cursor cleared. Outside a shop, coupon fields are taken by name at any depth.
 */
package com.calvarix.parser.style_parser_1_1.coupon;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:优惠券详情的解析类
 */
public class CouponInfoParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	/**
	 * Fills one CouponInfo from flat child tags. Each shop element is one ShopItem: while inside
	 * it, name, address, tel, latitude and longitude go to the shop, and other tags are skipped.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		CouponInfo info = new CouponInfo();
		// Non-null exactly while inside a shop element; this decides whether a tag such as name
		// goes to the shop or to the coupon.
		ShopItem shop = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// nextTag moves to the root start tag and the next call at the loop end passes it,
				// so the root itself is never matched.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				// The shop test comes first, so <shop><name>A</name></shop> sets the shop name
				// while a coupon-level <name>B</name> sets the coupon name. Inside a shop, id and
				// any unlisted tag are skipped, so shop id and distance stay null.
				if (nodeName.equals("shop")) {
					shop = new ShopItem();
				} else if (shop != null) {
					// 分店字段
					if (nodeName.equals("name")) {
						shop.setName(parser.nextText());
					} else if (nodeName.equals("address")) {
						shop.setAddress(parser.nextText());
					} else if (nodeName.equals("tel")) {
						shop.setTel(parser.nextText());
					} else if (nodeName.equals("latitude")) {
						shop.setLatitude(parser.nextText());
					} else if (nodeName.equals("longitude")) {
						shop.setLongitude(parser.nextText());
					}
				} else if (nodeName.equals("id")) {
					info.setId(parser.nextText());
				} else if (nodeName.equals("title") || nodeName.equals("name")) {
					// title and name both set the coupon name, so whichever appears later wins.
					info.setName(parser.nextText());
				} else if (nodeName.equals("img")) {
					info.setImg(parser.nextText());
				} else if (nodeName.equals("start_time")) {
					info.setStartTime(parser.nextText());
				} else if (nodeName.equals("end_time")) {
					info.setEndTime(parser.nextText());
				} else if (nodeName.equals("text")) {
					info.setText(parser.nextText());
				} else if (nodeName.equals("remark")) {
					info.setRemark(parser.nextText());
				} else if (nodeName.equals("comment_count")) {
					info.setCommentCount(parser.nextText());
				} else if (nodeName.equals("sort")) {
					info.setSort(parser.nextText());
				} else if (nodeName.equals("shop_more")) {
					info.setShopMore(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				// Hands the filled shop to the coupon and clears the cursor, so the following tags
				// go back to the coupon.
				if (nodeName.equals("shop")) {
					info.addShopItem(shop);
					shop = null;
				}
				break;
			case XmlPullParser.TEXT:
				// The text is read and dropped; element text is taken with nextText in the
				// start-tag branch.
				String valueName = parser.getText();
				break;
			}
			eventType = parser.next();
		}
		return info;
	}

}
