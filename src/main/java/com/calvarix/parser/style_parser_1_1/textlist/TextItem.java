/*
 * Base item for text lists, which ImgItem extends with image and price fields. All three fields
 * are raw strings that stay null when the parser finds no matching tag.
 */
package com.calvarix.parser.style_parser_1_1.textlist;

import java.io.Serializable;

/**
 * 文本列表项：名称、编号和点击后打开的风格。随TextList一起序列化。
 */
public class TextItem implements Serializable {

	private String id = null;
	private String name = null;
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

	public String getItem_style_id() {
		return item_style_id;
	}

	public void setItem_style_id(String item_style_id) {
		this.item_style_id = item_style_id;
	}
}
