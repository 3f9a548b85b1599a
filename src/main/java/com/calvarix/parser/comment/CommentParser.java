/*
 * Scans a comment-list reply to the end and keeps only the text of url tags, ignoring every other
 * tag. If url repeats, the last value wins. With no url tag, the Comment comes back with its url
 * still null.
 */
package com.calvarix.parser.comment;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:评论列表的解析类，只读评论页面地址url
 */
public class CommentParser extends AbstractBaseParser {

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
		Comment comment = new Comment();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The root tag is stepped past, so a root element named url would not be read.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("url")) {
					comment.setUrl(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return comment;
	}

}
