/*
 * Sends the request built by Login_NetWork with its mode element rewritten, and parses the reply
 * with RegisterParser; the parsed entity is kept for getResult.
 */
package com.calvarix.parser.register;

import com.calvarix.parser.login.Login_NetWork;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;

/**
 * 功能描述:注册接口，请求与登陆相同，mode为2.5
 */
public class Register_NetTask extends Login_NetWork {

	private BaseEntity baseEntity = null;

	public Register_NetTask(Object tag, String url, NetResultInterface nri, String password, String userName) {
		super(tag, url, nri, password, userName);
	}

	@Override
	public String getSendString() {
		// The replace matches only the exact text <mode>2.4</mode>; if the parent's request lacks
		// it, the request goes out unchanged.
		return super.getSendString().replace("<mode>2.4</mode>", "<mode>2.5</mode>");
	}

	@Override
	public Object resultProcess(byte[] bytes) {
		try {
			// Any exception, such as a decode or parse error, is swallowed, leaving baseEntity as
			// it was, null on the first call.
			String result = new String(bytes, "UTF-8").trim();
			Debug.out("register backstring = " + result);
			baseEntity = new RegisterParser().parser(result);
		} catch (Exception e) {
		}
		return baseEntity;
	}

	@Override
	public Object getResult() {
		return baseEntity;
	}
}
