/*
 * Holds the image address and description read from a company introduction reply; each stays null
 * until the parser finds its element.
 */
package com.calvarix.parser.company_intro;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 公司简介结果实体类
 */
public class ComIntro extends BaseEntity{
	private String url=null;
	private String descr=null;
	
	public void setImgUrl(String url){
		this.url=url;
	}
	
	public String getImgUrl(){
		return url;
	}
	
	public void setDescr(String descr){
		this.descr=descr;
	}
	
	public String getDescr(){
		return descr;
	}
}
