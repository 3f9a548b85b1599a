/*
 * Fills a single NewsInfo from a news-detail reply by walking pull-parser events to the end of the
 * document. The text of each recognised start tag is read with nextText and stored. Nesting is not
 * tracked, so a matching tag at any depth sets the field.
 */
package com.calvarix.parser.style_parser_1_1.newsinfo;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:新闻详情的解析类
 */
public class NewsInfoParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	/**
	 * Fills one NewsInfo from flat child tags. Unknown tags are ignored, and a repeated tag keeps
	 * its last value.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		NewsInfo info = new NewsInfo();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// nextTag moves to the root start tag and the next() below passes it, so the root
				// element is never matched against field names.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				if (nodeName.equals("id")) {
					// nextText reads only text-only elements. A recognised tag that holds child
					// elements makes it throw XmlPullParserException, which propagates out of this
					// method.
					info.setId(parser.nextText());
				} else if (nodeName.equals("title") || nodeName.equals("name")) {
					info.setTitle(parser.nextText());
				} else if (nodeName.equals("url")) {
					info.setUrl(parser.nextText());
				} else if (nodeName.equals("img")) {
					info.setImg(parser.nextText());
				} else if (nodeName.equals("tel")) {
					info.setTel(parser.nextText());
				} else if (nodeName.equals("comment_count")) {
					info.setCommentCount(parser.nextText());
				} else if (nodeName.equals("sort")) {
					info.setSort(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				break;
			case XmlPullParser.TEXT:
				String valueName = parser.getText();
				break;
			}
			eventType = parser.next();
		}
		return info;
	}

}
