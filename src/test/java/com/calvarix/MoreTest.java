/*
 * Covers the More tab's own pages and the password-recovery pages reached from the login screen.
 * more() starts the app, opens tab 4 and clicks each touchable whose texts contain the row; tap()
 * waits until the list has the row before clicking it, and picture() tells whether an ImageView
 * has received a drawable. Tests check shown texts, started intents, toasts, dialogs and the
 * parameters the server recorded. The vote test saves a login first because the vote page's
 * address carries the user name, and the recovery tests read the last recorded request to check
 * what was sent.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvarix.db.LoginManager;
import com.calvarix.stub.StubServer;
import com.calvarix.ui.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The More tab's own rows (stubs/server/catalog.xml, ids 5000-5999) and finding a password from the login page. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	static MainActivity more(String row) {
		MainActivity main = App.start();
		App.clickTab(main, 4);
		// Every match is clicked, so a row text must be unique among the touchables for just one
		// page to open.
		for (View v : main.findViewById(R.id.body_view).getTouchables()) {
			if (App.texts(v).contains(row)) {
				v.performClick();
			}
		}
		return main;
	}

	static void tap(MainActivity main, int row) {
		// size() > row makes sure the item exists before performItemClick uses its position.
		App.waitFor(() -> App.rows(main).size() > row ? true : null);
		shadowOf(ListsTest.list(main)).performItemClick(row);
	}

	static boolean picture(MainActivity main, int id) {
		// A non-null drawable is taken to mean the picture has loaded.
		return ((ImageView) main.findViewById(id)).getDrawable() != null;
	}

	@Test
	public void settingsClearTheCacheAfterConfirming() throws Exception {
		MainActivity main = more("设置");
		// A nested folder holding a file is put in the cache first, so the check below also covers
		// subfolders.
		File dir = DetailTest.file(".BizTwitter_package247/3003");
		dir.mkdirs();
		new File(dir, "a.png").createNewFile();
		assertEquals(Arrays.asList("微博绑定", "清除缓存"), App.rows(main));
		tap(main, 1);
		// Clearing happens only after the dialog's positive button; the cache root must then list
		// no entries at all.
		App.dialog(main.getString(R.string.clearCacheTip)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		DetailTest.toast(main, R.string.clearCacheSuccess);
		assertEquals(0, DetailTest.file(".BizTwitter_package247").list().length);
	}

	@Test
	public void weiboBindingBindsThenUnbindsSina() {
		MainActivity main = more("设置");
		tap(main, 0);
		List<String> rows = App.texts(main.findViewById(R.id.body_view));
		// The first six texts are name, status and button for the first service, an empty spacer,
		// then the second service's name and status.
		assertEquals(Arrays.asList("新浪微博", "未绑定", "绑定", "", "腾讯微博", "未绑定"), rows.subList(0, 6));
		main.findViewById(R.id.weibo_button).performClick();
		assertEquals(Arrays.asList("新浪微博", "已绑定", "解除绑定", "", "腾讯微博", "未绑定"),
				App.texts(main.findViewById(R.id.body_view)).subList(0, 6));
		// A second click unbinds, and the whole text list must again equal the one taken before
		// binding.
		main.findViewById(R.id.weibo_button).performClick();
		assertEquals(rows, App.texts(main.findViewById(R.id.body_view)));
	}

	@Test
	public void aboutShowsTheCompanyAndVersion() {
		MainActivity main = more("关于我们");
		List<String> texts = DetailTest.body(main, "Copyright © 2024");
		assertTrue(texts.containsAll(Arrays.asList("掌上商城 Android版", "版权所有 北京掌上商城商贸有限公司",
				"http://127.0.0.1:18766/site")));
		// The logo arrives after the page shows, so the test waits for its drawable.
		App.waitFor(() -> picture(main, R.id.logo) ? true : null);
	}

	@Test
	public void contactUsCallsOpensTheSiteAndMapsTheAddress() {
		MainActivity main = more("联系我们");
		List<String> texts = DetailTest.body(main, "电话:01065550000");
		assertTrue(texts.containsAll(Arrays.asList("掌上商城王府井旗舰店", "邮箱：service@shop.example.com",
				"传真：01065550001", "地址：东城区王府井大街88号")));
		main.findViewById(R.id.contact_tel).performClick();
		// The phone row starts ACTION_CALL with a tel: URI built from the shown number.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:01065550000", call.getAction() + " " + call.getData());
		main.findViewById(R.id.contact_web).performClick();
		assertEquals(StubServer.BASE_URL + "/site", shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.contact_address).performClick();
		// The address row makes the body's view tagged bodymap visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.body_view).findViewWithTag("bodymap").getVisibility());
	}

	@Test
	public void companyIntroductionShowsItsPictureAndText() {
		MainActivity main = more("公司介绍");
		DetailTest.body(main, "掌上商城创立于2012年，经营服装、鞋包和家居用品，在北京设有三家门店，提供网上下单、门店自提和全市配送服务。");
		App.waitFor(() -> picture(main, R.id.intro_img) ? true : null);
	}

	@Test
	public void webSiteLoadsTheAddressTheServerGives() {
		MainActivity main = more("公司网站");
		// loaded() stays null until the web view has an address; the wait runs until it has one.
		App.waitFor(() -> DetailTest.loaded(main) != null ? true : null);
		assertEquals(StubServer.BASE_URL + "/site", DetailTest.loaded(main));
	}

	@Test
	public void companyMapShowsAndExitAsksFirst() {
		MainActivity main = more("公司地图");
		assertEquals(View.VISIBLE, main.findViewById(R.id.body_view).findViewWithTag("bodymap").getVisibility());
		// Back is sent with a null event; the exit control that follows is found by its 退出 text.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		for (View v : main.findViewById(R.id.body_view).getTouchables()) {
			if (App.texts(v).contains("退出")) {
				v.performClick();
			}
		}
		App.dialog(main.getString(R.string.exitTip)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming must end with the app's own process recorded as killed.
		App.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()) ? true : null);
	}

	@Test
	public void voteListPagesOnAndOpensAVoteWithTheUsersName() {
		// A saved login supplies the user name that the vote address carries.
		new LoginManager(RuntimeEnvironment.getApplication(), 0).saveUserInfo("13800000001", "123456");
		MainActivity main = more("投票");
		App.waitFor(() -> App.rows(main).size() == 10 ? true : null);
		assertEquals("12 最喜欢的春季新品", App.rows(main).get(0));
		App.scrollToEnd(main);
		App.waitFor(() -> App.rows(main).size() == 12 ? true : null);
		StringBuilder pages = new StringBuilder();
		for (Map<String, String> sent : App.server().requests()) {
			// Only the vote list's requests (mode business_4.8) are kept; the expected string
			// shows the first sent an empty page_num and the second sent 2.
			if (sent.get("mode").equals("business_4.8")) {
				pages.append(sent.get("pid")).append(' ').append(sent.get("page_num")).append(", ");
			}
		}
		assertEquals("5017 , 5017 2, ", pages.toString());
		shadowOf(ListsTest.list(main)).performItemClick(11);
		// Item 11 is the second page's last row; its vote id, the user name and a styleId go into
		// the opened address as query parameters.
		assertEquals(StubServer.BASE_URL + "/vote?vote_id=5112&username=13800000001&styleId=17", DetailTest.loaded(main));
	}

	/**
	 * Types the address, presses the reset button and waits for the given toast.
	 */
	static void reset(MainActivity main, String email, int toast) {
		((EditText) main.findViewById(R.id.inputEmail)).setText(email);
		main.findViewById(R.id.resetEmailButton).performClick();
		DetailTest.toast(main, toast);
	}

	@Test
	public void findPasswordByEmailAnswersForKnownAndUnknownAddresses() {
		MainActivity main = App.start();
		main.findViewById(R.id.register_center).performClick();
		main.findViewById(R.id.forgetPassword).performClick();
		assertEquals(Arrays.asList("通过手机短信找回", "通过邮箱找回"), App.rows(main));
		tap(main, 1);
		// An unknown address gets the failure toast; a known one succeeds, and its request must
		// carry mode 2.6 and that address.
		reset(main, "nobody@shop.example.com", R.string.resetEmail_Fail_no);
		reset(main, "buyer5002@shop.example.com", R.string.resetEmail_Success);
		Map<String, String> sent = App.server().requests().get(App.server().requests().size() - 1);
		assertEquals("2.6 buyer5002@shop.example.com", sent.get("mode") + " " + sent.get("email"));
	}

	@Test
	public void findPasswordByPhoneRefusesAnEmptyPasswordThenSendsTheSms() {
		MainActivity main = App.start();
		main.findViewById(R.id.register_center).performClick();
		main.findViewById(R.id.forgetPassword).performClick();
		tap(main, 0);
		main.findViewById(R.id.resetPasswordButton).performClick();
		// With no new password the button only shows the passwordNull toast; the tip already shows
		// the SMS text with a placeholder where the password goes.
		DetailTest.toast(main, R.string.passwordNull);
		assertTrue(((TextView) main.findViewById(R.id.tipContent)).getText().toString().contains("moapp 1 新密码:1001"));
		((EditText) main.findViewById(R.id.inputPassword)).setText("654321");
		main.findViewById(R.id.resetPasswordButton).performClick();
		Intent sms = shadowOf(main).getNextStartedActivity();
		// Once a password is typed, the button starts an smsto: intent whose body puts the
		// password in place of that placeholder.
		assertEquals("smsto:12114 moapp 1 654321:1001", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
	}
}
