/*
 * Reads a submit-comment reply into a SubmitComment by walking the events to the end of the
 * document. Each result tag sets the success flag, so when there are several the last one decides,
 * and a reply with no result tag leaves the flag false.
 */
package com.calvarix.parser.comment;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述:提交评论结果的解析类，result为true或yes时成功
 */
public class SubmitCommentParser extends AbstractBaseParser {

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
		SubmitComment submit = new SubmitComment();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("result")) {
					String result = parser.nextText();
					// The match is exact and case-sensitive, so "True", or "yes" with a space
					// around it, counts as failure.
					submit.setIsSuccess(result.equals("true") || result.equals("yes"));
				}
				break;
			}
			eventType = parser.next();
		}
		return submit;
	}

}
