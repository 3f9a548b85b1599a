/*
 * Builds the app's shared alert dialogs: a network prompt, plain message boxes, confirm-then-act
 * dialogs for exiting, logging out and updating, and a list for choosing a weibo platform to share
 * to. The exit, logout and update dialogs go through the private confirm helper. Its positive
 * button runs the given listener and its negative button only closes the dialog. Exiting stops the
 * client in GlobalAttribute.msg before finishing the activity and killing the process. Sharing
 * builds a Page_WeiboInfo, fills its body, and registers it with the tag group.
 */
package com.calvarix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.Page_WeiboInfo;
import com.calvarix.ui.view.bodyview.BodyInfo_Weibo;
import com.calvarix.ui.view.tagview.TagButtonGroup;

/**
 * 公用对话框
 */
public class CommonDialog {

	/**
	 * 网络未连接：设置网络或取消，不可按返回键关闭
	 */
	public static void NetworkTipDialog(DialogInterface.OnClickListener setting,
			DialogInterface.OnClickListener cancel, Context context) {
		// Both buttons run the caller's listeners, and the dialog itself takes no other action.
		new AlertDialog.Builder(context).setTitle(R.string.Tip_Title).setMessage(R.string.netnotopen)
				.setPositiveButton(R.string.setting, setting).setNegativeButton(R.string.cancel, cancel)
				.setCancelable(false).show();
	}

	/**
	 * 确认后离开消息服务并结束进程
	 */
	public static void exitApp(final Activity activity) {
		confirm(activity, R.string.exitTip, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The message client is told to stop polling, and the global reference is cleared
				// before the process ends.
				if (GlobalAttribute.msg != null) {
					GlobalAttribute.msg.leaveIM();
					GlobalAttribute.msg = null;
				}
				activity.finish();
				// finish alone would leave the process running, and killProcess ends it at once.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	/**
	 * 确认对话框：确定时执行ok，取消时关闭
	 */
	private static void confirm(Activity activity, int message, DialogInterface.OnClickListener ok) {
		// The negative button has a null listener, so Cancel only dismisses the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.Tip_Title).setMessage(message)
				.setPositiveButton(R.string.Button_Ok, ok).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * 不支持的风格或没有数据
	 */
	public static void UnknowStyleDialog(Activity activity, TagButtonGroup tagGroup) {
		CommonDialog(activity, activity.getString(R.string.unknowStyle));
	}

	public static void CommonDialog(Context context, String message) {
		// The single OK button has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(R.string.Tip_Title).setMessage(message)
				.setPositiveButton(R.string.Button_Ok, null).show();
	}

	/**
	 * 确认后注销，登录行改为注册
	 */
	public static void LoginOutDialog(final Activity activity, final TextView loginRow) {
		confirm(activity, R.string.loginOutTip, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Tool.clearLoginInfo(activity);
				loginRow.setText(R.string.register);
			}
		});
	}

	/**
	 * 发现新版本，确认后用浏览器下载
	 */
	public static void UpdateAppDialog(final Activity activity, final String url) {
		confirm(activity, R.string.updateTip, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Tool.openBrowser(url, activity);
			}
		});
	}

	/**
	 * 选择微博平台后打开分享页面，页面标题即平台名称
	 */
	public static void Share_WeiboDialog(final Activity activity, final View headParentView, final View bodyParentView,
			final TagButtonGroup tagGroup, final String content, final String imgPath) {
		// These names are both the list entries and, by index, the title of the page that opens,
		// so which indexes straight into this array.
		final String[] names = { activity.getString(R.string.weibo_sina), activity.getString(R.string.weibo_tecent),
				activity.getString(R.string.weibo_renren) };
		new AlertDialog.Builder(activity).setTitle(R.string.shareTo).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Page_WeiboInfo page = new Page_WeiboInfo();
				page.setTitle(names[which]);
				// The cast relies on the body view of Page_WeiboInfo being a BodyInfo_Weibo. The
				// text and image path are handed to it before the page is shown.
				BodyInfo_Weibo body = (BodyInfo_Weibo) page.getAbsBodyView();
				body.setContent(content);
				body.setFilePath(imgPath);
				// The page is given its activity, parent views and tag group before show(), and it
				// is added to the tag group only after it is shown.
				page.setActivity(activity);
				page.setParentView(headParentView, bodyParentView);
				page.setTagButtonGroup(tagGroup);
				page.show();
				tagGroup.addPage(page);
			}
		}).show();
	}
}
