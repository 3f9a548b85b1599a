/*
 * Collects the VanclItems of one parsed page in the order added, plus the page's paging flag
 * string; getVanclItem returns the vector itself, not a copy.
 */
package com.calvarix.parser.style_parser_1_1.vancl;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

public class VanclList extends BaseEntity{
	
	private Vector<VanclItem> vec = new Vector<VanclItem>();
	private String page_flag = null;
	
	public void addVanclItem (VanclItem item) {
		vec.add(item);
	}
	
	public Vector<VanclItem> getVanclItem () {
		return vec;
	}
	
	public void setPageFlag (String flag) {
		this.page_flag = flag;
	}
	
	public String getPageFlag () {
		return this.page_flag;
	}
}
