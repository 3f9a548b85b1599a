// Stand-in for the merchant's server: the branch shops, their cities and categories, the shop map and sign-in
// (catalogue element <shops>).
package com.calvarix.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Answers business_4.1 (branch list of a data_id: a coupon's branches, or those of a city or category),
 * 4.2 (every branch, for the map), 4.4 (cities), 4.5 (shop categories), 4.6 (one branch by shop_id)
 * and 3.7 (sign-in, counted).
 */
final class ShopServer {

	private final Map<String, Map<String, String>> branches = new LinkedHashMap<String, Map<String, String>>();
	private final List<Map<String, String>> cities = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> categories = new ArrayList<Map<String, String>>();
	/** data id (a coupon's) to its branch ids. */
	private final Map<String, List<String>> couponBranches = new LinkedHashMap<String, List<String>>();
	/** detail id to its comments, shared with StubServer, which lists and adds them. */
	private final Map<String, List<String[]>> comments;
	private String signMsg = "";
	private int signs = 0;

	/** Reads the catalogue's shops element and puts each branch's starting comments into comments. */
	ShopServer(Element shops, Map<String, List<String[]>> comments) {
		this.comments = comments;
		if (shops == null) {
			return;
		}
		for (Element e : children(shops, "branch")) {
			Map<String, String> branch = Catalog.attributes(e);
			branches.put(branch.get("id"), branch);
			List<String[]> list = new ArrayList<String[]>();
			for (Element c : children(e, "comment")) {
				list.add(new String[] { c.getAttribute("user"), c.getAttribute("content") });
			}
			comments.put(branch.get("id"), list);
		}
		cities.addAll(Catalog.elements(shops, "city"));
		categories.addAll(Catalog.elements(shops, "category"));
		for (Element e : children(shops, "coupon")) {
			couponBranches.put(e.getAttribute("id"), Arrays.asList(e.getAttribute("branches").trim().split("\\s+")));
		}
		for (Element e : children(shops, "sign")) {
			signMsg = e.getAttribute("msg");
		}
	}

	/** The reply to one of the modes above, null for any other mode. */
	String reply(String mode, Map<String, String> request) {
		if (mode.equals("business_4.1")) {
			return branchList(branchesOf(StubServer.value(request, "data_id")), request, "64");
		} else if (mode.equals("business_4.2")) {
			return branchList(new ArrayList<Map<String, String>>(branches.values()), request, "16");
		} else if (mode.equals("business_4.4")) {
			return items(cities);
		} else if (mode.equals("business_4.5")) {
			return items(categories);
		} else if (mode.equals("business_4.6")) {
			return shopInfo(StubServer.value(request, "shop_id"));
		} else if (mode.equals("business_3.7")) {
			StringBuilder sb = new StringBuilder("<dns><result>true</result>");
			StubServer.element(sb, "msg", String.format(signMsg, ++signs));
			return sb.append("</dns>").toString();
		}
		return null;
	}

	/** A coupon's branches in its order, else the branches whose city or category is dataId. */
	private List<Map<String, String>> branchesOf(String dataId) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		if (couponBranches.containsKey(dataId)) {
			for (String id : couponBranches.get(dataId)) {
				result.add(branches.get(id));
			}
		} else {
			for (Map<String, String> b : branches.values()) {
				if (dataId.equals(b.get("city")) || dataId.equals(b.get("category"))) {
					result.add(b);
				}
			}
		}
		return result;
	}

	/** One page of branches (page_num, count); page_flag says "down" only when a next page exists. */
	private static String branchList(List<Map<String, String>> rows, Map<String, String> request, String style) {
		int page = Math.max(1, StubServer.number(request.get("page_num"), 1));
		int count = StubServer.number(request.get("count"), StubServer.DEFAULT_COUNT);
		if (count <= 0) {
			count = StubServer.DEFAULT_COUNT;
		}
		int from = Math.min(rows.size(), (page - 1) * count);
		int to = Math.min(rows.size(), from + count);
		StringBuilder sb = new StringBuilder("<dns>");
		StubServer.element(sb, "page_flag", to < rows.size() ? "down" : "up");
		StubServer.element(sb, "style_id", style);
		for (Map<String, String> b : rows.subList(from, to)) {
			sb.append("<item>");
			for (String field : new String[] { "id", "name", "address", "tel", "latitude", "longitude" }) {
				StubServer.element(sb, field, b.get(field));
			}
			sb.append("</item>");
		}
		return sb.append("</dns>").toString();
	}

	private static String items(List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("<dns>");
		for (Map<String, String> row : rows) {
			sb.append("<item>");
			StubServer.element(sb, "id", row.get("id"));
			StubServer.element(sb, "name", row.get("name"));
			StubServer.element(sb, "item_style_id", row.get("item_style_id"));
			sb.append("</item>");
		}
		return sb.append("</dns>").toString();
	}

	/** A branch's page: name as title, its pictures as absolute URLs and the number of comments held now. */
	private String shopInfo(String id) {
		Map<String, String> b = branches.get(id);
		if (b == null) {
			return "<dns></dns>";
		}
		StringBuilder sb = new StringBuilder("<dns>");
		StubServer.element(sb, "shop_id", id);
		StubServer.element(sb, "style_id", "69");
		StubServer.element(sb, "title", b.get("name"));
		for (String field : new String[] { "remark", "descr", "address", "tel" }) {
			StubServer.element(sb, field, b.get(field));
		}
		for (int i = 1; b.containsKey("img" + i); i++) {
			StubServer.element(sb, "img" + i, StubServer.BASE_URL + "/img/" + b.get("img" + i));
		}
		StubServer.element(sb, "comment_count", String.valueOf(comments.get(id).size()));
		return sb.append("</dns>").toString();
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add((Element) nodes.item(i));
		}
		return result;
	}
}
