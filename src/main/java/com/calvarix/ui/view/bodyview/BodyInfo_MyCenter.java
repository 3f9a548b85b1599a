/*
 * Personal center body. On its first show it inflates the layout, wires the six entry rows, and
 * requests the order, comment and inquiry counts. On every show it refreshes the message counts
 * from GlobalAttribute and the local database. The two message TextViews are published as statics
 * so that other screens can update them, and backMethod clears them again. Clicking a row pushes
 * the page for that entry onto the current tab.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.message.DatabaseManager;
import com.calvarix.parser.mycenter.MyCenterNetTask;
import com.calvarix.parser.mycenter.MyCenterResult;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetConnection;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 个人中心：订单、评论、咨询的数量，消息数，以及进入订单、消息、地址、收藏、购物车和注销的入口
 */
public class BodyInfo_MyCenter extends AbsBodyView implements View.OnClickListener, NetResultInterface {

	// 新消息数，消息到达时由其他界面更新
	public static TextView msgNewNum = null;
	// 消息总数
	public static TextView msgTotalNum = null;

	private View view = null;
	private TextView orderCount = null;
	private TextView commentCount = null;
	private TextView askCount = null;

	// 入口的id和打开的风格
	private final int[] rowIds = { R.id.order_row, R.id.message_row, R.id.address_row, R.id.collection_row,
			R.id.shopping_row, R.id.loginout_row };
	/**
	 * rowIds, rowStyles and rowTitles are parallel. Index i gives the row, the style it opens, and
	 * the header title used when that style is not solid.
	 */
	private final String[] rowStyles = { Factory_Body.id_Body_Tab_Order, Factory_Body.id_Body_ListView_Message,
			Factory_Body.id_Body_ListView_MyAddress, Factory_Body.id_Body_Tab_Collection, Factory_Body.id_Body_Shopping,
			Factory_Body.id_BodyInfo_LoginOut };
	private final int[] rowTitles = { R.string.center_order_name, R.string.center_message, R.string.center_address,
			R.string.center_collection, R.string.center_shopping, R.string.loginOut };

	@Override
	public void show() {
		// Being shown again while logged out means the user logged out from a page above. The pop
		// is posted so that it runs after this show returns, which also closes the center.
		if (view != null && !GlobalAttribute.isLoginSuccess) {
			// 注销后回到这里：个人中心也关闭，回到它下面的页面（注销页出栈之后）
			bodyParentView.post(new Runnable() {
				public void run() {
					tagGroup.LastAbsPageShow(null);
				}
			});
			return;
		}
		// The view and the network request exist once per inflate. Returning from a pushed page
		// reuses the view and the counts without asking the server again.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_info_mycenter, null);
			orderCount = (TextView) view.findViewById(R.id.order_count);
			commentCount = (TextView) view.findViewById(R.id.comment_count);
			askCount = (TextView) view.findViewById(R.id.ask_count);
			msgNewNum = (TextView) view.findViewById(R.id.msg_new);
			msgTotalNum = (TextView) view.findViewById(R.id.msg_total);
			for (int id : rowIds) {
				view.findViewById(id).setOnClickListener(this);
			}
			MyProgressDialog.showProgressDialog(activity, R.string.loading);
			new NetConnection(this, new MyCenterNetTask(null, GlobalAttribute.url, this), activity)
					.execute(GlobalAttribute.url);
		}
		// An unread state shows the number of received messages held in memory, for example "(3)"
		// for three entries.
		if (!GlobalAttribute.isReadMsg) {
			msgNewNum.setVisibility(View.VISIBLE);
			msgNewNum.setText("(" + GlobalAttribute.messages.size() + ")");
		} else {
			msgNewNum.setVisibility(View.GONE);
		}
		// The total comes from the database on every show, so it stays current after the message
		// page changes it.
		msgTotalNum.setText("" + new DatabaseManager(activity).getListMsg().size());
		tagGroup.setVisibility(View.VISIBLE);
		// The base class clears the body area before this view is added, so only one body view is
		// visible.
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		// Clearing the statics stops other screens from writing to views that are no longer
		// attached.
		view = null;
		msgNewNum = null;
		msgTotalNum = null;
	}

	@Override
	public void handle(BaseEntity base) {
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// A result that arrives after backMethod finds view null and is ignored. The dialog is
		// closed in every case.
		if (obj instanceof MyCenterResult && view != null) {
			MyCenterResult result = (MyCenterResult) obj;
			orderCount.setText("(" + result.getOrderCount() + ")");
			commentCount.setText("(" + result.getCommentCount() + ")");
			askCount.setText("(" + result.getAskCount() + ")");
		}
		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public void onClick(View v) {
		// The loop compares the clicked id with each row. For example, message_row is at index 1
		// and opens id_Body_ListView_Message with the center_message title.
		for (int i = 0; i < rowIds.length; i++) {
			if (v.getId() == rowIds[i]) {
				createOtherPage(rowStyles[i], activity.getString(rowTitles[i]));
			}
		}
	}

	/**
	 * Solid styles build their own header. Other styles get a Head_Text showing the given title.
	 */
	private void createOtherPage(String style_id, String title) {
		AbsPage page_other = null;
		if (Factory_Page.isSolid(style_id)) {
			page_other = Factory_Page.createPage_Solid(style_id);
		} else {
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if (page_other == null || page_other.getAbsBodyView() == null) {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		} else {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public View getView() {
		return view;
	}
}
