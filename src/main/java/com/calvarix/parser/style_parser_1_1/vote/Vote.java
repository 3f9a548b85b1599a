/*
 * Holds one parsed vote page: its page number and paging flag, both kept as the raw strings from
 * the response, and its VoteItems in the order added.
 */
package com.calvarix.parser.style_parser_1_1.vote;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

public class Vote extends BaseEntity {
	private String page_num = null;
	private String page_flag = null;
	private Vector<VoteItem> vec = new Vector<VoteItem>();

	public String getPage_num() {
		return page_num;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	public String getPage_flag() {
		return page_flag;
	}

	public void setPage_flag(String page_flag) {
		this.page_flag = page_flag;
	}

	public void addVoteItem(VoteItem voteItem) {
		vec.add(voteItem);
	}

	public Vector<VoteItem> getVoteItem() {
		return vec;
	}

}
