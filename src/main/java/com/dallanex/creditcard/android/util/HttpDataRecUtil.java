/*
 * Turns the server's XML reply into result objects. getInitialize walks the reply once with a pull
 * parser, keeping the innermost open bankList and bank, and files each leaf element's text under
 * its name in the innermost open one. getData flattens that walk's top-level values into a map,
 * and ReceiveMaptoBean turns such a map back into a ReceiveResult.
 */
package com.dallanex.creditcard.android.util;

import android.util.Log;
import android.util.Xml;

import com.dallanex.creditcard.android.data.BankBean;
import com.dallanex.creditcard.android.data.BankListInfo;
import com.dallanex.creditcard.android.data.InitializeReceive;
import com.dallanex.creditcard.android.data.core.ReceiveResult;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析支付服务器的XML应答（&lt;dns&gt;下的元素，按元素名取文本）
 */
public class HttpDataRecUtil {

	/** The reply's values outside any bank list, by element name. */
	public static Map<String, Object> getData(String xml) {
		// Bank lists are dropped, and every value in the map is a String, as ReceiveMaptoBean
		// expects.
		return new HashMap<String, Object>(getInitialize(xml).values);
	}

	public static ReceiveResult ReceiveMaptoBean(Map<String, Object> map) {
		ReceiveResult result = new ReceiveResult();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			// Each value must be a String, or the cast throws ClassCastException. A null value is
			// stored as null.
			result.values.put(e.getKey(), (String) e.getValue());
		}
		return result;
	}

	/** The init reply: order values, then each &lt;bankList&gt; with its values and &lt;bank&gt; entries. */
	public static InitializeReceive getInitialize(String xml) {
		InitializeReceive result = new InitializeReceive();
		BankListInfo list = null;
		BankBean bank = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(xml));
			// After nextText the parser sits on that element's end tag, so next() moves past it.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				// End tags are handled first because they too carry a name. Closing a bank or
				// bankList sends later values back to the enclosing level.
				if (event == XmlPullParser.END_TAG) {
					if (name.equals("bank")) {
						bank = null;
					} else if (name.equals("bankList")) {
						list = null;
					}
				} else if (event != XmlPullParser.START_TAG || parser.getDepth() == 1) {
					continue;
				} else if (name.equals("bankList")) {
					list = new BankListInfo();
					bank = null;
					result.getBankLists().add(list);
				} else if (name.equals("bank") && list != null) {
					bank = new BankBean();
					list.getBankList().add(bank);
				} else {
					(bank != null ? bank.values : list != null ? list.values : result.values).put(name, parser.nextText());
				}
			}
		} catch (Exception e) {
			// An unreadable reply gives what was read before the fault.
			Log.w("HttpDataRecUtil", e);
		}
		return result;
	}
}
