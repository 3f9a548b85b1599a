package com.calvarix.parser.style_parser_1_1.atlasinfo;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:图集详情的解析类，img1至img10按文档顺序各追加一张图片
 */
public class AtlasInfoParser extends AbstractBaseParser {

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	/**
	 * Fills one AtlasInfo from flat child tags, as the other detail replies are read: img1 to img10
	 * are appended in document order, unknown tags are ignored and a repeated tag keeps its last value.
	 */
	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		AtlasInfo info = new AtlasInfo();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				// Matches img1 to img10 only. img0, img11 and img01 are ignored.
				if (nodeName.matches("img([1-9]|10)")) {
					info.addImgUrl(parser.nextText());
				} else if (nodeName.equals("title") || nodeName.equals("name")) {
					info.setTitle(parser.nextText());
				} else if (nodeName.equals("content")) {
					info.setContent(parser.nextText());
				} else if (nodeName.equals("id")) {
					info.setId(parser.nextText());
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
