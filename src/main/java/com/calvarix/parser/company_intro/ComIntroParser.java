/*
 * Turns a company introduction reply into a ComIntro by walking the pull parser's events once. It
 * copies the text of imgurl and descr into the entity wherever those elements appear.
 */
package com.calvarix.parser.company_intro;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述: 公司简介解析器
 */
public class ComIntroParser extends AbstractBaseParser {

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
		ComIntro intro=new ComIntro();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Jumps to the root start tag. The next() at the end of the loop then steps past
				// it, so the root tag is never matched.
				parser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();				
				if (nodeName.equals("imgurl")) {
					// nextText() reads the element's text and leaves the parser on its end tag, so
					// the following next() moves past the whole element. An empty element gives an
					// empty string.
					intro.setImgUrl(parser.nextText());
				}else if(nodeName.equals("descr")){
					intro.setDescr(parser.nextText());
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
		// The entity is returned even when neither element was found, with both fields still null.
		return intro;
	}

}
