/*
 * Sends an order-cancel request and parses the reply with MyOrderCancelParser. The request holds
 * the order number and state given to the constructor, plus company, user and screen values from
 * GlobalAttribute. The parsed MyOrderCancelResult is kept in a field that both resultProcess and
 * getResult return.
 */
package com.calvarix.parser.myordercancel;

import com.calvarix.tool.GlobalAttribute;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.log.Debug;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.parser.AbstractBaseParser;

/**
 * 功能描述: 取消订单网络请求类
 */
public class MyOrderCancelNetWork extends NetTask{
	private BaseEntity baseEntity = null;
	private String order_num=null;
	private String order_state=null;
	/**
	 * With this constructor order_num and order_state stay null, and getSendString then writes the
	 * text null inside both elements.
	 */
	public MyOrderCancelNetWork(Object tag, String url, NetResultInterface nri) {
		super(tag, url, nri);
	}
	/**
	 * Calls the three-argument constructor first, so the base NetTask is set up before the order
	 * fields are assigned.
	 */
	public MyOrderCancelNetWork(Object tag, String url, NetResultInterface nri,String order_num,String order_state) {
		this(tag,url,nri);
		this.order_num=order_num;
		this.order_state=order_state;
	}
	@Override
	public String getSendString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<mode>business_2.6</mode>");
		sb.append("<company_id>");
		sb.append(GlobalAttribute.companyId);
		sb.append("</company_id>");
		sb.append("<from>");
		sb.append("android");
		sb.append("</from>");
		sb.append("<user_id>");
		sb.append(GlobalAttribute.tel);
		sb.append("</user_id>");
		sb.append("<order_num>");
		// The order number and state are appended as given, so they must not contain XML markup
		// characters.
		sb.append(order_num);
		sb.append("</order_num>");
		sb.append("<order_state>");
		sb.append(order_state);
		sb.append("</order_state>");
		sb.append("<screen_width>");
		sb.append(GlobalAttribute.ScreenWidth);
		sb.append("</screen_width>");
		sb.append("<screen_height>");
		sb.append(GlobalAttribute.ScreenHeight);
		sb.append("</screen_height>");
		sb.append("</dns>");
		return sb.toString().trim();
	}
	@Override
	public String getDownLoadImgUrl() {
		return null;
	}
	@Override
	public Object resultProcess(byte[] bytes) {
		try {
			// The reply is decoded as UTF-8 and trimmed before parsing.
			String result = new String(bytes, "UTF-8");
			result = result.trim();
			Debug.out("login backstring = " + result);
			AbstractBaseParser parser = new MyOrderCancelParser();
			baseEntity = parser.parser(result);
		} catch (Exception e) {
		}
		// If decoding or parsing throws, the exception is dropped and the current field value is
		// returned, which is null until a parse succeeds.
		return baseEntity;
	}
	@Override
	public Object getResult() {
		return baseEntity;
	}

}
