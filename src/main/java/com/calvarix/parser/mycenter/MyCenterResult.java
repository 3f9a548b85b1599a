/*
 * Holds the four personal-centre values that MyCenterParser fills. Each field is the raw element
 * text, or null when the reply lacked that element.
 */
package com.calvarix.parser.mycenter;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 个人中心结果实体类
 */
public class MyCenterResult extends BaseEntity{
	private String url=null;
	private String order_count=null;
	private String comment_count=null;
	private String ask_count=null;
	
	public void setUrl(String url){
		this.url=url;
	}
	
	public String getUrl(){
		return url;
	}
	
	/**
	 * The setter and getter names use camel case, while the fields keep the XML element names.
	 */
	public void setOrderCount(String order_count){
		this.order_count=order_count;
	}
	
	public String getOrderCount(){
		return order_count;
	}
	
	public void setCommentCount(String comment_count){
		this.comment_count=comment_count;
	}
	
	public String getCommentCount(){
		return comment_count;
	}
	
	public void setAskCount(String ask_count){
		this.ask_count=ask_count;
	}
	
	public String getAskCount(){
		return ask_count;
	}
}
