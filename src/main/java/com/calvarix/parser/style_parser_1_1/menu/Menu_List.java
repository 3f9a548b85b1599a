/*
 * Collects the menu parsed by Menu_Parser: its items in document order, plus the menu's style and
 * coordinates as raw strings.
 */
package com.calvarix.parser.style_parser_1_1.menu;

import java.io.Serializable;
import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 菜单：菜单项、公司坐标，以及用于离线缓存的原始XML
 */
public class Menu_List extends BaseEntity implements Serializable {

	/**
	 * getStyle_Item returns this Vector itself, so changes a caller makes show up in the menu.
	 */
	private Vector<Menu_Item> vec = new Vector<Menu_Item>();
	private String style_id = null;
	/**
	 * Latitude and longitude stay as text; nothing here converts them or checks their range.
	 */
	private String latitude = null;
	private String longitude = null;
	/**
	 * Menu_Parser does not set this field; it stays null until a caller stores XML with
	 * setXmlContent.
	 */
	private String xmlContent = null;

	public Vector<Menu_Item> getStyle_Item() {
		return vec;
	}

	public void addStyle_Item(Menu_Item item) {
		vec.add(item);
	}

	public String getStyle_Id() {
		return style_id;
	}

	public void setStyle_Id(String style_id) {
		this.style_id = style_id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getXmlContent() {
		return xmlContent;
	}

	public void setXmlContent(String xmlContent) {
		this.xmlContent = xmlContent;
	}
}
