// Stand-in for the merchant's server: each user's delivery addresses, orders and their states, and online payment, kept in memory.
package com.calvarix.stub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Modes (all with user_id): business_8.1 submit an order (address_id, send_time, pay_way "1" online or
 * "2" cash, tel, product_id and product_count comma lists), business_8.2 the user's orders, business_8.3
 * pay online (order_num), business_8.4 the user's addresses, business_8.5 add or modify one (operation
 * add|mod, address_id, person, address, postcode, tel, email, is_default "0" = default) and business_2.6
 * cancel an order (order_num, order_state). Pay online hands the order to the payment server's stand-in under
 * its token and trade number; once that server takes the payment, the order is paid and waits for the merchant. An order's total is the sum of its products' catalogue prices
 * times their counts; an online order starts waiting for payment (state 0), a cash one waiting for the
 * merchant (1); either can be cancelled (4) until the merchant sends it.
 */
final class OrderServer {

	/** One order; fields by the reply's element names (order_num, order_state, pay_way, ...). */
	static final class Order {
		final String user;
		final Map<String, String> fields = new LinkedHashMap<String, String>();
		/** Each {id, name, price, count}. */
		final List<String[]> goods = new ArrayList<String[]>();
		/** The trade number pay online gave it (the payment server knows it by that), or null. */
		String tradeNo;

		Order(String user) {
			this.user = user;
		}
	}

	private static final String[] ADDRESS_FIELDS = { "person", "address", "postcode", "tel", "email" };

	private final Catalog catalog;
	private final PaymentServer payments;
	/** user to its addresses, each id, the ADDRESS_FIELDS and is_default. */
	private final Map<String, List<Map<String, String>>> addresses = new HashMap<String, List<Map<String, String>>>();
	private final List<Order> orders = new ArrayList<Order>();
	private int lastId = 0;

	OrderServer(Catalog catalog, PaymentServer payments) {
		this.catalog = catalog;
		this.payments = payments;
	}

	/** The payment server took the payment for tradeNo: the order is paid online and waits for the merchant. */
	void paid(String tradeNo) {
		for (Order o : orders) {
			if (tradeNo.equals(o.tradeNo) && o.fields.get("order_state").equals("0")) {
				o.fields.put("pay_way", "0");
				o.fields.put("order_state", "1");
			}
		}
	}

	/** The number of orders the user has placed. */
	int count(String user) {
		int n = 0;
		for (Order o : orders) {
			n += o.user.equals(user) ? 1 : 0;
		}
		return n;
	}

	String reply(String mode, Map<String, String> r) {
		String user = value(r, "user_id");
		if (!catalog.users.containsKey(user)) {
			return mode.equals("business_8.1") ? "<dns><result>请先登录</result></dns>" : "<dns><result>false</result></dns>";
		}
		if (!addresses.containsKey(user)) {
			addresses.put(user, new ArrayList<Map<String, String>>());
		}
		List<Map<String, String>> mine = addresses.get(user);
		if (mode.equals("business_8.1")) {
			return submit(user, mine, r);
		} else if (mode.equals("business_8.2")) {
			StringBuilder sb = new StringBuilder("<dns>");
			for (int i = orders.size() - 1; i >= 0; i--) {
				Order o = orders.get(i);
				if (o.user.equals(user)) {
					sb.append("<order>");
					elements(sb, o.fields);
					for (String[] g : o.goods) {
						sb.append("<goods><id>").append(g[0]).append("</id>");
						element(sb, "name", g[1]);
						sb.append("<price>").append(g[2]).append("</price><count>").append(g[3]).append("</count></goods>");
					}
					sb.append("</order>");
				}
			}
			return sb.append("</dns>").toString();
		} else if (mode.equals("business_8.3")) {
			Order o = order(user, value(r, "order_num"));
			if (o == null || !o.fields.get("order_state").equals("0") || !o.fields.get("pay_way").equals("1")) {
				return "<dns></dns>";
			}
			String token = UUID.randomUUID().toString();
			o.tradeNo = "T" + o.fields.get("order_num");
			StringBuilder goods = new StringBuilder();
			for (String[] g : o.goods) {
				goods.append(goods.length() == 0 ? "" : "、").append(g[1]);
			}
			payments.order(token, o.tradeNo, o.fields.get("order_num"), o.fields.get("order_price"), goods.toString());
			return "<dns><token>" + token + "</token><trade_no>" + o.tradeNo + "</trade_no></dns>";
		} else if (mode.equals("business_8.4")) {
			StringBuilder sb = new StringBuilder("<dns>");
			for (Map<String, String> a : mine) {
				sb.append("<item>");
				elements(sb, a);
				sb.append("</item>");
			}
			return sb.append("</dns>").toString();
		} else if (mode.equals("business_8.5")) {
			return "<dns><result>" + saveAddress(mine, r) + "</result></dns>";
		} else if (!mode.equals("business_2.6")) {
			return "<dns><result>false</result><msg>unknown mode</msg></dns>";
		}
		Order o = order(user, value(r, "order_num")); // business_2.6
		String state = o == null ? "" : o.fields.get("order_state");
		if (!state.equals(value(r, "order_state")) || !(state.equals("0") || state.equals("1"))) {
			return "<dns><result>false</result></dns>";
		}
		o.fields.put("order_state", "4");
		return "<dns><result>true</result></dns>";
	}

