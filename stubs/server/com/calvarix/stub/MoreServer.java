// Stand-in for the merchant's server: the More tab's pages (company pages, password reset by e-mail, votes).
package com.calvarix.stub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Company pages (about business_2.8, contact business_2.7, introduction business_3.6, web site business_4.9)
 * answer the catalogue's company_page of their mode; 2.6 resets a password by e-mail ("y" for a known
 * account's e-mail, "n" otherwise); business_4.8 pages through the vote list of pid as vote records.
 * GET /site is the company's web site, GET /vote?vote_id=V a vote's page, where a known user (username)
 * votes once (cast=1) and a visitor's button calls the app's vote bridge.
 */
final class MoreServer {

	private final Catalog catalog;
	/** vote id to the users who voted for it here. */
	private final Map<String, Set<String>> voters = new HashMap<String, Set<String>>();

	MoreServer(Catalog catalog) {
		this.catalog = catalog;
	}

	boolean answers(String mode) {
		return catalog.companyPages.containsKey(mode) || mode.equals("2.6") || mode.equals("business_4.8");
	}

	String reply(String mode, Map<String, String> request) {
		StringBuilder sb = new StringBuilder("<dns>");
		if (mode.equals("2.6")) {
			StubServer.element(sb, "result", accountOf(StubServer.value(request, "email")) ? "y" : "n");
		} else if (mode.equals("business_4.8")) {
			votes(sb, request);
		} else {
			for (Map.Entry<String, String> a : catalog.companyPages.get(mode).entrySet()) {
				String name = a.getKey();
				String v = a.getValue();
				StubServer.element(sb, name, name.equals("logo") || name.equals("imgurl") ? StubServer.BASE_URL + "/img/" + v
						: name.equals("url") ? StubServer.BASE_URL + v : v);
			}
		}
		return sb.append("</dns>").toString();
	}

	private boolean accountOf(String email) {
		for (Map<String, String> user : catalog.users.values()) {
			if (email.equalsIgnoreCase(user.get("email"))) {
				return true;
			}
		}
		return false;
	}

	private void votes(StringBuilder sb, Map<String, String> request) {
		List<Map<String, String>> rows = catalog.lists.get(StubServer.value(request, "pid"));
		int size = rows == null ? 0 : rows.size();
		int page = Math.max(1, StubServer.number(request.get("page_num"), 1));
		int count = Math.max(1, StubServer.number(request.get("count"), StubServer.DEFAULT_COUNT));
		int from = Math.min(size, (page - 1) * count);
		int to = Math.min(size, from + count);
		StubServer.element(sb, "page_flag", to < size ? "down" : "up");
		StubServer.element(sb, "page_num", String.valueOf(page));
		for (int i = from; i < to; i++) {
			Map<String, String> row = rows.get(i);
			sb.append("<vote>");
			StubServer.element(sb, "id", row.get("id"));
			StubServer.element(sb, "name", row.get("name"));
			StubServer.element(sb, "count", String.valueOf(count(row)));
			StubServer.element(sb, "url", StubServer.BASE_URL + "/vote?vote_id=" + row.get("id"));
			sb.append("</vote>");
		}
	}

	private int count(Map<String, String> vote) {
		Set<String> users = voters.get(vote.get("id"));
		return StubServer.number(vote.get("count"), 0) + (users == null ? 0 : users.size());
	}

	String page(String path, String query) {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
		if (path.equals("/site")) {
			sb.append("<h3>").append(StubServer.html(catalog.companyPages.get("business_2.8").get("name"))).append("</h3><p>")
					.append(StubServer.html(catalog.companyPages.get("business_3.6").get("descr"))).append("</p>");
			return sb.append("</body></html>").toString();
		}
		Map<String, String> vote = null;
		for (List<Map<String, String>> rows : catalog.lists.values()) {
			for (Map<String, String> row : rows) {
				if (row.containsKey("count") && row.get("id").equals(q.get("vote_id"))) {
					vote = row;
				}
			}
		}
		if (vote == null) {
			return null;
		}
		String user = q.get("username");
		boolean known = user != null && catalog.users.containsKey(user);
		if (!voters.containsKey(vote.get("id"))) {
			voters.put(vote.get("id"), new HashSet<String>());
		}
		Set<String> voted = voters.get(vote.get("id"));
		if (known && "1".equals(q.get("cast"))) {
			voted.add(user);
		}
		sb.append("<h3>").append(StubServer.html(vote.get("name"))).append("</h3><p>票数：").append(count(vote)).append("</p>");
		if (!known) {
			sb.append("<button onclick=\"vote.clickMethod('')\">投票</button>");
		} else if (voted.contains(user)) {
			sb.append("<p>您已投票</p>");
		} else {
			sb.append("<a href=\"/vote?vote_id=").append(vote.get("id")).append("&amp;username=").append(user)
					.append("&amp;cast=1\">投票</a>");
		}
		return sb.append("</body></html>").toString();
	}
}
