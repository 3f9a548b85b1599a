/*
 * Holds one news detail as raw strings filled by NewsInfoParser; each field stays null when its
 * tag is absent from the reply.
 */
package com.calvarix.parser.style_parser_1_1.newsinfo;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 新闻详情：网页地址、分享图片、电话和评论数
 */
public class NewsInfo extends BaseEntity {

	private String id = null;
	/**
	 * Filled from either a title or a name tag, and whichever comes last in the reply wins.
	 */
	private String title = null;
	private String url = null;
	private String img = null;
	private String tel = null;
	/**
	 * Kept as text, so a caller that needs a number must parse it and handle null or non-numeric
	 * values.
	 */
	private String comment_count = null;
	private String sort = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCommentCount() {
		return comment_count;
	}

	public void setCommentCount(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
