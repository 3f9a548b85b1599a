// Stand-in for the merchant's server: the catalogue (stubs/server/catalog.xml) its replies are computed from.
package com.calvarix.stub;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/** The company position, the latest app version, the menu, the lists and details by pid and the users. */
final class Catalog {

	String latitude = "";
	String longitude = "";
	String latestVersion = "";
	String describe = "";
	String updateUrl = "";
	/** Menu items in order, each attribute name to value. */
	final List<Map<String, String>> menu = new ArrayList<Map<String, String>>();
	/** pid to the rows of that list, in order. */
	final Map<String, List<Map<String, String>>> lists = new LinkedHashMap<String, List<Map<String, String>>>();
	/** pid to the detail page's reply: its attributes, branch shops and starting comments. */
	final Map<String, Detail> details = new LinkedHashMap<String, Detail>();
	/** tel to the user's attributes (password, orders, comments, asks). */
	final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	/** mode to the company page's reply fields (about, contact, introduction, web site). */
	final Map<String, Map<String, String>> companyPages = new LinkedHashMap<String, Map<String, String>>();
	/** The shops element (branches, cities, categories, coupons' branches, sign-in), read by ShopServer; or null. */
	Element shops;

	static Catalog load(File file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		Catalog c = new Catalog();
		Element company = first(doc, "company");
		if (company != null) {
			c.latitude = company.getAttribute("latitude");
			c.longitude = company.getAttribute("longitude");
		}
		Element update = first(doc, "update");
		if (update != null) {
			c.latestVersion = update.getAttribute("version");
			c.describe = update.getAttribute("describe");
			c.updateUrl = update.getAttribute("url");
		}
		Element menu = first(doc, "menu");
		if (menu != null) {
			c.menu.addAll(items(menu));
		}
		NodeList lists = doc.getElementsByTagName("list");
		for (int i = 0; i < lists.getLength(); i++) {
			Element list = (Element) lists.item(i);
			c.lists.put(list.getAttribute("pid"), items(list));
		}
		NodeList details = doc.getElementsByTagName("detail");
		for (int i = 0; i < details.getLength(); i++) {
			Element e = (Element) details.item(i);
			Detail d = new Detail(attributes(e), elements(e, "shop"), elements(e, "comment"));
			c.details.put(d.fields.get("pid"), d);
		}
		NodeList users = doc.getElementsByTagName("user");
		for (int i = 0; i < users.getLength(); i++) {
			Map<String, String> user = attributes((Element) users.item(i));
			c.users.put(user.get("tel"), user);
		}
		for (Map<String, String> page : elements(doc.getDocumentElement(), "company_page")) {
			c.companyPages.put(page.remove("mode"), page);
		}
		c.shops = first(doc, "shops");
		return c;
	}

	private static Element first(Document doc, String name) {
		NodeList nodes = doc.getElementsByTagName(name);
		return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
	}

	private static List<Map<String, String>> items(Element parent) {
		return elements(parent, "item");
	}

	static List<Map<String, String>> elements(Element parent, String name) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		NodeList nodes = parent.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add(attributes((Element) nodes.item(i)));
		}
		return result;
	}

	/** One detail element: attribute name to value, its shop records and its comments (user, content). */
	static final class Detail {
		final Map<String, String> fields;
		final List<Map<String, String>> shops;
		final List<Map<String, String>> comments;

		Detail(Map<String, String> fields, List<Map<String, String>> shops, List<Map<String, String>> comments) {
			this.fields = fields;
			this.shops = shops;
			this.comments = comments;
		}
	}

	static Map<String, String> attributes(Element e) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			map.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		return map;
	}
}
