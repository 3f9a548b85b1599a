package com.calvarix.parser.style_parser_1_1.shopping;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * A page of shopping items plus a paging flag string; the order page gets the items to buy in one,
 * marked when they come from the cart.
 */
public class ShoppingList extends BaseEntity{
	
	private Vector<ShoppingItem> vec = new Vector<ShoppingItem>();
	private String page_flag = null;
	private boolean isFromShopping = false;
	
	public void addShoppingItem (ShoppingItem item) {
		vec.add(item);
	}
	
	/**
	 * Returns the live Vector, so changes made by callers show up in this list.
	 */
	public Vector<ShoppingItem> getShoppingItem () {
		return vec;
	}
	
	public void setPageFlag (String flag) {
		this.page_flag = flag;
	}
	
	public String getPageFlag () {
		return this.page_flag;
	}

	public void setIsFromShopping(boolean isFromShopping) {
		this.isFromShopping = isFromShopping;
	}

	public boolean getIsFromShopping() {
		return isFromShopping;
	}

	/**
	 * 商品的合计：单价乘数量之和
	 */
	public static float total(Vector<ShoppingItem> items) {
		float sum = 0;
		for (ShoppingItem item : items) {
			sum += Float.parseFloat(item.getPrice()) * item.getCount();
		}
		return sum;
	}
}
