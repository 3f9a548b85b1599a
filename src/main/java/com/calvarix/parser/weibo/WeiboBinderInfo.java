/*
 * Holds three strings, one each for sina, 163 and qq, each null until its setter is called.
 * WeiboBinderInfoParser fills them from elements of the same names.
 */
package com.calvarix.parser.weibo;

import org.zalrorix.framework.entity.BaseEntity;

public class WeiboBinderInfo extends BaseEntity{
	
	private String weibo_sina = null;
	private String weibo_163 = null;
	private String weibo_qq = null;
	
	public void setWeibo_sina(String weibo_sina) {
		this.weibo_sina = weibo_sina;
	}
	public String getWeibo_sina() {
		return weibo_sina;
	}
	public void setWeibo_163(String weibo_163) {
		this.weibo_163 = weibo_163;
	}
	public String getWeibo_163() {
		return weibo_163;
	}
	public void setWeibo_qq(String weibo_qq) {
		this.weibo_qq = weibo_qq;
	}
	public String getWeibo_qq() {
		return weibo_qq;
	}
}
