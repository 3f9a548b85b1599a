/*
 * Holds one product detail as raw strings filled by ProductInfoParser, plus an ordered list of
 * image addresses. The scalar fields stay null when their tag is missing.
 */
package com.calvarix.parser.style_parser_1_1.productinfo;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 商品详情：图片地址按文档顺序保存；product_type为"1"时不打折
 */
public class ProductInfo extends BaseEntity {

	private String id = null;
	private String name = null;
	/**
	 * getImgUrl returns this Vector itself. addImgUrl appends without any check, so two equal
	 * addresses are both kept.
	 */
	private Vector<String> imgUrl = new Vector<String>();
	/**
	 * Prices stay as text from the reply and nothing here parses them, so comparing price with
	 * original_price is left to the caller.
	 */
	private String price = null;
	private String original_price = null;
	private String product_type = null;
	private String descr = null;
	/**
	 * comment_count and sort are kept as text too, so any numeric use must parse them.
	 */
	private String comment_count = null;
	private String sort = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Vector<String> getImgUrl() {
		return imgUrl;
	}

	public void addImgUrl(String value) {
		imgUrl.add(value);
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalPrice() {
		return original_price;
	}

	public void setOriginalPrice(String original_price) {
		this.original_price = original_price;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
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
