/*
 * Holds one three-column product cell as the raw strings read by GridThree_ProductParser. Every
 * field starts null and stays null when its tag is missing from the item.
 */
package com.calvarix.parser.style_parser_1_1.gridthree_product;

/**
 * 三列商品宫格项：名称、图片、现价、原价、商品类型（"1"为无折扣）、编号和点击后打开的风格
 */
public class GridThreeItem {

	private String id = null;
	private String name = null;
	private String img = null;
	/**
	 * Both prices keep the reply's text with no number parsing, so formatting and empty values
	 * reach the caller unchanged.
	 */
	private String price = null;
	private String original_price = null;
	private String product_type = null;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	/**
	 * Filled from the original_price tag; only the accessor names differ from the field name.
	 */
	public void setOriginalPrice(String original_price) {
		this.original_price = original_price;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getItem_style_id() {
		return item_style_id;
	}

	public void setItem_style_id(String item_style_id) {
		this.item_style_id = item_style_id;
	}
}
