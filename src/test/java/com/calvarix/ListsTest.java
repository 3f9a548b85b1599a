/*
 * Checks the tab lists against the test server: paging when scrolled to the end, carousel swipes,
 * per-row pictures, asking again for a failed page, and the dialog an empty reply brings. The
 * static helpers here are also used by the other test classes: list finds the list as the first
 * child of body_view, pictures encodes each row's image as p or w, lastRequest reads the server's
 * newest request and swipe sends a bare down/up pair. Each test starts the app with App.start,
 * switches tab with App.clickTab and waits on the rows before asserting.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.ui.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** The four content lists, each started from its tab (stubs/server/catalog.xml, pids 1 to 4). */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	static AbsListView list(MainActivity main) {
		return (AbsListView) ((ViewGroup) main.findViewById(R.id.body_view)).getChildAt(0);
	}

	/** What each row's picture view shows: w for the placeholder wait, p for a picture. */
	static String pictures(MainActivity main, int id, int wait) {
		AbsListView list = list(main);
		Bitmap w = ((BitmapDrawable) main.getDrawable(wait)).getBitmap();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Each index gets a freshly built row from getView(i, null, list), and its image is
			// found by the given id.
			ImageView img = (ImageView) list.getAdapter().getView(i, null, list).findViewById(id);
			// Each row's image must already hold a drawable; its bitmap is compared by identity
			// with the bitmap of the given wait resource.
			sb.append(((BitmapDrawable) img.getDrawable()).getBitmap() == w ? 'w' : 'p');
		}
		return sb.toString();
	}

	/** pid, style_id and page_num of the last request the server received. */
	static List<String> lastRequest() {
		List<Map<String, String>> all = App.server().requests();
		// The server records each request as a map of its parameters; only the newest one is read.
		Map<String, String> r = all.get(all.size() - 1);
		return Arrays.asList(r.get("pid"), r.get("style_id"), r.get("page_num"));
	}

	/** A finger put down and lifted dx pixels further right (0 is a tap). */
	static void swipe(View v, float dx) {
		long t = SystemClock.uptimeMillis();
		// No MOVE events are sent: the up lands dx pixels away 100 ms later, so -100 is a drag to
		// the left and 0 is a tap at (160, 100).
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160 + dx, 100, 0));
	}

	@Test
	public void textListAppendsTheSecondPageAtItsEndAndNoThird() throws Exception {
		MainActivity main = App.start();
		// The first tab's list holds 10 rows; scrolling to the end must append page 2, which
		// brings two rows, making 12.
		App.scrollToEnd(main);
		App.waitFor(() -> App.rows(main).size() == 12 ? true : null);
		assertEquals(Arrays.asList("新会员注册送礼", "秋冬保暖好物推荐"), App.rows(main).subList(10, 12));
		assertEquals(Arrays.asList("1", "1003", "2"), lastRequest());
		int sent = App.server().requests().size();
		App.scrollToEnd(main);
		// A real sleep gives any third-page request time to be sent; the request count must stay
		// the same, so no page after 2 is asked for.
		Thread.sleep(300);
		assertEquals(sent, App.server().requests().size());
	}

	@Test
	public void carouselSwipesAndOpensTheSelectedItem() {
		MainActivity main = App.start();
		App.clickTab(main, 1);
		View carousel = main.findViewById(R.id.vancl_view);
		TextView name = (TextView) main.findViewById(R.id.text);
		App.waitFor(() -> name.getText().toString().equals("当季爆款") ? true : null);
		// A drag to the left selects the next item; dragging back right and tapping opens the
		// first one, whose list must then load with pid 201.
		swipe(carousel, -100);
		assertEquals("限时秒杀", name.getText().toString());
		swipe(carousel, 100);
		swipe(carousel, 0);
		App.waitFor(() -> App.rows(main).contains("爆款碎花连衣裙") ? true : null);
		assertTrue(App.head(main).contains("当季爆款"));
		assertEquals(Arrays.asList("201", "1003"), lastRequest().subList(0, 2));
	}

	@Test
	public void couponRowsKeepTheirOwnPicturesPageOnAndOpenACoupon() {
		MainActivity main = App.start();
		App.clickTab(main, 2);
		// 305 (row 4) has no picture: only its row keeps the placeholder
		App.waitFor(() -> pictures(main, R.id.img_logo, R.drawable.pic_wait1).equals("ppppwppppp") ? true : null);
		assertEquals("满减券专区 全场满减券合集，点击查看 2024-01-01 2024-12-31", App.rows(main).get(0));
		App.scrollToEnd(main);
		// Page 2 appends one row and row 4 still shows the placeholder, so pictures stay with
		// their own rows after paging.
		App.waitFor(() -> pictures(main, R.id.img_logo, R.drawable.pic_wait1).equals("ppppwpppppp") ? true : null);
		assertEquals("老客回馈券 老会员专享立减二十元 2024-09-01 2024-12-31", App.rows(main).get(10));
		assertEquals(Arrays.asList("3", "2010", "2"), lastRequest());
		shadowOf(list(main)).performItemClick(0);
		App.waitFor(() -> App.rows(main).size() == 2 ? true : null);
		assertEquals("满200减50 单笔满200元可用 2024-01-01 2024-12-31", App.rows(main).get(0));
	}

	@Test
	public void productGridShowsPricesAndPicturesPagesOnInPlaceAndOpensAProduct() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a phone's windows open in touch mode
		MainActivity main = App.start();
		App.clickTab(main, 3);
		// Row 6 keeps the placeholder while the other nine grid cells show pictures.
		App.waitFor(() -> pictures(main, R.id.img, R.drawable.pic_wait2).equals("ppppppwppp") ? true : null);
		assertEquals(Arrays.asList("运动系列 ￥199 原价￥299 6.6折", "直筒牛仔裤 ￥129"),
				Arrays.asList(App.rows(main).get(0), App.rows(main).get(2)));
		App.scrollToEnd(main);
		App.waitFor(() -> pictures(main, R.id.img, R.drawable.pic_wait2).equals("ppppppwpppp") ? true : null);
		assertEquals("遮阳帽 ￥45 原价￥69 6.5折", App.rows(main).get(10));
		assertEquals(Arrays.asList("4", "2017", "2"), lastRequest());
		// After page 2 is appended the first visible position stays above 0, so the grid keeps its
		// scroll place instead of jumping back to the top.
		assertTrue(list(main).getFirstVisiblePosition() > 0);
		shadowOf(list(main)).performItemClick(0);
		App.waitFor(() -> App.rows(main).size() == 2 ? true : null);
		assertEquals(Arrays.asList("专业跑步鞋 ￥299 原价￥399 7.4折", "速干运动短裤 ￥89"), App.rows(main));
	}

	@Test
	public void aNextPageThatFailedIsAskedForAgainAtTheNextScroll() {
		MainActivity main = App.start();
		// Each entry is tab, image id and placeholder; tab 0 has only its number, and the t[0] ==
		// 0 check skips the picture test for it.
		int[][] tabs = { { 2, R.id.img_logo, R.drawable.pic_wait1 }, { 3, R.id.img, R.drawable.pic_wait2 }, { 0 } };
		for (int[] t : tabs) {
			App.clickTab(main, t[0]);
			App.waitFor(() -> App.rows(main).size() == 10
					&& (t[0] == 0 || pictures(main, t[1], t[2]).matches("p+wp+")) ? true : null);
			// With the server stopped the page-2 request fails; the wait lasts until the progress
			// dialog has gone.
			App.server().stop();
			App.scrollToEnd(main);
			App.waitFor(() -> MyProgressDialog.isMyProgressDialogShowing() ? null : true);
			// App.server() is called again so the next scroll gets an answer; the new rows and a
			// page_num of 2 show the failed page was asked for again, not skipped.
			App.server();
			App.scrollToEnd(main);
			App.waitFor(() -> App.rows(main).size() > 10 ? true : null);
			assertEquals("2", lastRequest().get(2));
		}
	}

	@Test
	public void anEmptyReplyShowsTheUnknownStyleDialogInEachList() {
		MainActivity main = PictureListsTest.open("空列表");
		for (String row : new String[] { "空相册", "空资讯", "空热卖", "空优惠券", "空商品" }) {
			// Reset so App.dialog finds the dialog this row brings, not one left by the row
			// before.
			ShadowAlertDialog.reset();
			PictureListsTest.tap(main, row);
			App.dialog(main.getString(R.string.unknowStyle));
			// Going back returns to the 空列表 rows for the next tap.
			ShoppingTest.back(main);
		}
	}
}
