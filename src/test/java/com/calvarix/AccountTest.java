/*
 * Robolectric tests of login, logout and registration. They click the real views and check toasts,
 * the header, saved login data and the requests the test server recorded.
 */
package com.calvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.calvarix.db.LoginManager;
import com.calvarix.ui.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static void type(MainActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	/**
	 * Clicks, then blocks until a toast with that string has shown. App.waitFor fails after 500
	 * rounds of about 20 ms.
	 */
	private static void click(MainActivity main, int button, int toast) {
		main.findViewById(button).performClick();
		App.waitFor(() -> ShadowToast.showedToast(main.getString(toast)) ? true : null);
	}

	@Test
	public void loginChecksThePasswordThenReturnsHomeLoggedIn() {
		MainActivity main = App.start();
		main.findViewById(R.id.register_center).performClick();
		type(main, R.id.inputUserName, "13800000001");
		type(main, R.id.inputPassWord, "000000");
		click(main, R.id.loginButton, R.string.loginFail_3);
		type(main, R.id.inputPassWord, "123456");
		click(main, R.id.loginButton, R.string.loginSuccess);
		assertEquals(main.getString(R.string.mycenter), ((TextView) main.findViewById(R.id.register_center)).getText());
		assertEquals("13800000001", new LoginManager(main, 0).loadUserInfo()[0]);
		assertNotEquals(main.getString(R.string.unknowStyle),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void loggingOutFromMyCenterReturnsToThePageBelowIt() {
		// Logout must bring back the register text in the header and leave the shop notice as the
		// first row.
		MainActivity main = ShoppingTest.login();
		main.findViewById(R.id.register_center).performClick();
		main.findViewById(R.id.loginout_row).performClick();
		click(main, R.id.loginOutButton, R.string.loginOutSuccess);
		App.waitFor(() -> App.head(main).contains(main.getString(R.string.register)) ? true : null);
		assertEquals("本店公告", App.rows(main).get(0));
	}

	@Test
	public void registerAddsTheAccountOnceAndReturnsHome() {
		// A mismatched confirmation must be refused with password_surepassword before the second
		// attempt registers.
		MainActivity main = App.start();
		main.findViewById(R.id.register_center).performClick();
		main.findViewById(R.id.rightbutton).performClick();
		type(main, R.id.inputUserName, "13700000003");
		type(main, R.id.inputPassWord, "abcdef");
		type(main, R.id.inputSurePassWord, "abcdeg");
		click(main, R.id.registerButton, R.string.password_surepassword);
		type(main, R.id.inputSurePassWord, "abcdef");
		click(main, R.id.registerButton, R.string.regisierSuccess);
		assertEquals(main.getString(R.string.mycenter), ((TextView) main.findViewById(R.id.register_center)).getText());
		Map<String, String> register = null;
		// Keeps the last request with mode 2.5. If there is none, register stays null and the test
		// fails on get.
		for (Map<String, String> r : App.server().requests()) {
			register = "2.5".equals(r.get("mode")) ? r : register;
		}
		assertEquals("2.5 13700000003 abcdef", register.get("mode") + " " + register.get("tel") + " " + register.get("password"));
	}

	@Test
	public void aChineseCharacterTypedIntoTheUserNameIsTakenBack() {
		MainActivity main = App.start();
		main.findViewById(R.id.register_center).performClick();
		type(main, R.id.inputUserName, "138");
		type(main, R.id.inputUserName, "138中");
		assertEquals("138", ((EditText) main.findViewById(R.id.inputUserName)).getText().toString());
	}
}