	/** Adds (operation add) or changes (mod, address_id) an address with every field given. */
	private boolean saveAddress(List<Map<String, String>> mine, Map<String, String> r) {
		boolean add = value(r, "operation").equals("add");
		Map<String, String> a = add ? new LinkedHashMap<String, String>() : address(mine, value(r, "address_id"));
		if (a == null || !(add || value(r, "operation").equals("mod"))) {
			return false;
		}
		for (String f : ADDRESS_FIELDS) {
			if (value(r, f).isEmpty()) {
				return false;
			}
		}
		if (add) {
			a.put("id", String.valueOf(++lastId));
			mine.add(a);
		}
		for (String f : ADDRESS_FIELDS) {
			a.put(f, value(r, f));
		}
		boolean isDefault = value(r, "is_default").equals("0") || mine.size() == 1;
		for (Map<String, String> other : mine) {
			if (isDefault || other == a) {
				other.put("is_default", other == a && isDefault ? "0" : "1");
			}
		}
		return true;
	}

	private String submit(String user, List<Map<String, String>> mine, Map<String, String> r) {
		Map<String, String> a = address(mine, value(r, "address_id"));
		String[] ids = value(r, "product_id").split(",");
		String[] counts = value(r, "product_count").split(",");
		String payWay = value(r, "pay_way");
		if (a == null) {
			return "<dns><result>收货地址不存在</result></dns>";
		}
		if (ids.length != counts.length || !(payWay.equals("1") || payWay.equals("2"))) {
			return "<dns><result>订单有误</result></dns>";
		}
		Order o = new Order(user);
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < ids.length; i++) {
			Catalog.Detail d = catalog.details.get(ids[i]);
			int count = number(counts[i]);
			if (d == null || !"3001".equals(d.fields.get("style")) || count < 1) {
				return "<dns><result>商品不存在</result></dns>";
			}
			String price = d.fields.get("price");
			total = total.add(new BigDecimal(price).multiply(BigDecimal.valueOf(count)));
			o.goods.add(new String[] { ids[i], d.fields.get("name"), price, String.valueOf(count) });
		}
		o.fields.put("order_num", String.valueOf(80000000 + orders.size() + 1));
		o.fields.put("order_state", payWay.equals("1") ? "0" : "1");
		o.fields.put("pay_way", payWay);
		o.fields.put("send_time", value(r, "send_time"));
		o.fields.put("tel", value(r, "tel"));
		o.fields.put("order_price", total.setScale(2).toPlainString());
		o.fields.put("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		o.fields.put("person", a.get("person"));
		o.fields.put("phone", a.get("tel"));
		o.fields.put("address", a.get("address"));
		o.fields.put("postcode", a.get("postcode"));
		orders.add(o);
		StringBuilder sb = new StringBuilder("<dns><result>true</result>");
		element(sb, "order_num", o.fields.get("order_num"));
		element(sb, "order_price", o.fields.get("order_price"));
		element(sb, "pay_way", payWay);
		return sb.append("</dns>").toString();
	}

	private Order order(String user, String num) {
		for (Order o : orders) {
			if (o.user.equals(user) && o.fields.get("order_num").equals(num)) {
				return o;
			}
		}
		return null;
	}

	private static Map<String, String> address(List<Map<String, String>> mine, String id) {
		for (Map<String, String> a : mine) {
			if (a.get("id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	private static String value(Map<String, String> map, String name) {
		String v = map.get(name);
		return v == null ? "" : v.trim();
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static void elements(StringBuilder sb, Map<String, String> fields) {
		for (Map.Entry<String, String> f : fields.entrySet()) {
			element(sb, f.getKey(), f.getValue());
		}
	}

	private static void element(StringBuilder sb, String name, String text) {
		sb.append('<').append(name).append('>');
		sb.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		sb.append("</").append(name).append('>');
	}
}
