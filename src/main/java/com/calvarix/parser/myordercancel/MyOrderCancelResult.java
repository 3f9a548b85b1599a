/*
 * Holds the trimmed result text of an order-cancel reply.
 */
package com.calvarix.parser.myordercancel;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 取消订单结果实体类
 */
public class MyOrderCancelResult extends BaseEntity{
	private String result=null;
	public void setResult(String result){
		// A null argument throws NullPointerException here because of the trim call.
		this.result=result.trim();
	}
	public String getResult(){
		return result;
	}
}
