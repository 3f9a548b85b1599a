/*
 * Base for XML parsers. parser builds a pull parser over the string, hands it to the subclass's
 * myParser, and returns that result as is.
 */
package org.zalrorix.framework.parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;

/**
 * XML解析基类：子类从START_DOCUMENT开始扫描，任何失败都以ErrorCode返回
 */
public abstract class AbstractBaseParser {

	// 解析失败的错误码
	public final static String PARSE_ERROR = "16";

	public BaseEntity parser(String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			return myParser(parser);
		} catch (Exception e) {
			return new ErrorCode(PARSE_ERROR);
		}
	}

	public abstract BaseEntity myParser(XmlPullParser parser) throws XmlPullParserException, IOException;

	public abstract String getSendXML();

	public abstract String getBackTestXML();
}
