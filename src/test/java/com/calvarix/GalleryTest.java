/*
 * Drives each gallery screen end to end under Robolectric. open walks from the More tab to a
 * gallery row, then waits until pictures() reports the expected pattern of loaded pictures and
 * placeholders. Tests then read the caption with name(), drag one picture to the left with
 * swipe(), which also pumps the main looper, and tap the shown picture through tapOpens to check
 * the page it opens. The fields main and gallery are set by open and read by every other helper,
 * so open must run first in each test. The last test calls the cover-flow adapter directly, with
 * no screen.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvarix.ui.MainActivity;
import com.calvarix.ui.view.galleryflow.GalleryFlowImageAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The galleries, each opened from the More tab's 画廊 row (stubs/server/catalog.xml, pids 7000-7302). */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private MainActivity main;
	private Gallery gallery;

	/** Opens the gallery of row and waits for its pictures. */
	private void open(String row, String pictures) {
		main = App.start();
		App.clickTab(main, 4);
		// Every touchable whose texts contain 画廊 is clicked, not only the first one.
		for (View r : main.findViewById(R.id.body_view).getTouchables()) {
			if (App.texts(r).contains("画廊")) {
				r.performClick();
			}
		}
		// waitFor keeps polling while the lambda yields null, hence the ? true : null form; the
		// row is then clicked by its index among the list's texts.
		App.waitFor(() -> App.rows(main).contains(row) ? true : null);
		shadowOf(ListsTest.list(main)).performItemClick(App.rows(main).indexOf(row));
		// The gallery is looked up inside the wait because it exists only once the row's page is
		// built; the found view is what waitFor hands back.
		gallery = App.waitFor(() -> (Gallery) main.findViewById(R.id.gallery));
		App.waitFor(() -> pictures().equals(pictures) ? true : null);
	}

	/** Each cell's picture: p a picture, w the placeholder while waiting or without one. */
	private String pictures() {
		// Cells are compared by bitmap identity with the placeholder drawable's bitmap, so a cell
		// counts as p only once a different bitmap has been set.
		Bitmap wait = ((BitmapDrawable) main.getDrawable(R.drawable.vancel_wait)).getBitmap();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < gallery.getCount(); i++) {
			// A null convertView makes the adapter build a fresh cell on each call, so what is
			// read is the adapter's current state, not a recycled view.
			View cell = gallery.getAdapter().getView(i, null, gallery);
			// Some galleries return the ImageView itself, others a group whose first child is the
			// image.
			ImageView img = (ImageView) (cell instanceof ImageView ? cell : ((ViewGroup) cell).getChildAt(0));
			Drawable d = img.getDrawable();
			sb.append(d == null || ((BitmapDrawable) d).getBitmap() == wait ? 'w' : 'p');
		}
		return sb.toString();
	}

	private String name() {
		return ((TextView) main.findViewById(R.id.text)).getText().toString();
	}

	/** A finger dragged 0.6 of a picture to the left, held still and lifted; the gallery then settles. */
	private void swipe() {
		// The drag starts 10 pixels inside the right edge and travels 60 percent of the selected
		// cell; with a 200-pixel cell dx is 120.
		int x = gallery.getWidth() - 10;
		int dx = gallery.getSelectedView().getWidth() * 6 / 10;
		long t = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
		for (int i = 1; i <= 8; i++) {
			// Moves go out every 60 ms; Math.min(i, 4) makes the first four cover a quarter of dx
			// each (30, 60, 90, 120 px for dx 120) and the last four stay at x - dx, so the finger
			// is still before it lifts at 600 ms.
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, MotionEvent.ACTION_MOVE, x - dx * Math.min(i, 4) / 4, 50, 0));
		}
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x - dx, 50, 0));
		// Gallery animates by reposting itself at once, so the clock must move between its steps
		for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			// Each pass moves the clock 10 ms and runs one task, stopping once the looper is idle
			// or after 200 passes, which is 2 seconds of clock time.
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/** A tap on the shown picture, then the page it opens. */
	private void tapOpens(String shown) {
		// A zero-distance swipe is a down and up at the same point, which the gallery takes as a
		// tap.
		ListsTest.swipe(gallery, 0);
		DetailTest.body(main, shown);
	}

	/** Each dot of the point row: o marked, - not. */
	private String points() {
		// Same identity check as pictures(): a dot is o when its bitmap is the pointed drawable's
		// bitmap.
		Bitmap marked = ((BitmapDrawable) main.getDrawable(R.drawable.pointed)).getBitmap();
		ViewGroup row = (ViewGroup) main.findViewById(R.id.point);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			sb.append(((BitmapDrawable) ((ImageView) row.getChildAt(i)).getDrawable()).getBitmap() == marked ? 'o' : '-');
		}
		return sb.toString();
	}

	@Test
	public void galleryListSwipesToTheNextAndOpensIt() {
		// ppwp: the third of four cells keeps the placeholder while the others load.
		open("画廊列表", "ppwp");
		assertEquals("红色连帽卫衣", name());
		swipe();
		assertEquals("蓝色圆领衫", name());
		tapOpens("蓝色圆领衫");
	}

	@Test
	public void productCategoryGalleryShowsTheChosenCategorysItems() {
		open("分类商品画廊", "ppp");
		assertEquals("红色连帽卫衣 ￥159", name());
		ViewGroup categories = (ViewGroup) main.findViewById(R.id.radio_group);
		assertEquals("[服装] [鞋包]", App.texts(categories.getChildAt(0)) + " " + App.texts(categories.getChildAt(1)));
		// Choosing the second category reloads the gallery; it must show two pictures and the last
		// request must carry that category's id.
		categories.getChildAt(1).performClick();
		App.waitFor(() -> pictures().equals("pp") ? true : null);
		List<Map<String, String>> sent = App.server().requests();
		assertEquals("7202", sent.get(sent.size() - 1).get("category_id"));
		assertEquals("绿色帆布包 ￥99", name());
		swipe();
		assertEquals("橙色跑鞋 ￥239", name());
		tapOpens("橙色跑鞋");
	}

	@Test
	public void commonCategoryGallerySwipesAndOpensACoupon() {
		open("分类画廊", "pp");
		assertEquals("画廊上新活动", name());
		swipe();
		assertEquals("画廊专享券", name());
		tapOpens("画廊专享券");
	}

	@Test
	public void coverFlowSwipesToTheNextAndOpensIt() {
		open("封面流", "pwp");
		assertEquals("紫色保温杯", name());
		swipe();
		assertEquals("青色防风外套", name());
		tapOpens("青色防风外套");
	}

	@Test
	public void verticalPictureGalleryMovesItsPointWithTheShownPicture() {
		open("竖图画廊", "ppp");
		// The first dot is marked for the first picture; after one swipe the mark moves to the
		// second.
		assertEquals("绿色帆布包 o--", name() + " " + points());
		swipe();
		assertEquals("橙色跑鞋 -o-", name() + " " + points());
		tapOpens("橙色跑鞋");
	}

	@Test
	public void coverFlowAdapterTakesPicturesAgainAfterClearAll() {
		// The adapter starts from a vector holding two null entries; after two adds, clearAll and
		// one more add the test expects a count of 2.
		GalleryFlowImageAdapter adapter = new GalleryFlowImageAdapter(RuntimeEnvironment.getApplication(),
				new Vector<Bitmap>(Arrays.asList(null, null)));
		adapter.addImg(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		adapter.addImg(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		adapter.clearAll();
		adapter.addImg(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		assertEquals(2, adapter.getCount());
	}
}
