/*
 * Holds one atlas detail. Scalar fields start null and a later value replaces an earlier one,
 * while image addresses only accumulate.
 */
package com.calvarix.parser.style_parser_1_1.atlasinfo;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 图集详情，图片地址按文档顺序保存
 */
public class AtlasInfo extends BaseEntity {

	private String id = null;
	private String title = null;
	private String content = null;
	/**
	 * getImgUrl returns this vector itself, ordered as the img tags appear in the reply; img2
	 * comes before img1 if the reply lists them that way.
	 */
	private Vector<String> imgUrl = new Vector<String>();
	/**
	 * The count is kept as text and never parsed.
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Vector<String> getImgUrl() {
		return imgUrl;
	}

	public void addImgUrl(String value) {
		imgUrl.add(value);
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
