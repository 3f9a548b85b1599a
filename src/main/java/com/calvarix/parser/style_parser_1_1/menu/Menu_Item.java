/*
 * One menu entry as raw strings from Menu_Parser, each null when the item lacks that tag. It is
 * Serializable because Menu_List serializes its Vector of these items.
 */
package com.calvarix.parser.style_parser_1_1.menu;

import java.io.Serializable;

/**
 * 菜单项：名称、图标编号和打开的风格
 */
public class Menu_Item implements Serializable {

	private String id = null;
	private String name = null;
	private String icon = null;
	private String item_style_id = null;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * These accessors use Item_Style_Id casing, unlike TextItem's getItem_style_id.
	 */
	public String getItem_Style_Id() {
		return item_style_id;
	}

	public void setItem_Style_Id(String item_style_id) {
		this.item_style_id = item_style_id;
	}
}
