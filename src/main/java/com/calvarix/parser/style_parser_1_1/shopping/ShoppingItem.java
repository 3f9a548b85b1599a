package com.calvarix.parser.style_parser_1_1.shopping;

/**
 * One product in the cart or in an order: its id, name, unit price and quantity.
 */
public class ShoppingItem {
	
	private String id = null;
	private String name = null;
	private String price = null;
	private int count = 1;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
