/*
 * Holds the comment page address that CommentParser reads from a comment-list reply.
 */
package com.calvarix.parser.comment;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 评论列表：评论页面的网页地址，url标签缺失时为null
 */
public class Comment extends BaseEntity {

	private String url = null;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
