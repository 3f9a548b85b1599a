/*
 * Builds a Vote from an XML event stream: each vote element starts a VoteItem, its id, name, count
 * and url children fill it as text, and the closing vote tag appends it. page_num and page_flag
 * elements set fields on the Vote itself wherever they appear.
 */
package com.calvarix.parser.style_parser_1_1.vote;

import java.io.IOException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.parser.AbstractBaseParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VoteParse extends AbstractBaseParser {

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		Vote vote = new Vote();
		// Null until the first vote start tag, so an id, name, count or url element before it
		// throws NullPointerException; one after a closed vote changes the item already appended,
		// since the same object is held.
		VoteItem voteItem = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			// 如果是文档开始节点
			case XmlPullParser.START_DOCUMENT:
				parser.nextTag();
				break;
			// 开始节点
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("vote")) {
					voteItem = new VoteItem();
				} else if (tag.equals("id")) {
					voteItem.setId(parser.nextText());
				} else if (tag.equals("name")) {
					voteItem.setName(parser.nextText());
				} else if (tag.equals("count")) {
					voteItem.setCount(parser.nextText());
				} else if (tag.equals("url")) {
					voteItem.setUrl(parser.nextText());
				} else if (tag.equals("page_num")) {
					vote.setPage_num(parser.nextText());
				} else if (tag.equals("page_flag")) {
					vote.setPage_flag(parser.nextText());
				}
				break;
			// 结束节点
			case XmlPullParser.END_TAG:
				tag = parser.getName();
				if (tag.equals("vote")) {
					vote.addVoteItem(voteItem);
				}
				break;
			case XmlPullParser.TEXT:
				parser.getText();
				break;
			}
			event = parser.next();
		}
		return vote;
	}

	@Override
	public String getSendXML() {
		return null;
	}

	@Override
	public String getBackTestXML() {
		
		return null;
	}
}
