/*
 * Holds a reply result as a private flag that starts false and has only a getter.
 */
package com.calvarix.parser.comment;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 回复评论的结果（Body_Browser可接收；本应用尚无发送回复的请求）
 */
public class ReplayComment extends BaseEntity {

	private boolean isSuccess = false;

	public boolean getIsSuccess() {
		return isSuccess;
	}
}
