/*
 * Holds one stored message as three strings (datetime text, content and image URL), each null
 * until set, which DatabaseManager writes and reads.
 */
package com.calvarix.message.contact;

/**
 * 一条消息
 */
public class MessageInfo {

	private String datetime = null;
	private String content = null;
	private String imgUrl = null;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
