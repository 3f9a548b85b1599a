/*
 * Holds one parsed text-list page: a style id, the items in the order they were added, and a
 * paging flag string, each null or empty until a parser fills it; getTextItem hands out the vector
 * itself.
 */
package com.calvarix.parser.style_parser_1_1.textlist;

import java.io.Serializable;
import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

public class TextList extends BaseEntity implements Serializable {

	private String style_id = null;
	private Vector<TextItem> vec = new Vector<TextItem>();
	private String page_flag = null;

	public void setStyleId(String id) {
		this.style_id = id;
	}

	public String getStyleId() {
		return style_id;
	}

	public void addTextItem(TextItem item) {
		vec.add(item);
	}

	public Vector<TextItem> getTextItem() {
		return vec;
	}

	public void setPageFlag(String flag) {
		this.page_flag = flag;
	}

	public String getPageFlag() {
		return this.page_flag;
	}
}
