/*
 * Holds one shop detail as raw strings, an ordered list of image addresses and a stored Position.
 * Every scalar field stays null until it is set.
 */
package com.calvarix.parser.style_parser_1_1.shopinfo;

import com.calvarix.parser.position.Position;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 店铺详情：图片地址按文档顺序保存，坐标来自请求时的Position
 */
public class ShopInfo extends BaseEntity {

	/**
	 * Set only through setPosition, never from tag text, so it stays null unless a caller supplies
	 * one.
	 */
	private Position position = null;
	/**
	 * getImgUrl returns this Vector itself. addImgUrl appends in call order and keeps duplicates,
	 * so callers read the addresses back in the order they were added.
	 */
	private Vector<String> imgUrl = new Vector<String>();
	private String title = null;
	private String remark = null;
	private String address = null;
	private String tel = null;
	private String descr = null;
	/**
	 * Counts are kept as text, so a caller needing a number must parse them and handle null.
	 */
	private String comment_count = null;
	private String ask_count = null;
	private String type_id = null;
	private String style_id = null;
	private String id = null;

	public void setPosition(Position position) {
		this.position = position;
	}

	public void addImgUrl(String value) {
		imgUrl.add(value);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setAsk_count(String ask_count) {
		this.ask_count = ask_count;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setStyle_id(String style_id) {
		this.style_id = style_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Position getPosition() {
		return position;
	}

	public Vector<String> getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getRemark() {
		return remark;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getDescr() {
		return descr;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getId() {
		return id;
	}
}
