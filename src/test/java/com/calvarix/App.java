package com.calvarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvarix.stub.StubServer;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.ui.LoadingActivity;
import com.calvarix.ui.MainActivity;
import com.calvarix.ui.view.tagview.TagButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for tests and the start run: server, network, launching the app and reading its screen. */
public final class App {

	public static StubServer server() {
		return StubServer.start();
	}

	/** Gives the device a connected Wi-Fi network, as a phone with network has, or none. */
	public static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// getTypeName() reads this field, so the app sees "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
	}

	/** Starts the splash screen as the launcher does and lets its delay pass. */
	public static ActivityController<LoadingActivity> launch() {
		// These are static and outlive a single launch. Each launch therefore starts logged out
		// with no messages, and an existing msg is left before it is dropped.
		GlobalAttribute.isLoginSuccess = false;
		GlobalAttribute.tel = null;
		GlobalAttribute.isReadMsg = true;
		GlobalAttribute.messages.clear();
		if (GlobalAttribute.msg != null) {
			GlobalAttribute.msg.leaveIM();
			GlobalAttribute.msg = null;
		}
		// Every media source reports 100 ms long and ready at once, so playback needs no real
		// file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		return splash;
	}

	/** Follows the splash screen's Intent into the main screen. */
	public static MainActivity main(ActivityController<LoadingActivity> splash) {
		// Waits because the splash starts the next screen only after its delay. The Intent is
		// reused so its extras reach MainActivity.
		Intent next = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Server, network and the app, up to the first page's rows. */
	public static MainActivity start() {
		server();
		network(true);
		MainActivity main = main(launch());
		// The first page counts as ready once its list has rows.
		waitFor(() -> rows(main).isEmpty() ? null : true);
		return main;
	}

	/** Runs the main looper until the condition gives non-null (background tasks run on real threads). */
	public static <T> T waitFor(Callable<T> condition) {
		try {
			// Tries up to 500 rounds with 20 ms sleeps, about 10 seconds, before failing with
			// "timed out". An exception from the condition fails at once.
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				T value = condition.call();
				if (value != null) {
					return value;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the latest dialog to show the message, and returns it. */
	public static AlertDialog dialog(String message) {
		return waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a CharSequence or a null message into comparable text.
			return dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage())) ? dialog : null;
		});
	}

	/** Every text shown under the view, in tree order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// GONE and INVISIBLE subtrees are both skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		// Adapter views are not walked, because their children are only the rows laid out; rows()
		// reads the adapter instead.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	public static List<String> head(MainActivity main) {
		return texts(main.findViewById(R.id.head_view));
	}

	public static List<String> tabs(MainActivity main) {
		List<String> out = new ArrayList<String>();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_view);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Every child of the bar must be a TagButton.
			out.add(((TagButton) bar.getChildAt(i)).getName());
		}
		return out;
	}

	public static void clickTab(MainActivity main, int index) {
		((ViewGroup) main.findViewById(R.id.bottom_view)).getChildAt(index).performClick();
	}

	/** Flings the shown list or grid to its last row and lets it come to rest. */
	public static void scrollToEnd(MainActivity main) {
		((AbsListView) find((ViewGroup) main.findViewById(R.id.body_view))).fling(20000);
		// Two seconds lets the fling at 20000 come to rest.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
	}

	/** The shown list's or grid's rows, each as its texts joined by spaces. */
	public static List<String> rows(MainActivity main) {
		List<String> out = new ArrayList<String>();
		AdapterView<?> list = find((ViewGroup) main.findViewById(R.id.body_view));
		Adapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A fresh view is built per row, so rows off screen count too. Texts "A", "", "B" give
			// "A  B", with trim touching only the ends.
			out.add(String.join(" ", texts(adapter.getView(i, null, list))).trim());
		}
		return out;
	}

	private static AdapterView<?> find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Returns the first visible adapter view, depth first. A hidden one is passed over,
			// but its children are still searched.
			if (child instanceof AdapterView && child.getVisibility() == View.VISIBLE) {
				return (AdapterView<?>) child;
			}
			if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
				return find((ViewGroup) child);
			}
		}
		return null;
	}
}
