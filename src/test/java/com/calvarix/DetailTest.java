/*
 * Robolectric tests of the news, coupon and product pages the lists open, with their phone
 * buttons, pictures, links, comments and favourites. Each test starts the app, opens a row with
 * open, then waits on screen texts, the web view's last loaded address, files on external storage
 * or the test server's recorded requests.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvarix.stub.StubServer;
import com.calvarix.parser.style_parser_1_1.newsinfo.NewsInfo;
import com.calvarix.ui.MainActivity;
import com.calvarix.ui.view.tagview.TagButtonGroup;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The detail pages the content lists open (stubs/server/catalog.xml, details), their comments and favourites. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/** Taps row (or cell) row of tab tab's list. */
	static void open(MainActivity main, int tab, int row) {
		// Tab 0 is the page App.start leaves shown, so it is not clicked.
		if (tab > 0) {
			App.clickTab(main, tab);
		}
		// Waits until index row exists: row 1 needs at least two rows.
		App.waitFor(() -> App.rows(main).size() > row ? true : null);
		shadowOf(ListsTest.list(main)).performItemClick(row);
	}

	/**
	 * Returns all body texts once shown is among them. The texts are read again for the result.
	 */
	static List<String> body(MainActivity main, String shown) {
		return App.waitFor(() -> App.texts(main.findViewById(R.id.body_view)).contains(shown)
				? App.texts(main.findViewById(R.id.body_view)) : null);
	}

	/**
	 * Null until the web view loads something, so waiting on it waits for the first load.
	 */
	static String loaded(MainActivity main) {
		return shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	static File file(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static void toast(MainActivity main, int text) {
		App.waitFor(() -> ShadowToast.showedToast(main.getString(text)) ? true : null);
	}

	@Test
	public void newsPageLoadsTheArticleCountsItsCommentsAndDialsItsNumber() {
		MainActivity main = App.start();
		// Row 1 of the first tab is news 102. Its tel button must open the dialler rather than
		// call.
		open(main, 0, 1);
		App.waitFor(() -> main.findViewById(R.id.tel).getVisibility() == View.VISIBLE ? true : null);
		assertEquals(StubServer.BASE_URL + "/news/102", loaded(main));
		assertEquals("(2)评论", ((TextView) main.findViewById(R.id.comment)).getText().toString());
		main.findViewById(R.id.tel).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:01065550102", dial.getAction() + " " + dial.getData());
	}

	@Test
	public void couponPageShowsTheCouponAndItsBranchesAndCallsABranch() {
		MainActivity main = App.start();
		// On tab 2, the first three texts are name, validity and discount. The branch tel button
		// calls at once with ACTION_CALL.
		open(main, 2, 1);
		assertEquals(Arrays.asList("女装八折券", "有效期：2024-03-01至2024-06-30", "优惠方式:八折"),
				body(main, "女装八折券").subList(0, 3));
		assertTrue(body(main, "评论：共1条").containsAll(Arrays.asList("王府井店", "地址：西城区西单北大街120号")));
		main.findViewById(R.id.shop_tel).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:01065551001", call.getAction() + " " + call.getData());
	}

	@Test
	public void productPageShowsPricesAndOpensTheBigPictureAtTheTappedImageWhichSaves() {
		MainActivity main = App.start();
		// On tab 3, the prices come in order. Tapping the second image then opens the big picture
		// at 2 of 3.
		open(main, 3, 1);
		assertEquals(Arrays.asList("纯棉短袖T恤", "￥59", "原价￥99", "5.9折", "100%纯棉，多色可选，夏季必备。", "评论：共1条"),
				body(main, "纯棉短袖T恤").subList(0, 6));
		((ViewGroup) main.findViewById(R.id.imgLayout)).getChildAt(1).findViewById(R.id.img).performClick();
		App.waitFor(() -> App.head(main).contains("2/3") ? true : null);
		// The name has the form FileManager.getFileName gives an image address, with the scheme
		// dropped and ':' and '/' turned into '_'.
		String name = "127.0.0.1_18766_img_blue_circle.png";
		App.waitFor(() -> file(".BizTwitter_package247/3000/" + name).isFile() ? true : null);
		// The picture is cached in the dot-prefixed folder first. The comment button then saves it
		// to the folder without the dot, and the toast names that path.
		main.findViewById(R.id.comment).performClick();
		assertEquals(main.getString(R.string.saveImgSucess) + "\n" + file("BizTwitter_package247/3000/" + name),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsPictureTappedInThePageIsShownAndSaved() throws Exception {
		MainActivity main = App.start();
		open(main, 0, 3);
		App.waitFor(() -> loaded(main));
		// The bridge the app added to the web view under the name showImg.
		Object bridge = shadowOf((WebView) main.findViewById(R.id.web_view)).getJavascriptInterface("showImg");
		Method click = bridge.getClass().getMethod("clickMethod", String.class);
		assertNotNull(click.getAnnotation(JavascriptInterface.class)); // else a targetSdk 17+ page can't call it
		click.setAccessible(true);
		Thread js = new Thread(() -> { // the page's script calls in on the WebView's own thread
			try {
				click.invoke(bridge, StubServer.BASE_URL + "/img/blue_circle.png?valueId=104&enterpriseId=");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		js.start();
		js.join();
		// The cached file is named after the address's valueId, 104, in folder 3003.
		App.waitFor(() -> file(".BizTwitter_package247/3003/104.png").isFile() ? true : null);
		Dialog dialog = App.waitFor(() -> ShadowDialog.getLatestDialog());
		dialog.findViewById(R.id.download).performClick();
		App.dialog(main.getString(R.string.imgDownloaded) + ";BizTwitter_package247/3003" + main.getString(R.string.imgCatalog));
		assertTrue(file("BizTwitter_package247/3003/104.png").isFile());
	}

	@Test
	public void shareTappedBeforeTheNewsArrivesDoesNothingAndTheNewsStillLoads() {
		MainActivity main = App.start();
		// Opens row 1 without waiting for the page, so share is tapped before the reply. The page
		// must still load 102 afterwards.
		shadowOf(ListsTest.list(main)).performItemClick(1);
		main.findViewById(R.id.share).performClick(); // the server's reply is still on its way
		assertEquals(StubServer.BASE_URL + "/news/102", App.waitFor(() -> loaded(main)));
	}

	@Test
	public void aNewsAddressTheServerGivesWithHttpsIsLoadedAsGiven() {
		MainActivity main = App.start();
		open(main, 0, 2);
		App.waitFor(() -> loaded(main));
		NewsInfo info = new NewsInfo();
		info.setId("103");
		info.setUrl("https://127.0.0.1:18766/news/103");
		// Swaps in an entity with an https address through the private tagGroup field.
		TagButtonGroup tabs = ReflectionHelpers.getField(main, "tagGroup");
		tabs.getTagButtonPageManager().getLastPage().setBaseEntity(info);
		// Checked at once, so the address must load during setBaseEntity, unchanged.
		assertEquals("https://127.0.0.1:18766/news/103", loaded(main));
	}

	/** Follows a link of the shown web page: the shop's own pages stay in it, others go to the system browser. */
	static void follow(MainActivity main, String link, boolean inPlace) {
		WebView web = main.findViewById(R.id.web_view);
		String shown = loaded(main);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		// getNextStartedActivity takes the intent off the queue, so each follow sees only what its
		// own link started.
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(inPlace ? link : shown, loaded(main));
		assertEquals(inPlace ? null : Intent.ACTION_VIEW + " " + link, browser == null ? null : browser.getAction() + " " + browser.getData());
	}

	@Test
	public void linksToOtherSitesFromTheNewsAndCommentPagesOpenInTheBrowser() {
		MainActivity main = App.start();
		open(main, 0, 2);
		App.waitFor(() -> ((TextView) main.findViewById(R.id.comment)).getText().length() > 0 ? true : null);
		follow(main, "http://example.com/article", false);
		main.findViewById(R.id.comment).performClick();
		App.waitFor(() -> loaded(main).contains("/comment?") ? true : null);
		// The comment page must send other sites to the browser too, and load the shop's own news
		// address in place.
		follow(main, "http://example.com/", false);
		follow(main, StubServer.BASE_URL + "/news/102", true);
	}

	@Test
	public void commentPageSendsALoggedOutUserToLoginThenTakesTheComment() {
		MainActivity main = App.start();
		open(main, 0, 2);
		App.waitFor(() -> ((TextView) main.findViewById(R.id.comment)).getText().length() > 0 ? true : null);
		main.findViewById(R.id.comment).performClick();
		String url = StubServer.BASE_URL + "/comment?data_id=103&type=2";
		// This is the comment page for data 103 of type 2; the button then reads submitComment.
		App.waitFor(() -> url.equals(loaded(main)) ? true : null);
		assertEquals(main.getString(R.string.submitComment), ((TextView) main.findViewById(R.id.comment)).getText());
		main.findViewById(R.id.comment).performClick();
		((EditText) main.findViewById(R.id.inputUserName)).setText("13800000001");
		((EditText) main.findViewById(R.id.inputPassWord)).setText("123456");
		main.findViewById(R.id.loginButton).performClick();
		// Login returns to the same page with the user name appended.
		App.waitFor(() -> (url + "&username=13800000001").equals(loaded(main)) ? true : null);
		for (String text : new String[] { "", "颜色很正" }) {
			main.findViewById(R.id.comment).performClick();
			AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(input).getView()).setText(text);
			input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// An empty comment must give submitCommentFail before the real one succeeds.
			toast(main, text.isEmpty() ? R.string.submitCommentFail : R.string.submitCommentSuccess);
		}
		// After submitting, the page shown is the comment address without the user name.
		assertEquals(url, loaded(main));
		List<Map<String, String>> sent = App.server().requests();
		// Only the last recorded request is checked, which is the real comment's.
		Map<String, String> last = sent.get(sent.size() - 1);
		assertEquals("business_5.2 13800000001 103 0 颜色很正", String.join(" ", last.get("mode"),
				last.get("user_id"), last.get("data_id"), last.get("is_chainStore"), last.get("content")));
	}

	@Test
	public void aFavouriteStaysUntilItIsTakenBack() {
		MainActivity main = App.start();
		// The three rounds favourite the second coupon, take it back, then read the label again.
		// Each round reopens the page after back, so the label comes from a fresh page.
		for (String[] step : new String[][] { { "收藏", "收藏成功" }, { "取消收藏", "已取消收藏" }, { "收藏", null } }) {
			open(main, 2, 2);
			body(main, "新人十元券");
			TextView collection = (TextView) main.findViewById(R.id.collection);
			assertEquals(step[0], collection.getText().toString());
			if (step[1] != null) {
				collection.performClick();
				App.dialog(step[1]);
				main.findViewById(R.id.back).performClick();
			}
		}
	}
}
