/*
 * Checks start-up and app-wide behaviour: the first screen and the requests that build it, back
 * and tab handling, messages for a saved login, the More tab's rows, and the share API. Most tests
 * start through App.start and read the screen through App's text helpers and the server's request
 * log. Offline cases turn App.network off and answer App.launch's network dialog. A launch that
 * once reached the server leaves a cached menu, which a later offline or server-less launch shows
 * instead of exiting.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvarix.db.LoginManager;
import com.calvarix.stub.StubServer;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.ui.LoadingActivity;
import com.calvarix.ui.MainActivity;
import com.calvarix.ui.share.api.ShareInvoker;
import com.calvarix.ui.share.api.parents.ShareApiListener;
import com.calvarix.ui.share.api.parse.share.SinaResultParse;
import com.calvarix.ui.share.api.parse.share.TecentResultParser;
import com.calvarix.ui.share.api.result.ShareAuthorizeResult;
import com.calvarix.ui.share.api.result.ShareWeiboResult;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.Head_LeftRightButton_AtlasInfo;
import com.calvarix.ui.view.tagview.TagButtonGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheCataloguesTabsAndFirstPage() {
		// Clears the log first, so only start-up's requests are compared.
		App.server().clearRequests();
		MainActivity main = App.start();
		assertEquals(Arrays.asList("资讯", "热卖", "优惠券", "商品", "更多"), App.tabs(main));
		List<String> rows = App.rows(main);
		assertEquals(10, rows.size());
		assertEquals("本店公告", rows.get(0));
		assertEquals("配送范围扩大", rows.get(9));
		assertTrue(App.head(main).contains("注册"));
		List<String> sent = new ArrayList<String>();
		for (Map<String, String> request : App.server().requests()) {
			sent.add(request.get("mode") + " " + request.get("pid") + " " + request.get("style_id") + " " + request.get("page_num"));
		}
		// Start-up sends two business_1.1 requests in this order: the menu with pid 0 and page 0,
		// then page 1 of style 1003 for pid 1.
		assertEquals(Arrays.asList("business_1.1 0 0 0", "business_1.1 1 1003 1"), sent);
	}

	/**
	 * Waits for the dialog whose message is the netnotopen string.
	 */
	private static AlertDialog networkDialog() {
		return App.dialog(RuntimeEnvironment.getApplication().getString(R.string.netnotopen));
	}

	@Test
	public void offlineFirstLaunchCancelExits() {
		// With no network and nothing cached, the dialog's negative button kills the process.
		App.network(false);
		App.launch();
		networkDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void offlineCancelEntersWithTheCachedMenu() {
		// An online start first caches a menu; the offline launch's cancel then enters the main
		// activity with those tabs.
		App.start();
		App.network(false);
		ActivityController<LoadingActivity> splash = App.launch();
		networkDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		MainActivity main = App.main(splash);
		assertEquals(Arrays.asList("资讯", "热卖", "优惠券", "商品", "更多"), App.tabs(main));
	}

	@Test
	public void tabsKeepTheirOwnPagesAndBackPops() {
		MainActivity main = App.start();
		// The first page's list is the body's first child; opening row 0 pushes 本店公告's page onto
		// tab 0.
		ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.body_view)).getChildAt(0);
		shadowOf(list).performItemClick(0);
		App.waitFor(() -> App.rows(main).contains("开业时间公告") ? true : null);
		assertTrue(App.head(main).contains("本店公告"));

		// Switching away and back keeps tab 0's pushed page, so its rows show again.
		App.clickTab(main, 4);
		assertTrue(App.texts(main.findViewById(R.id.body_view)).containsAll(Arrays.asList("个人中心", "检查更新")));
		App.clickTab(main, 0);
		assertTrue(App.rows(main).contains("开业时间公告"));

		// The first back pops to the first page; a second back at the root shows the exitTip
		// dialog.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("本店公告", App.rows(main).get(0));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		App.dialog(main.getString(R.string.exitTip));
	}

	@Test
	public void savedLoginReceivesMessagesAndMyCenterShowsCounts() {
		// Saving the login before start makes the app start logged in as this user.
		new LoginManager(RuntimeEnvironment.getApplication(), 0).saveUserInfo("13900000002", "654321");
		MainActivity main = App.start();
		// Sends one message for this user; the badge then shows 1.
		App.server().sendMessage("13900000002" + "66" + "88", "新品到货", "2026-12-12 10:00", StubServer.BASE_URL + "/img/red_rect.png");
		TextView badge = (TextView) main.findViewById(R.id.msgnum);
		App.waitFor(() -> badge.getVisibility() == View.VISIBLE ? true : null);
		assertEquals("1", badge.getText().toString());

		main.findViewById(R.id.register_center).performClick();
		// Waits until ask_count has text before reading the three counts.
		App.waitFor(() -> ShoppingTest.text(main, R.id.ask_count).isEmpty() ? null : true);
		assertEquals("(0) (2) (2)", String.join(" ", ShoppingTest.text(main, R.id.order_count),
				ShoppingTest.text(main, R.id.comment_count), ShoppingTest.text(main, R.id.ask_count)));
		assertEquals("1", ((TextView) main.findViewById(R.id.msg_total)).getText().toString());
		assertEquals("(1)", ((TextView) main.findViewById(R.id.msg_new)).getText().toString());

		// The message list shows title and time. Opening it shows the title and loads its picture,
		// awaited by comparing with the pic_wait3 placeholder bitmap.
		main.findViewById(R.id.message_row).performClick();
		assertEquals(Arrays.asList("新品到货 2026-12-12 10:00"), App.rows(main));
		shadowOf((ListView) ((ViewGroup) main.findViewById(R.id.body_view)).getChildAt(0)).performItemClick(0);
		assertTrue(App.texts(main.findViewById(R.id.body_view)).contains("新品到货"));
		Bitmap wait = ((BitmapDrawable) main.getDrawable(R.drawable.pic_wait3)).getBitmap();
		ImageView img = (ImageView) main.findViewById(R.id.img);
		App.waitFor(() -> ((BitmapDrawable) img.getDrawable()).getBitmap() != wait ? true : null);
		// After three backs the badge is gone, since the message has been opened.
		for (int i = 0; i < 3; i++) {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
		assertEquals(View.GONE, main.findViewById(R.id.msgnum).getVisibility());
	}

	@Test
	public void unreachableServerFallsBackToTheCachedMenuOrTheNetworkDialog() {
		// With the server stopped, a launch that has never been online shows the network dialog. A
		// later successful start caches the menu, so the next launch with the server stopped shows
		// the cached tabs.
		App.server().stop();
		try {
			App.network(true);
			App.launch();
			networkDialog();
			App.start().finish();
			App.server().stop();
			MainActivity main = App.main(App.launch());
			assertEquals(Arrays.asList("资讯", "热卖", "优惠券", "商品", "更多"), App.tabs(main));
		} finally {
			App.server();
		}
	}

	/**
	 * Clicks every More-tab touchable whose texts include name, the same way ShopTest.more does.
	 */
	private static void clickMoreRow(MainActivity main, String name) {
		App.clickTab(main, 4);
		for (View row : main.findViewById(R.id.body_view).getTouchables()) {
			if (App.texts(row).contains(name)) {
				row.performClick();
			}
		}
	}

	@Test
	public void moreTabChecksForUpdate() {
		MainActivity main = App.start();
		// The update check shows the updateTip dialog, and its request is the last logged, with
		// mode 9.1.
		clickMoreRow(main, "检查更新");
		App.dialog(main.getString(R.string.updateTip));
		assertEquals("9.1", App.server().requests().get(App.server().requests().size() - 1).get("mode"));
	}

	@Test
	public void moreTabSharesToTheChosenWeiboAfterSigningIn() {
		MainActivity main = App.start();
		clickMoreRow(main, "分享");
		// Item 0 of the share dialog chooses Sina. Two shareButton presses lead to the
		// shareSuccess toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(App.head(main).contains(main.getString(R.string.weibo_sina)));
		main.findViewById(R.id.shareButton).performClick();
		main.findViewById(R.id.shareButton).performClick();
		App.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.shareSuccess)) ? true : null);
	}

	/** The Sina share service as the share page makes it; its share answers go into got[0]. */
	private static ShareInvoker sina(MainActivity main, ShareWeiboResult[] got) {
		// Builds the invoker with the app's Sina key, secret and URL under tag 101. Only share
		// results are recorded; the other callbacks do nothing.
		ShareInvoker invoker = new ShareInvoker();
		invoker.createShareApi(main, GlobalAttribute.AppKey_Sina, GlobalAttribute.AppSecret_Sina, null,
				GlobalAttribute.AppUrl_Sina, new ShareApiListener() {
					public void OnCompleteWeiboShare(ShareWeiboResult result) {
						got[0] = result;
					}
					public void OnCompleteAuthorize(ShareAuthorizeResult result) {
					}
					public void OnUnbind(int flag, int tag) {
					}
					public void OnCancel(int tag) {
					}
					public void OnError(String msg, int tag) {
					}
				}, 101);
		return invoker;
	}

	@Test
	public void sinaShareAsksTheServiceOffTheCallersThread() {
		ShareWeiboResult[] got = new ShareWeiboResult[1];
		ShareInvoker invoker = sina(App.start(), got);
		// shareContent returns before the listener runs, so got[0] is still null; the success
		// result arrives later.
		invoker.bind_auth(101);
		invoker.shareContent("hello", 101);
		assertNull(got[0]);
		assertEquals(ShareWeiboResult.ERRCODE_SUCCESS, App.waitFor(() -> got[0]).getErrCode());
	}

	@Test
	public void aSinaAccountUnboundElsewhereNoLongerPosts() {
		MainActivity main = App.start();
		ShareWeiboResult[] got = new ShareWeiboResult[1];
		ShareInvoker page = sina(main, got);
		page.bind_auth(101);
		// A second invoker unbinds tag 101; the first invoker's later text and image shares then
		// both fail.
		sina(main, new ShareWeiboResult[1]).unbind(101);
		page.shareContent("hello", 101);
		assertEquals(ShareWeiboResult.ERRCODE_FAIL, App.waitFor(() -> got[0]).getErrCode());
		// Cleared so the next wait sees the image share's answer rather than the text share's.
		got[0] = null;
		page.shareImg("hello", "a.png", 101);
		assertEquals(ShareWeiboResult.ERRCODE_FAIL, App.waitFor(() -> got[0]).getErrCode());
	}

	@Test
	public void aPlatformNotSetUpIsNotAuthorized() {
		// A fresh invoker, with no API created for tag 101, reports it as not authorized.
		assertFalse(new ShareInvoker().isAuth(101));
	}

	@Test
	public void shareRepliesThatAreNotTheServicesJsonAreFailures() {
		// An HTML body and JSON without the expected fields both parse to ERRCODE_FAIL.
		assertEquals(ShareWeiboResult.ERRCODE_FAIL, new SinaResultParse(101).parseResult("<html>502</html>").getErrCode());
		assertEquals(ShareWeiboResult.ERRCODE_FAIL, new TecentResultParser(102).parseResult("{\"msg\":\"ok\"}").getErrCode());
	}

	@Test
	public void aMobileNetworkWithoutExtraInfoLoadsTheMenuAndPictures() {
		App.server();
		// A connected mobile NetworkInfo with type name MOBILE and no extra info becomes the
		// active network.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(mobile);
		MainActivity main = App.main(App.launch());
		App.clickTab(main, 2);
		// Tab 2's logos load, except the fifth, which keeps the pic_wait1 placeholder.
		App.waitFor(() -> ListsTest.pictures(main, R.id.img_logo, R.drawable.pic_wait1).equals("ppppwppppp") ? true : null);
	}

	@Test
	public void atlasPopupHeadGoesBackAndClosesWithItsPage() {
		MainActivity main = App.start();
		// Builds an atlas page with the popup head by hand, using MainActivity's private tagGroup,
		// and adds it to the tab's stack after show.
		TagButtonGroup tags = ReflectionHelpers.getField(main, "tagGroup");
		AbsPage page = Factory_Page.createPage_UnSolid(new Head_LeftRightButton_AtlasInfo("图集"), "1003");
		page.setActivity(main);
		page.setParentView(main.findViewById(R.id.head_view), main.findViewById(R.id.body_view));
		page.setTagButtonGroup(tags);
		page.show();
		tags.addPage(page);
		// The popup's back button pops the page, bringing back the head with 注册, and closes the
		// popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.back).performClick();
		assertTrue(App.head(main).contains("注册"));
		assertFalse(popup.isShowing());
	}
}
