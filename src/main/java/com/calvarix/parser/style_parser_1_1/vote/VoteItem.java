/*
 * Holds one vote option as four raw strings, each null until set. A caller that adds or compares
 * counts must convert them and handle null.
 */
package com.calvarix.parser.style_parser_1_1.vote;

/**
 * 投票项：编号、名称、票数（原始文本）和投票页地址
 */
public class VoteItem {

	private String id = null;
	private String name = null;
	private String count = null;
	private String url = null;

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
