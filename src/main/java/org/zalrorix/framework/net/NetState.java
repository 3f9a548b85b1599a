/*
 * Checks whether the device has a connected active network and, if asked, shows a dialog offering
 * to open the wireless settings. checkNetWorkInfo stores the context it receives, and the dialog's
 * settings button uses that stored context to start the settings screen.
 */
package org.zalrorix.framework.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.calvarix.R;

/**
 * 功能：网络连接状态判断<br>
 */
public class NetState {
	
	private Context mContext;
	
	/**
	 * 网络连接状态判断
	 * @param context
	 * @param isShowError 未联网时是否弹出提示框
	 * @return
	 */
	public boolean checkNetWorkInfo(Context context, boolean isShowError) {
		boolean result = true;
		mContext = context ;
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = conMan.getActiveNetworkInfo();
		// The network must be connected, not merely available. Having no active network also
		// counts as offline and returns false.
		if (netinfo == null || !netinfo.isConnected()) {
			if (isShowError) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(context);
				dlg.setMessage(context.getString(R.string.netnotopen));
				dlg.setPositiveButton(context.getString(R.string.setting), clickSetting);
				dlg.setNegativeButton(context.getString(R.string.cancel), null);
				dlg.show();
			}
			result = false;
		}
		return result;

	}
	
	/**
	 * 打开无线网络设置
	 */
	private DialogInterface.OnClickListener clickSetting = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	};
	
}
