/*
 * Lists three sharing accounts, each with a name, a bound or unbound state and a button that binds
 * or unbinds it. On the first show(), a ShareInvoker is set up with one API per account, all
 * reporting to this class's listener, and the rows are built; every show() then refreshes the rows
 * from invoker.isAuth. A tap reads the account tag stored on the button and either unbinds it or
 * starts authorization. The authorize, unbind, cancel and error callbacks all rerun updateRows so
 * the texts follow the outcome, and backMethod() releases the view, rows, invoker and head
 * reference.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Tool;
import com.calvarix.ui.share.api.ShareInvoker;
import com.calvarix.ui.share.api.parents.ShareApi;
import com.calvarix.ui.share.api.parents.ShareApiListener;
import com.calvarix.ui.share.api.result.ShareAuthorizeResult;
import com.calvarix.ui.share.api.result.ShareWeiboResult;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 微博绑定：新浪、腾讯、人人的绑定状态，点按钮绑定或解除绑定（与BodyInfo_Weibo同样经ShareInvoker）
 */
public class BodyInfo_WeiBoManage extends AbsBodyView implements View.OnClickListener {

	private View view = null;
	private ShareInvoker invoker = null;
	/**
	 * tags, names and rows are parallel arrays where index i always belongs to the same account,
	 * so they must be changed together.
	 */
	private final int[] tags = { ShareApi.TAG_SINA, ShareApi.TAG_TECENT, ShareApi.TAG_RENREN };
	private final int[] names = { R.string.weibo_sina, R.string.weibo_tecent, R.string.weibo_renren };
	private View[] rows = null;

	@Override
	public void handle(BaseEntity baseEntity) {
	}

	@Override
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_info_weibomanage, null);
			// The invoker is created before any row exists because updateRows() below queries it
			// for each tag.
			createShareInvoker();
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.weibo_layout);
			rows = new View[tags.length];
			for (int i = 0; i < tags.length; i++) {
				rows[i] = activity.getLayoutInflater().inflate(R.layout.weibomanage_item, null);
				((TextView) rows[i].findViewById(R.id.weibo_name)).setText(names[i]);
				Button button = (Button) rows[i].findViewById(R.id.weibo_button);
				button.setTag(tags[i]);
				button.setOnClickListener(this);
				layout.addView(rows[i]);
				// A divider line follows every row, the last one included.
				layout.addView(Tool.getLineView(activity));
			}
		}
		((TextView) headParentView.findViewById(R.id.textview)).setText(R.string.more_weiboManager);
		// Refreshes the states on every show, not only after the first inflate.
		updateRows();
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	private void createShareInvoker() {
		invoker = new ShareInvoker();
		invoker.createShareApi(activity, GlobalAttribute.AppKey_Sina, GlobalAttribute.AppSecret_Sina, null,
				GlobalAttribute.AppUrl_Sina, listener, ShareApi.TAG_SINA);
		invoker.createShareApi(activity, GlobalAttribute.AppKey_Tecent, GlobalAttribute.AppSecret_Tecent, null,
				GlobalAttribute.AppUrl_Tecent, listener, ShareApi.TAG_TECENT);
		invoker.createShareApi(activity, GlobalAttribute.AppKey_Renren, GlobalAttribute.AppSecret_Renren,
				GlobalAttribute.AppId_Renren, GlobalAttribute.AppUrl_Renren, listener, ShareApi.TAG_RENREN);
	}

	private void updateRows() {
		// Guards against listener callbacks arriving after backMethod() has cleared the view.
		if (view == null) {
			return;
		}
		for (int i = 0; i < tags.length; i++) {
			boolean bound = invoker.isAuth(tags[i]);
			((TextView) rows[i].findViewById(R.id.weibo_state))
					.setText(bound ? R.string.weiboManage_bound : R.string.weiboManage_unbound);
			((Button) rows[i].findViewById(R.id.weibo_button))
					.setText(bound ? R.string.weiboManage_unbind : R.string.weiboManage_bind);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the ShareApi account tag set on the button, so one handler serves all three
		// rows.
		int tag = (Integer) v.getTag();
		if (invoker.isAuth(tag)) {
			invoker.unbind(tag);
		} else {
			invoker.bind_auth(tag);
		}
	}

	private ShareApiListener listener = new ShareApiListener() {
		// Share results are not used on this page.
		public void OnCompleteWeiboShare(ShareWeiboResult result) {
		}

		public void OnCompleteAuthorize(ShareAuthorizeResult result) {
			updateRows();
		}

		public void OnUnbind(int flag, int tag) {
			updateRows();
		}

		public void OnCancel(int tag) {
			updateRows();
		}

		public void OnError(String msg, int tag) {
			updateRows();
		}
	};

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		rows = null;
		invoker = null;
		headParentView = null;
	}

	@Override
	public View getView() {
		return view;
	}
}
