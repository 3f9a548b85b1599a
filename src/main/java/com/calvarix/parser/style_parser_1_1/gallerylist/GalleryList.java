/*
 * Holds gallery entries, an optional category list and a style id. Each category is a two-element
 * array {id, name}: addCategory appends one with a null name, and setCategoryName fills the most
 * recently added one, so the two calls must alternate in that order.
 */
package com.calvarix.parser.style_parser_1_1.gallerylist;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 画廊的图片项，分类画廊另有分类（编号、名称）和请求分类时用的风格
 */
public class GalleryList extends BaseEntity {

	private Vector<GalleryItem> vec = new Vector<GalleryItem>();
	private Vector<String[]> categories = new Vector<String[]>();
	private String style_id = null;

	public void addGalleryItem(GalleryItem item) {
		vec.add(item);
	}

	public Vector<GalleryItem> getGalleryItem() {
		return vec;
	}

	/** 追加一个分类，名称随后由setCategoryName填入 */
	public void addCategory(String id) {
		categories.add(new String[] { id, null });
	}

	public void setCategoryName(String name) {
		// Calling this before any addCategory makes lastElement throw NoSuchElementException.
		categories.lastElement()[1] = name;
	}

	/** 每个分类为{编号, 名称} */
	public Vector<String[]> getCategories() {
		return categories;
	}

	public void setStyleId(String id) {
		this.style_id = id;
	}

	public String getStyleId() {
		return style_id;
	}
}
