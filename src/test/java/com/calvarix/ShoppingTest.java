/*
 * Drives a logged-in user through the cart, orders, card payment, addresses, my orders and my
 * collection, against the server's order stub. Every test starts from login, then reaches pages by
 * tab, by my-center rows or by buttons, and reads the shown list through list. list falls back to
 * ListsTest.list when there is no list_view. Request checks use lastSent, which finds the newest
 * request of a mode, so earlier requests in the same test don't interfere. payByCard runs the card
 * form as its own Robolectric activity and hands its result back to the main activity by hand.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvarix.db.Database_AddShopping;
import com.calvarix.ui.MainActivity;
import com.dallanex.creditcard.android.DallanexActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cart, order, pay page, addresses, my orders and my collection of a logged-in user (stubs OrderServer). */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

	/**
	 * Logs in with 13800000001 and 123456, and returns only once the loginSuccess toast has shown.
	 */
	static MainActivity login() {
		MainActivity main = App.start();
		main.findViewById(R.id.register_center).performClick();
		type(main, R.id.inputUserName, "13800000001");
		type(main, R.id.inputPassWord, "123456");
		main.findViewById(R.id.loginButton).performClick();
		DetailTest.toast(main, R.string.loginSuccess);
		return main;
	}

	static void type(MainActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Goes back one page through the activity's own key handler, as the back key would.
	 */
	static void back(MainActivity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	/** Opens a row of my center from the home page. */
	static void center(MainActivity main, int row) {
		// Starts from tab 0 because register_center is reached from the home page; row is the view
		// id of a my-center row.
		App.clickTab(main, 0);
		main.findViewById(R.id.register_center).performClick();
		main.findViewById(row).performClick();
	}

	/**
	 * Opens a product cell of tab 3, then waits for its name, so a wrong cell fails here rather
	 * than later.
	 */
	static void product(MainActivity main, int cell, String name) {
		DetailTest.open(main, 3, cell);
		DetailTest.body(main, name);
	}

	/**
	 * Pages such as the cart hold their list under list_view; other pages are reached through
	 * ListsTest.list.
	 */
	static AbsListView list(MainActivity main) {
		View v = main.findViewById(R.id.list_view);
		return v != null ? (AbsListView) v : ListsTest.list(main);
	}

	/** The rows the shown list has laid out on the screen. */
	static int shown(MainActivity main) {
		// Idles the main looper first, so pending layout and adapter changes apply before
		// counting. The count is of laid-out row views, not adapter items.
		shadowOf(Looper.getMainLooper()).idle();
		return list(main).getChildCount();
	}

	/**
	 * Builds a fresh row view from the adapter instead of using an on-screen child. The cart test
	 * clicks buttons on such views and expects the cart to change.
	 */
	static View row(MainActivity main, int index) {
		return list(main).getAdapter().getView(index, null, list(main));
	}

	/** Taps the last row that shows text, once it is there. */
	static void pick(MainActivity main, String text) {
		// Searches from the end, so the newest match wins; a just-added address beats an older row
		// with the same text. Returns null until some row matches.
		int index = App.waitFor(() -> {
			List<String> rows = App.rows(main);
			for (int i = rows.size() - 1; i >= 0; i--) {
				if (rows.get(i).contains(text)) {
					return i;
				}
			}
			return null;
		});
		shadowOf(list(main)).performItemClick(index);
	}

	/** Fills the address page (62) and saves it. */
	static void fillAddress(MainActivity main, String person, String address) {
		fillAddress(main, person, address, "zs@shop.com");
	}

	/**
	 * All five fields are filled before rightbutton saves. anAddressWithAnEmptyFieldIsRefused
	 * shows that an empty field is refused.
	 */
	static void fillAddress(MainActivity main, String person, String address, String email) {
		type(main, R.id.ReceivePerson_Input, person);
		type(main, R.id.ReceiveAddress_Input, address);
		type(main, R.id.ReceivePostcode_Input, "100080");
		type(main, R.id.ReceiveTel_Input, "13800000001");
		type(main, R.id.ReceiveEmail_Input, email);
		main.findViewById(R.id.rightbutton).performClick();
	}

	/** On the order page: adds an address through the address choice (63) and chooses it. */
	static void newAddress(MainActivity main, String address) {
		// receiver opens the address choice, and its rightbutton opens a blank address page. After
		// saving, the choice list returns and the new address is picked from it.
		main.findViewById(R.id.receiver).performClick();
		main.findViewById(R.id.rightbutton).performClick();
		fillAddress(main, "张三", address);
		pick(main, address);
		App.waitFor(() -> text(main, R.id.receiver).contains(address) ? true : null);
	}

	/** The order number the pay page shows once the order is placed. */
	static String orderNum(MainActivity main) {
		// order_num is checked for existence first, because the pay page may not be shown yet. The
		// text must read 订单号： then eight digits starting with 8; substring(4) drops that
		// four-character label.
		return App.waitFor(() -> main.findViewById(R.id.order_num) != null
				&& text(main, R.id.order_num).matches("订单号：8\\d{7}") ? text(main, R.id.order_num).substring(4) : null);
	}

	/**
	 * Reversing the log lets findFirst return the newest request with that mode; null if none was
	 * sent.
	 */
	static Map<String, String> lastSent(String mode) {
		List<Map<String, String>> sent = App.server().requests();
		Collections.reverse(sent);
		return sent.stream().filter(r -> mode.equals(r.get("mode"))).findFirst().orElse(null);
	}

	@Test
	public void cartOrdersWithANewAddressAndTheOrderIsPaidByCardOnlyWhenThePaymentServerSays() {
		MainActivity main = login();
		// Each entry holds a tab 3 cell, the product name, and how many times addShopping is
		// pressed; back returns to the list before the next product.
		String[][] buy = { { "1", "纯棉短袖T恤", "2" }, { "3", "经典帆布鞋", "1" }, { "5", "不锈钢保温杯", "1" } };
		for (String[] b : buy) {
			product(main, Integer.parseInt(b[0]), b[1]);
			for (int i = Integer.parseInt(b[2]); i > 0; i--) {
				main.findViewById(R.id.addShopping).performClick();
			}
			back(main);
		}
		center(main, R.id.shopping_row);
		assertEquals(Arrays.asList("纯棉短袖T恤 ￥59 - 2 + 删除", "经典帆布鞋 ￥89 - 1 + 删除", "不锈钢保温杯 ￥49 - 1 + 删除"),
				App.rows(main));
		// Deleting row 2 and adding one to row 1 leaves 2 × 59 + 2 × 89 = 296.0, with two rows
		// laid out.
		row(main, 2).findViewById(R.id.delete).performClick();
		row(main, 1).findViewById(R.id.plus).performClick();
		assertEquals("合计：￥296.0 2", text(main, R.id.total) + " " + shown(main));
		// rightbutton turns the cart into an order page.
		main.findViewById(R.id.rightbutton).performClick();
		newAddress(main, "中关村大街1号");
		main.findViewById(R.id.submit).performClick();
		String num = orderNum(main);
		assertEquals("订单总额:296.00", text(main, R.id.order_price));
		// The order request carries the product ids and counts comma-joined in cart order, and
		// pay_way 1.
		Map<String, String> order = lastSent("business_8.1");
		assertEquals("402,404 2,2 1", order.get("product_id") + " " + order.get("product_count") + " " + order.get("pay_way"));
		// A fresh handle on the cart database shows the cart emptied once the order is placed.
		assertTrue(new Database_AddShopping(main, null, null, 3).getShopping().isEmpty());

		// A refused payment returns RESULT_CANCELED and leaves buynow clickable, so the same order
		// is paid again on the next line.
		assertEquals(Activity.RESULT_CANCELED, payByCard(main, num, false));
		assertTrue(main.findViewById(R.id.buynow).hasOnClickListeners());
		assertEquals(Activity.RESULT_OK, payByCard(main, num, true));
		// Picking the order number in my orders opens that order, which shows status 待确认.
		pick(main, num);
		App.waitFor(() -> text(main, R.id.content).contains("订单状态：待确认") ? true : null);
		for (int i = 0; i < 4; i++) { // my orders, the pay page, the order page, then the cart, emptied
			back(main);
		}
		// After the four backs, the cart page lays out no rows.
		assertEquals(0, shown(main));
	}

	@Test
	public void aCartOrderTheServerRefusesLeavesTheCart() {
		MainActivity main = login();
		Database_AddShopping cart = new Database_AddShopping(main, null, null, 3);
		cart.saveShopping("9999", "旧款围巾", "39"); // kept from an earlier visit; the shop has since withdrawn it
		center(main, R.id.shopping_row);
		main.findViewById(R.id.rightbutton).performClick();
		newAddress(main, "中关村大街1号");
		main.findViewById(R.id.submit).performClick();
		// The server answers 商品不存在 in the msg view; the cart then still holds its one product.
		App.waitFor(() -> main.findViewById(R.id.msg) != null && text(main, R.id.msg).equals("商品不存在") ? true : null);
		assertEquals(1, cart.getShopping().size());
	}

	/** Pays the pay page's order by debit card in the card form, hands the form's answer back to the shop and returns it. */
	static int payByCard(MainActivity main, String num, boolean allowed) {
		// buynow starts the card form, whose tradNo is the order number prefixed with T. The form
		// activity is built from that very intent.
		main.findViewById(R.id.buynow).performClick();
		Intent pay = App.waitFor(() -> shadowOf(main).getNextStartedActivity());
		assertEquals("T" + num, pay.getStringExtra("tradNo"));
		Activity form = Robolectric.buildActivity(DallanexActivity.class, pay).setup().get();
		// Waits until the form shows the order number and the amount 296.00元.
		App.waitFor(() -> App.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList(num, "296.00元")) ? true : null);
		// Chooses the bank, enters card number and holder, then types the password on the keys
		// after touching its field.
		PaymentTest.field(form, "建设银行", 1).performClick();
		PaymentTest.card(form, "6217001234567893");
		PaymentTest.holder(form);
		PaymentTest.touch(PaymentTest.field(form, "请输入密码"));
		PaymentTest.keys("123456");
		// The payment server's answer follows allowed only around settle, then goes back to
		// refusing, so each call starts refused.
		App.server().payments.allowPayment(allowed);
		int answer = PaymentTest.settle(form, allowed ? "支付成功" : "银行未确认扣款，订单未支付");
		App.server().payments.allowPayment(false);
		// Hands the form's result code and intent to the main activity as the reply to the pay
		// intent, as the system would on return.
		shadowOf(main).receiveResult(pay, answer, shadowOf(form).getResultIntent());
		return answer;
	}

	@Test
	public void anAddressIsAddedEditedAndChosenForAnOrder() {
		MainActivity main = login();
		center(main, R.id.address_row);
		main.findViewById(R.id.rightbutton).performClick();
		// Adds an address through the address page; picking it then opens it for editing with its
		// fields filled.
		fillAddress(main, "李四", "西单北大街3号");
		DetailTest.toast(main, R.string.addressAddSuccess);
		pick(main, "西单北大街3号");
		assertEquals("李四", text(main, R.id.ReceivePerson_Input));
		type(main, R.id.ReceiveAddress_Input, "西单北大街5号");
		main.findViewById(R.id.rightbutton).performClick();
		DetailTest.toast(main, R.string.addressModSuccess);
		// The edit changes that same address: a row with the new street appears, and no row keeps
		// the old one.
		App.waitFor(() -> App.rows(main).stream().anyMatch(r -> r.contains("李四") && r.contains("西单北大街5号")) ? true : null);
		assertTrue(App.rows(main).stream().noneMatch(r -> r.contains("西单北大街3号")));
		back(main);
		product(main, 1, "纯棉短袖T恤");
		// The edited address is offered on a product's buy-now order page, and filling receiver
		// confirms the choice.
		main.findViewById(R.id.buyNow).performClick();
		main.findViewById(R.id.receiver).performClick();
		pick(main, "西单北大街5号");
		App.waitFor(() -> text(main, R.id.receiver).contains("李四") ? true : null);
	}

	@Test
	public void anAddressWithAnEmptyFieldIsRefused() {
		MainActivity main = login();
		center(main, R.id.address_row);
		main.findViewById(R.id.rightbutton).performClick();
		// An empty address field shows the receiveAddress_Input string as a toast, and no request
		// naming 王五 is sent.
		fillAddress(main, "王五", "");
		DetailTest.toast(main, R.string.receiveAddress_Input);
		assertTrue(App.server().requests().stream().noneMatch(r -> "王五".equals(r.get("person"))));
	}

	@Test
	public void anAddressWithAnEmailOutsideComIsSaved() {
		MainActivity main = login();
		center(main, R.id.address_row);
		main.findViewById(R.id.rightbutton).performClick();
		// An email ending in .cn is still accepted.
		fillAddress(main, "赵六", "东单北大街8号", "zl@mail.cn");
		DetailTest.toast(main, R.string.addressAddSuccess);
	}

	@Test
	public void myOrdersListsAnOrderAndCancellingItMovesItToCancelled() {
		MainActivity main = login();
		// Reads the order count before ordering, so the last check compares against it.
		int placed = orderCount(main);
		product(main, 2, "直筒牛仔裤");
		main.findViewById(R.id.buyNow).performClick();
		newAddress(main, "王府井大街2号");
		// payLife chooses the pay way that the order page later shows as 货到付款.
		main.findViewById(R.id.payLife).performClick();
		main.findViewById(R.id.submit).performClick();
		String num = orderNum(main);
		// On the pay page, rightbutton opens my orders, where the new order is picked.
		main.findViewById(R.id.rightbutton).performClick();
		pick(main, num);
		App.waitFor(() -> text(main, R.id.content).contains("订单状态：待确认\n") ? true : null);
		assertTrue(text(main, R.id.content).contains("支付方式：货到付款\n"));
		// Cancelling shows 用户取消, hides cancelOrder, and sends business_2.6 with order_state 1.
		main.findViewById(R.id.cancelOrder).performClick();
		DetailTest.toast(main, R.string.cancelOrderSuccess);
		assertTrue(text(main, R.id.content).contains("订单状态：用户取消\n"));
		assertEquals(View.GONE, main.findViewById(R.id.cancelOrder).getVisibility());
		assertEquals("1", lastSent("business_2.6").get("order_state"));
		main.findViewById(R.id.back).performClick();
		((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
		// The tab just opened lists the cancelled order; pick waits until it appears.
		pick(main, num);
		// The count in my center is one higher than before the order.
		assertEquals(placed + 1, orderCount(main));
	}

	/** My center's 我的订单 count, opened from the home page. */
	static int orderCount(MainActivity main) {
		// Waits until order_count has text, goes back, and keeps only its digits, so (3) gives 3.
		App.clickTab(main, 0);
		main.findViewById(R.id.register_center).performClick();
		String count = App.waitFor(() -> text(main, R.id.order_count).isEmpty() ? null : text(main, R.id.order_count));
		back(main);
		return Integer.parseInt(count.replaceAll("\\D", ""));
	}

	@Test
	public void collectionListsCollectedItemsByKindAndOpensThem() {
		MainActivity main = login();
		// Collects a product, then the 新人十元券 coupon, going back after each.
		product(main, 1, "纯棉短袖T恤");
		main.findViewById(R.id.collection).performClick();
		back(main);
		DetailTest.open(main, 2, 2);
		DetailTest.body(main, "新人十元券");
		main.findViewById(R.id.collection).performClick();
		back(main);
		center(main, R.id.collection_row);
		// The collection's first tab holds only the product; the coupon is under the tab opened
		// next.
		App.waitFor(() -> App.rows(main).equals(Arrays.asList("纯棉短袖T恤")) ? true : null);
		((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
		pick(main, "新人十元券");
		DetailTest.body(main, "新人十元券");
		main.findViewById(R.id.collection).performClick(); // taken back
		back(main);
		// After removal, that tab is empty both in its rows and in laid-out views.
		assertEquals(Collections.emptyList(), App.rows(main));
		assertEquals(0, shown(main));
	}
}
