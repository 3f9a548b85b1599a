/*
 * Holds whether submitting a comment succeeded; the flag is false until SubmitCommentParser sets
 * it from the reply.
 */
package com.calvarix.parser.comment;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 提交评论的结果
 */
public class SubmitComment extends BaseEntity {

	private boolean isSuccess = false;

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
