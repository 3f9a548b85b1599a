/*
 * Immutable help entry holding a title, content and optional image names.
 */
package com.dallanex.creditcard.android;

/**
 * 帮助中心的一条：标题、内容与配图名（可无）
 */
class FaqItem {

	private final String title;
	private final String content;
	private final String[] imageNames;

	/**
	 * Varargs, so an entry given no names gets an empty array rather than null.
	 */
	FaqItem(String title, String content, String... imageNames) {
		this.title = title;
		this.content = content;
		this.imageNames = imageNames;
	}

	String getTitle() {
		return title;
	}

	String getContent() {
		return content;
	}

	String[] getImageNames() {
		return imageNames;
	}
}
