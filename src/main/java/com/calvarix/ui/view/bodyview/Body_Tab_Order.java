/*
 * Shows the user's orders from the server, split into three tabs by order state, and opens an
 * order detail page when a row is tapped. show() builds the tab buttons and the list once, and on
 * every call requests the order list with a progress dialog. The reply goes through
 * NetResultInterface to handle(), which stores the MyOrderList and reapplies the current tab.
 * selectTab() rebuilds vec by sorting each order into a tab with tabOf(), and the adapter renders
 * vec.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.myorder.MyOrder;
import com.calvarix.parser.myorder.MyOrderList;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 我的订单：按状态分页签（进行中：待付款、待确认、配送中；已完成；已取消），每次显示时从服务器重新读取；
 * 点击一行打开订单详情3005
 */
public class Body_Tab_Order extends AbsBodyView implements View.OnClickListener, AdapterView.OnItemClickListener,
		NetResultInterface {

	/**
	 * The index order matches tabOf(): 0 is in progress, 1 is done and 2 is cancelled.
	 */
	private final int[] tabNames = { R.string.order_tab_doing, R.string.order_tab_done, R.string.order_tab_cancel };

	private View view = null;
	private LinearLayout tabLayout = null;
	private ListView listView = null;
	/**
	 * Set back to 0 whenever show() has to rebuild the view.
	 */
	private int tab = 0;
	/**
	 * Null until a reply arrives, and cleared again by backMethod().
	 */
	private MyOrderList orders = null;
	private Vector<MyOrder> vec = new Vector<MyOrder>();

	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity instanceof MyOrderList) {
			orders = (MyOrderList) baseEntity;
			selectTab(tab);
		}
	}

	private void selectTab(int index) {
		tab = index;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setEnabled(i != tab);
		}
		vec = new Vector<MyOrder>();
		// With no orders yet, the loop runs over the new empty vec, so the list stays empty.
		for (MyOrder order : orders == null ? vec : orders.getOrders()) {
			if (tabOf(order.get("order_state")) == tab) {
				vec.add(order);
			}
		}
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 待付款、待确认、配送中为进行中，已完成，其他（用户或商家取消）为已取消
	 */
	private static int tabOf(String state) {
		// For example, state "1" goes to tab 0 and "3" to tab 1, while "5" or "12" go to tab 2,
		// because matches() has to match the whole string.
		return state.matches("[012]") ? 0 : state.equals("3") ? 1 : 2;
	}

	@Override
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_tab_list, null);
			tabLayout = (LinearLayout) view.findViewById(R.id.tabLayout);
			for (int i = 0; i < tabNames.length; i++) {
				Button b = new Button(activity);
				b.setText(tabNames[i]);
				b.setTag(i);
				b.setOnClickListener(this);
				tabLayout.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			listView = (ListView) view.findViewById(R.id.list_view);
			listView.setAdapter(new ListAdapter());
			listView.setOnItemClickListener(this);
			// Sets tab to 0 and shows an empty list until handle() delivers orders.
			selectTab(0);
		}
		// This runs on every show(), so coming back from a detail page reloads the orders.
		MyProgressDialog.showProgressDialog(activity, R.string.loading);
		SendXml.getOrderList(this, activity);
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		tabLayout = null;
		listView = null;
		// Clearing orders means a rebuilt view never shows the previous list.
		orders = null;
	}

	@Override
	public View getView() {
		return view;
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return vec.size();
		}

		@Override
		public Object getItem(int index) {
			return vec.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View row, ViewGroup parent) {
			if (row == null) {
				row = activity.getLayoutInflater().inflate(R.layout.body_listitem_message, null);
			}
			// Each row shows the order number with its state label on one line, and the time with
			// the price on the other.
			MyOrder order = vec.get(index);
			((TextView) row.findViewById(R.id.content)).setText(activity.getString(R.string.order_num)
					+ order.get("order_num") + "  " + activity.getString(Tool.parserOrderState(order.get("order_state"))));
			((TextView) row.findViewById(R.id.time)).setText(order.get("order_time") + "  "
					+ activity.getString(R.string.shit) + order.get("order_price"));
			return row;
		}
	}

	@Override
	public void onClick(View v) {
		selectTab((Integer) v.getTag());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int index, long id) {
		AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_BodyInfo_Order);
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			// The MyOrder from the current tab is handed to the detail page after show().
			page_other.setBaseEntity(vec.get(index));
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Replies that arrive after backMethod() are ignored because view is null. The dialog
		// closes either way.
		if (obj != null && !(obj instanceof ErrorCode) && view != null) {
			handle((BaseEntity) obj);
		}
		MyProgressDialog.closeProgressDialog();
	}
}
