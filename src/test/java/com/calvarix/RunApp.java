package com.calvarix;

import com.calvarix.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the merchant's server, then the app from its launcher activity; prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() {
		// This test only prints and asserts nothing, so it passes whatever the screen shows.
		MainActivity main = App.start();
		System.out.println("标题: " + String.join(" | ", App.head(main)));
		System.out.println("标签: " + String.join(" | ", App.tabs(main)));
		System.out.println("第一页:");
		for (String row : App.rows(main)) {
			System.out.println("  " + row);
		}
	}
}
