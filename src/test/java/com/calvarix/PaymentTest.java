/*
 * Drives the card-payment activity through its form against orders registered on the test server.
 * open registers an order, lets Tool.DallaNex start the payment for result and builds that
 * activity from the captured intent. Fields are then found by their shown text or hint through a
 * depth-first search of visible views. Helpers type a card number and wait for the lookup mark,
 * tap digits on the popup keypad, wait for toasts and settle the payment, returning the result
 * code. Whether a payment succeeds depends on allowPayment, which refusePayment turns off after
 * every test.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvarix.tool.Tool;
import com.calvarix.ui.MainActivity;
import com.dallanex.creditcard.android.DallanexActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card-payment form (com.dallanex.creditcard.android) against the payment server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@After
	public void refusePayment() {
		// The payment allowance is turned off after each test so a success allowed by one test is
		// not in force for the next.
		App.server().payments.allowPayment(false);
	}

	/** Starts the card payment from the main screen as Tool.DallaNex does, for an order the payment server knows. */
	static DallanexActivity open(String tradeNo) {
		MainActivity main = App.start();
		// The order is registered under token tk plus tradeNo, shown number D plus tradeNo, amount
		// 128.5 and a product name; for T9001 the form shows DT9001 and 128.50元.
		App.server().payments.order("tk" + tradeNo, tradeNo, "D" + tradeNo, "128.5", "蓝牙耳机");
		Tool.DallaNex("tk" + tradeNo, tradeNo, 1, main);
		// Tool.DallaNex only starts the activity for result; it is not launched on its own, so the
		// test builds it from the captured intent and runs it through setup.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		DallanexActivity pay = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		// The order summary appears after start, so the form is taken as ready once 订单信息 is
		// visible.
		App.waitFor(() -> find(pay.getWindow().getDecorView(), "订单信息"));
		return pay;
	}

	/** The shown view whose text or hint is text (the first of them, or the one after skip[0] others). */
	static TextView find(View root, String text, int... skip) {
		// The counter sits in a one-element array so every recursive call shares it; with skip 1
		// the first match takes it from 1 to 0 and is passed over, and the second match is
		// returned.
		return search(root, text, new int[] { skip.length == 0 ? 0 : skip[0] });
	}

	private static TextView search(View v, String text, int[] left) {
		// A view that is not VISIBLE is skipped with its whole subtree, so text on hidden panels
		// never matches.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
				|| text.equals(String.valueOf(((TextView) v).getHint()))) && left[0]-- == 0) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = search(((ViewGroup) v).getChildAt(i), text, left);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static TextView field(Activity pay, String text, int... skip) {
		return find(pay.getWindow().getDecorView(), text, skip);
	}

	static void touch(View v) {
		// Only an ACTION_UP is sent, at time 0 and position 0, 0; the tests rely on the touched
		// field reacting to it alone.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Taps the digits on the keypad that popped up last. */
	static void keys(String digits) {
		// The keypad is the application's latest popup window, so keys must follow the touch that
		// opened it.
		View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (char c : digits.toCharArray()) {
			find(pad, String.valueOf(c)).performClick();
		}
	}

	/** Types the card number, leaves the field and waits for the lookup's mark. */
	static int card(Activity pay, String number) {
		TextView edit = field(pay, "输入银行卡号");
		// The lookup mark is the second child of the card field's parent; its background before
		// typing is kept so the wait can see it change.
		View mark = ((ViewGroup) edit.getParent()).getChildAt(1);
		Drawable before = mark.getBackground();
		edit.requestFocus();
		edit.setText(number);
		// Focus moves to the name field so the card field is left, after which the mark must be
		// shown with a new background.
		field(pay, "请输入您的身份证姓名").requestFocus();
		App.waitFor(() -> mark.isShown() && mark.getBackground() != before ? true : null);
		// The returned value is the resource id the new background was made from, such as the
		// right or wrong icon.
		return shadowOf(mark.getBackground()).getCreatedFromResId();
	}

	static void confirm(Activity pay, String toast) {
		field(pay, "确认支付").performClick();
		App.waitFor(() -> ShadowToast.showedToast(toast) ? true : null);
	}

	static void holder(Activity pay) {
		field(pay, "请输入您的身份证姓名").setText("张三");
		field(pay, "请输入您的身份证号码").setText("11010519491231002x");
	}

	/** Pays, waits for the result panel and goes back to the shop with its button. */
	static int settle(Activity pay, String shown) {
		field(pay, "确认支付").performClick();
		// The result panel is found by its text, which waitFor returns, before the
		// back-to-merchant button is pressed.
		App.waitFor(() -> field(pay, shown));
		field(pay, "返回商户").performClick();
		assertTrue(pay.isFinishing());
		return shadowOf(pay).getResultCode();
	}

	@Test
	public void creditCardFormShowsTheOrderChecksEachFieldAndPaymentAnswersNotPaid() {
		DallanexActivity pay = open("T9001");
		List<String> shown = App.texts(pay.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("掌上商城", "蓝牙耳机", "128.50元", "DT9001", "信用卡支付", "借记卡支付")));
		field(pay, "工商银行").performClick();
		assertNotNull(field(pay, "卡号:工商银行 128.50元"));
		field(pay, "输入银行卡号").setText("42701012345");
		// An 11-digit number is refused with a toast before any other field is checked.
		confirm(pay, "请输入正确的银行卡号");
		assertEquals(R.drawable.ump_icon_right, card(pay, "4270101234567890"));
		// An accepted card number is shown in groups of four digits.
		assertEquals("4270 1012 3456 7890", field(pay, "输入银行卡号").getText().toString());
		confirm(pay, "请选择有效期");
		touch(field(pay, "选择有效期"));
		// The expiry dialog is accepted with whatever it shows first.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		touch(field(pay, "卡背签名栏后三位"));
		keys("123");
		// The keypad fills the security code field with one asterisk per digit.
		assertEquals("***", field(pay, "卡背签名栏后三位").getText().toString());
		holder(pay);
		// Payment is not allowed here, so the result panel reports not paid and the activity
		// returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, settle(pay, "银行未确认扣款，订单未支付"));
		Map<String, String> sent = App.server().requests().get(App.server().requests().size() - 1);
		assertEquals("4 T9001 7890 123 0102 1", sent.get("mode") + " " + sent.get("tradeNo") + " " + sent.get("cardLastFour")
				+ " " + sent.get("cvv2") + " " + sent.get("binBankId") + " " + sent.get("cardType"));
		// Only the last four digits go out in clear; cardNo arrives as a 256-character value, not
		// the 16 typed digits.
		assertEquals(256, sent.get("cardNo").length());
	}

	@Test
	public void debitCardNeedsAKnownCardAndSixDigitsAndPaysOnlyWhenTheTestAllowsIt() {
		DallanexActivity pay = open("T9002");
		// skip 1 picks the second visible view showing 建设银行.
		field(pay, "建设银行", 1).performClick();
		// A number differing from the accepted one only in its last digit gets the wrong icon and
		// is refused when paying.
		assertEquals(R.drawable.ump_icon_wrong, card(pay, "6217001234567894"));
		confirm(pay, "请输入正确的银行卡号");
		assertEquals(R.drawable.ump_icon_right, card(pay, "6217001234567893"));
		holder(pay);
		touch(field(pay, "请输入密码"));
		keys("12345");
		// Five digits are refused; after touching the field again, six are accepted.
		confirm(pay, "请输入正确的密码");
		touch(field(pay, "请输入密码"));
		keys("123456");
		App.server().payments.allowPayment(true);
		assertEquals(Activity.RESULT_OK, settle(pay, "支付成功"));
		Map<String, String> sent = App.server().requests().get(App.server().requests().size() - 1);
		assertEquals(256, sent.get("password").length());
		// The ID number typed with a lowercase x arrives with an uppercase X, and the password
		// goes out as a 256-character value.
		assertEquals("11010519491231002X 4", sent.get("identityCode") + " " + sent.get("mode"));
	}

	@Test
	public void backWalksTheHelpPanelsThenLeavesNotPaid() {
		DallanexActivity pay = open("T9003");
		field(pay, "工商银行").performClick();
		field(pay, "如何查看各项信息?").performClick();
		// Views 3 and 2 are found by plain ids: the footer, hidden while help is shown, and the
		// panel whose texts change at each step.
		View footer = pay.findViewById(3);
		assertFalse(footer.isShown());
		touch((View) field(pay, "如何查看信用卡安全码？").getParent());
		assertTrue(App.texts(pay.findViewById(2)).toString(), App.texts(pay.findViewById(2)).contains("安全码(CVV2/CVN2)是信用卡背面签名栏上的最后三位数字。"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Each back press steps out one level: from the answer to the help center, then to the
		// form with its footer, and last out of the activity with RESULT_CANCELED.
		pay.dispatchKeyEvent(back);
		assertTrue(App.texts(pay.findViewById(2)).contains("帮助中心"));
		pay.dispatchKeyEvent(back);
		assertTrue(footer.isShown());
		assertTrue(App.texts(pay.findViewById(2)).contains("填写支付信息"));
		pay.dispatchKeyEvent(back);
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
	}
}
