/*
 * Gives subclasses a protected context field holding the activity itself.
 */
package org.zalrorix.framework.base.activity;

import android.app.Activity;
import android.content.Context;

/**
 * Activity基类，context即当前Activity
 */
public class BaseActivity extends Activity {

	protected Context context = this;
}
