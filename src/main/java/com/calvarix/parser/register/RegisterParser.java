/*
 * Parses the registration reply by running LoginParser on the same pull parser and copying its
 * result and msg into a new RegisterResult.
 */
package com.calvarix.parser.register;

import com.calvarix.parser.login.LoginParser;
import com.calvarix.parser.login.LoginResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述: 注册结果解析器，返回的格式与登陆相同
 */
public class RegisterParser extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser) throws XmlPullParserException, IOException {
		// The cast requires LoginParser.myParser to return a LoginResult; any other type makes it
		// throw ClassCastException.
		LoginResult login = (LoginResult) new LoginParser().myParser(parser);
		RegisterResult result = new RegisterResult();
		result.setResult(login.getResult());
		result.setMsg(login.getMsg());
		return result;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}
}
