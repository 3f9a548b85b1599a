/*
 * Drives the app through its branch-shop screens under Robolectric. Each test reaches a screen
 * through the More tab or coupon 302's detail page, waits for the server's rows, taps one, then
 * checks the screen and the request the server logged last. Because sent reads only the newest
 * logged request, it has to run right after the action whose request it checks. The last three
 * tests build AirIdExpand on a bare activity instead, and check the intents it starts, its
 * Bluetooth switching and its update dialog's delayed scan.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvarix.ui.MainActivity;
import com.calvarix.ui.view.bluebooth_beacon.AirIdExpand;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** Branch shops (stubs/server/catalog.xml, shops): a coupon's branches, a branch's page, the shop map, shop choice, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Switches to the More tab (index 4) and clicks every touchable in the body whose texts
	 * include name. The touchables are collected before any click, and the loop goes on after a
	 * match, so several matching rows would each be clicked.
	 */
	static void more(MainActivity main, String name) {
		App.clickTab(main, 4);
		for (View row : main.findViewById(R.id.body_view).getTouchables()) {
			if (App.texts(row).contains(name)) {
				row.performClick();
			}
		}
	}

	/**
	 * Polls until the shown list has exactly count rows and returns that list. While the count
	 * differs, the lambda gives null.
	 */
	static List<String> rows(MainActivity main, int count) {
		return App.waitFor(() -> App.rows(main).size() == count ? App.rows(main) : null);
	}

	/**
	 * Joins with spaces the values the newest logged request holds for each name, in the order
	 * given; for example, sent("mode", "shop_id") after opening the fourth branch gives
	 * "business_4.6 11104". At least one request must have been logged, or get throws.
	 */
	static String sent(String... names) {
		List<Map<String, String>> all = App.server().requests();
		List<String> out = new ArrayList<String>();
		for (String name : names) {
			out.add(all.get(all.size() - 1).get(name));
		}
		return String.join(" ", out);
	}

	/** Coupon 302's branch list, opened by its "more" button. */
	static List<String> branches(MainActivity main) {
		// These two arguments reach coupon 302's detail page; waiting for its title makes sure
		// branchMore exists before it is clicked.
		DetailTest.open(main, 2, 1);
		DetailTest.body(main, "女装八折券");
		main.findViewById(R.id.branchMore).performClick();
		return rows(main, 4);
	}

	@Test
	public void couponBranchListShowsItsBranchesAndOpensOne() {
		MainActivity main = App.start();
		assertEquals(Arrays.asList("王府井店 地址：东城区王府井大街88号 电话:01065551001",
				"西单店 地址：西城区西单北大街120号 电话:01065551002", "中关村店 地址：海淀区中关村大街27号 电话:01065551003",
				"南京路店 地址：黄浦区南京东路300号 电话:02165551004"), branches(main));
		// Opening the branch list sends mode business_4.1 with the coupon's data_id.
		assertEquals("business_4.1 302", sent("mode", "data_id"));
		// Row index 3 is 南京路店; opening it requests that branch by shop_id 11104.
		shadowOf(ListsTest.list(main)).performItemClick(3);
		DetailTest.body(main, "南京路店");
		assertEquals("business_4.6 11104", sent("mode", "shop_id"));
	}

	@Test
	public void shopPageShowsTheBranchAndItsPhoneAndMapAct() {
		MainActivity main = App.start();
		branches(main);
		// Row 0 opens 王府井店, whose page lists name, type, description, address, phone and comment
		// count in that order.
		shadowOf(ListsTest.list(main)).performItemClick(0);
		assertEquals(Arrays.asList("王府井店", "旗舰店", "三层购物空间，女装、男装、童装齐全，营业时间9:00至22:00。",
				"地址：东城区王府井大街88号", "电话:01065551001", "评论：共1条"), DetailTest.body(main, "王府井店"));
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.imgLayout)).getChildCount());
		main.findViewById(R.id.shop_tel).performClick();
		// The phone row starts an ACTION_CALL intent with a tel: URI; Robolectric records it
		// rather than running it.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:01065551001", call.getAction() + " " + call.getData());
		// The address row replaces the body with the view tagged bodymap, holding only this
		// branch's flag, and the head shows 地图.
		main.findViewById(R.id.shop_address).performClick();
		assertEquals(Arrays.asList("王府井店"),
				App.texts(main.findViewById(R.id.body_view).findViewWithTag("bodymap")));
		assertTrue(App.head(main).contains("地图"));
	}

	@Test
	public void shopMapHoldsAFlagPerBranchAndAFlagOpensItsShop() {
		MainActivity main = App.start();
		more(main, "分店地图");
		// Waits until the map view exists and has at least one child, since its flags can appear
		// after the screen does.
		ViewGroup map = App.waitFor(() -> {
			ViewGroup m = (ViewGroup) main.findViewById(R.id.body_view).findViewWithTag("bodymap");
			return m != null && m.getChildCount() > 0 ? m : null;
		});
		assertEquals(Arrays.asList("王府井店", "西单店", "中关村店", "南京路店", "徐家汇店"), App.texts(map));
		// Flag index 4 is 徐家汇店; tapping it opens that branch and requests shop_id 11105.
		map.getChildAt(4).performClick();
		DetailTest.body(main, "徐家汇店");
		assertEquals("business_4.6 11105", sent("mode", "shop_id"));
	}

	@Test
	public void choosingACityListsOnlyItsBranches() {
		MainActivity main = App.start();
		more(main, "分店选择");
		assertEquals(Arrays.asList("按城市选择", "服装店", "鞋包店"), rows(main, 3));
		// Row 0, 按城市选择, lists the cities; row 1 of those, 上海, lists its two branches. startsWith
		// is used because each branch row carries address and phone after the name.
		shadowOf(ListsTest.list(main)).performItemClick(0);
		App.waitFor(() -> App.rows(main).equals(Arrays.asList("北京", "上海")) ? true : null);
		shadowOf(ListsTest.list(main)).performItemClick(1);
		List<String> shanghai = rows(main, 2);
		assertTrue(shanghai.toString(), shanghai.get(0).startsWith("南京路店") && shanghai.get(1).startsWith("徐家汇店"));
	}

	@Test
	public void signInShowsTheServersReply() {
		MainActivity main = App.start();
		more(main, "签到");
		// Polls the content view until its text is non-empty, so the check sees the reply rather
		// than the view's empty start.
		String shown = App.waitFor(() -> {
			CharSequence text = ((TextView) main.findViewById(R.id.content)).getText();
			return text.length() > 0 ? text.toString() : null;
		});
		assertTrue(shown, shown.matches("签到成功，本店累计签到\\d+次"));
		assertEquals("business_3.7", sent("mode"));
	}

	@Test
	public void airIdExpandFindsTheCompanionAppOnceInstalledStartsItAndSwitchesBluetooth() {
		// Built on a bare Activity, so the intents read from its shadow come from AirIdExpand
		// alone.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AirIdExpand air = new AirIdExpand(activity, "auth", "app", "pass");
		// Before the companion package exists, isExistPackage is false, and InstallPackage starts
		// an ACTION_VIEW intent with an https URI.
		assertFalse(air.isExistPackage());
		air.InstallPackage();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https", download.getAction() + " " + download.getScheme());
		PackageInfo companion = new PackageInfo();
		companion.packageName = "net.selrenia.android.SAC_RESOLVE";
		companion.versionName = "2.0";
		companion.applicationInfo = new ApplicationInfo();
		companion.applicationInfo.packageName = companion.packageName;
		// Registers the companion package with the shadow package manager; from then on,
		// isExistPackage reports true.
		shadowOf(activity.getPackageManager()).installPackage(companion);
		assertTrue(air.isExistPackage());
		air.startResolveSearch();
		// The started service targets the companion package and carries the first constructor
		// argument as the AUTH_CODE extra.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(companion.packageName + " auth", service.getPackage() + " " + service.getStringExtra("AUTH_CODE"));
		air.StartBluetooth();
		assertTrue(air.getBluetoothState());
		air.CloseBluetooth();
		assertFalse(air.getBluetoothState());
	}

	@Test
	public void airIdExpandOnAPhoneWithoutBluetoothReportsItOff() {
		// With Bluetooth unsupported, both switches must return without throwing, and the state
		// still reads off.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		AirIdExpand air = new AirIdExpand(Robolectric.buildActivity(Activity.class).setup().get(), "auth", "app", "pass");
		air.StartBluetooth();
		air.CloseBluetooth();
		assertFalse(air.getBluetoothState());
	}

	@Test
	public void airIdExpandsUpdateYesKeepsTheScreenFreeAndOpensTheScanLater() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// startMainApp shows an alert dialog, whose positive button is pressed next.
		new AirIdExpand(activity, "auth", "app", "pass").startMainApp();
		long before = SystemClock.uptimeMillis();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the tasks due after the press must take under a second of uptime, so nothing run
		// on the main thread blocks it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SystemClock.uptimeMillis() - before < 1000);
		// Advancing the looper three seconds lets the delayed task start the SCAN action activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("net.selrenia.android.SCAN", shadowOf(activity).getNextStartedActivity().getAction());
	}
}
