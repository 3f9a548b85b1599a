package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.calvarix.stub.StubServer;
import com.calvarix.ui.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The picture lists, grids and atlas pages (stubs/server/catalog.xml, ids 6000-6999). */
@RunWith(RobolectricTestRunner.class)
public class PictureListsTest {

	/** Starts the app and taps the More tab's 图文专区 row, then each of rows in the list it shows. */
	static MainActivity open(String... rows) {
		MainActivity main = App.start();
		App.clickTab(main, 4);
		// Every touchable whose texts hold the label is clicked, not only the first one found.
		for (View row : main.findViewById(R.id.body_view).getTouchables()) {
			if (App.texts(row).contains("图文专区")) {
				row.performClick();
			}
		}
		for (String row : rows) {
			tap(main, row);
		}
		return main;
	}

	/** Waits for the shown list's row and taps it. */
	static void tap(MainActivity main, String row) {
		// The condition yields null, not false, while the row is missing, so the wait goes on
		// until it shows.
		App.waitFor(() -> App.rows(main).contains(row) ? true : null);
		// The index is looked up after the wait, so it is the row's position at the moment of the
		// tap.
		shadowOf(ListsTest.list(main)).performItemClick(App.rows(main).indexOf(row));
	}

	/** What each item's picture view shows: w for the placeholder wait, p for a picture. */
	static String pictures(AdapterView<?> list, int wait) {
		// Bitmaps are compared by reference, so this relies on each load of the placeholder
		// resource giving the same Bitmap.
		Bitmap w = ((BitmapDrawable) list.getContext().getDrawable(wait)).getBitmap();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for every item, so rows off
			// the screen are read too.
			ImageView img = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.img);
			// Any drawable that is not a BitmapDrawable fails here with a ClassCastException
			// instead of counting as 'w' or 'p'.
			sb.append(((BitmapDrawable) img.getDrawable()).getBitmap() == w ? 'w' : 'p');
		}
		return sb.toString();
	}

	/** The head's and body's texts, the shown list's rows and the loaded web page. */
	static List<String> screen(MainActivity main) {
		List<String> out = App.head(main);
		out.addAll(App.texts(main.findViewById(R.id.body_view)));
		out.addAll(App.rows(main));
		WebView web = main.findViewById(R.id.web_view);
		if (web != null) {
			out.add(shadowOf(web).getLastLoadedUrl());
		}
		return out;
	}

	/** The list main shows has rows (or cells) rows, all with pictures when pictured; tapping tap shows shown. */
	static void check(MainActivity main, boolean pictured, int tap, String shown, String... rows) {
		App.waitFor(() -> App.rows(main).size() == rows.length ? true : null);
		assertEquals(Arrays.asList(rows), App.rows(main));
		if (pictured) {
			// A zero-filled char array with every '\0' swapped for 'p' gives one 'p' per row, so 3
			// rows give "ppp".
			String all = new String(new char[rows.length]).replace('\0', 'p');
			App.waitFor(() -> pictures(ListsTest.list(main), R.drawable.pic_wait2).equals(all) ? true : null);
		}
		shadowOf(ListsTest.list(main)).performItemClick(tap);
		App.waitFor(() -> screen(main).contains(shown) ? true : null);
	}

	/** Drags a finger dx pixels across v, holds it still and lifts it; the gallery's frames then run as time passes. */
	static void drag(View v, float dx) {
		// All events share t as their down time, so they form one gesture starting at x=160.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
		// Ten moves 20 ms apart spread dx evenly: for dx=-100 each step is -10 px, ending at x=60
		// after 200 ms.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 160 + dx * i / 10, 100, 0));
		}
		// This repeats the end position 250 ms after the last step, so the lift follows a still
		// finger rather than a moving one.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_MOVE, 160 + dx, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 160 + dx, 100, 0));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 200; i++) { // each frame re-posts itself at once, so idle() alone would never end
			// Each tick moves the test clock 10 ms, so 200 ticks give the gallery 2 s of frames,
			// one task per tick at most.
			SystemClock.sleep(10);
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
		}
	}

	@Test
	public void albumsFromTheMoreTabPageOnAndOpenTheirAtlas() {
		MainActivity main = open();
		// The 图文专区 list has eight rows; the taps below depend on their labels, not their order.
		App.waitFor(() -> App.rows(main).size() == 8 ? true : null);
		assertEquals(Arrays.asList("相册", "图文资讯", "新闻图集", "商品列表", "秒杀特价", "综合推荐", "宫格", "空列表"),
				App.rows(main));
		tap(main, "相册");
		// The first page loads ten albums, all with pictures.
		App.waitFor(() -> pictures(ListsTest.list(main), R.drawable.pic_wait2).equals("pppppppppp") ? true : null);
		assertEquals(Arrays.asList("春装新品", "夏日清凉"), App.rows(main).subList(0, 2));
		App.scrollToEnd(main);
		// Scrolling to the end loads one more album, so eleven pictures are expected.
		App.waitFor(() -> pictures(ListsTest.list(main), R.drawable.pic_wait2).equals("ppppppppppp") ? true : null);
		assertEquals("节日礼品", App.rows(main).get(10));
		// The last request must carry "2" in its third field after the scroll.
		assertEquals(Arrays.asList("6100", "1001", "2"), ListsTest.lastRequest());
		shadowOf(ListsTest.list(main)).performItemClick(10);
		// The last album opens its atlas at the first of two pictures.
		App.waitFor(() -> App.head(main).contains("1/2") ? true : null);
	}

	@Test
	public void atlasShowsTheServersPicturesCountsThemAsTheyAreSwipedAndSavesOneFromTheCache() {
		MainActivity main = open("相册");
		for (int pass = 0; pass < 2; pass++) { // the second time the pictures come from the cache
			if (pass == 1) {
				main.findViewById(R.id.back).performClick();
			}
			tap(main, "春装新品");
			AdapterView<?> gallery = main.findViewById(R.id.photoview_gallery);
			// The drag needs laid-out views, so this also waits until the caption has a width.
			App.waitFor(() -> App.head(main).contains("1/3") && main.findViewById(R.id.textview).getWidth() > 0 ? true : null);
			App.waitFor(() -> pictures(gallery, R.drawable.pic_wait3).equals("ppp") ? true : null);
			// A 100 px drag to the left moves the gallery on by one picture, from 1/3 to 2/3.
			drag(gallery, -100);
			App.waitFor(() -> App.head(main).contains("2/3") ? true : null);
		}
		main.findViewById(R.id.saveButton).performClick();
		// The saved dialog names the folder the picture went to, and the file must exist there.
		App.dialog(main.getString(R.string.saveImgSucess) + ";" + main.getString(R.string.imgCatalog)
				+ ":BizTwitter_package247/3004");
		assertTrue(DetailTest.file("BizTwitter_package247/3004/127.0.0.1_18766_img_green_round.png").isFile());
	}

	@Test
	public void shareTappedBeforeTheAtlasArrivesDoesNothingAndTheAtlasStillShows() {
		MainActivity main = open("相册", "春装新品");
		main.findViewById(R.id.shareButton).performClick(); // the server's reply is still on its way
		App.waitFor(() -> App.head(main).contains("1/3") ? true : null);
	}

	@Test
	public void imageTextListShowsTextsAndOpensANews() {
		// Tapping the first row loads its news page in the web view, so the URL shows up in
		// screen().
		check(open("图文资讯"), true, 0, StubServer.BASE_URL + "/news/6201", "新店开业 中关村店本周六开业，全场八折。",
				"会员日预告 每月八号会员日，积分双倍。", "换季清仓 夏装清仓，低至三折。");
	}

	@Test
	public void iconGridOpensAList() {
		// The product row it opens is the only check of a picture row's price and original price (missing parts hidden).
		check(open("宫格", "图标宫格"), true, 1, "亚麻衬衫 ￥129 原价￥199", "相册", "商品", "秒杀", "优惠券");
	}

	@Test
	public void textGridOpensAList() {
		// The text grid has no pictures; its fourth cell opens a list whose row holds the news
		// text.
		check(open("宫格", "文字宫格"), false, 3, "新店开业 中关村店本周六开业，全场八折。", "新店开业", "会员日预告", "换季清仓",
				"更多资讯");
	}
}

