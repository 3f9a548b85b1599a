/*
 * Shows the local shopping cart, lets the user change quantities or delete items, and starts
 * checkout. show() builds the views and the database helper once, sets the header title and the
 * settle button, and then calls refresh(). refresh() reloads the cart from the database,
 * recomputes the total and redraws the list. One onClick serves both the header button and every
 * row's minus, plus and delete buttons. Cart edits write to the database and then call refresh(),
 * while settle copies the items into a ShoppingList and opens the pay-order page. handle() is
 * empty because no network data feeds this view.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.Database_AddShopping;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.parser.style_parser_1_1.shopping.ShoppingItem;
import com.calvarix.parser.style_parser_1_1.shopping.ShoppingList;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 购物车：本地保存的商品，可改数量、删除，显示合计；头部右按钮结算，带着购物车的商品去确认订单
 */
public class Body_ListView_shopping extends AbsBodyView implements View.OnClickListener {

	private View view = null;
	private ListView listView = null;
	private TextView total = null;
	private Database_AddShopping db = null;
	/**
	 * Replaced with the database contents on each refresh(). The adapter and the settle button
	 * both read it.
	 */
	private Vector<ShoppingItem> vec = new Vector<ShoppingItem>();

	@Override
	public void handle(BaseEntity baseEntity) {
	}

	@Override
	public void show() {
		if (view == null) {
			// The helper is kept until backMethod() and is used by refresh() and by the row
			// buttons.
			db = new Database_AddShopping(activity, null, null, 3);
			view = activity.getLayoutInflater().inflate(R.layout.body_tab_list, null);
			listView = (ListView) view.findViewById(R.id.list_view);
			listView.setAdapter(new ListAdapter());
			total = (TextView) view.findViewById(R.id.total);
			total.setVisibility(View.VISIBLE);
		}
		((TextView) headParentView.findViewById(R.id.textview)).setText(R.string.center_shopping);
		Button settle = (Button) headParentView.findViewById(R.id.rightbutton);
		settle.setText(R.string.shopping_settle);
		settle.setOnClickListener(this);
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
		// This runs on every show(), so coming back from checkout shows the cart as it is stored,
		// not the old rows.
		refresh();
	}

	/**
	 * 重新读购物车（下单后购物车已清空）并计算合计
	 */
	private void refresh() {
		vec = db.getShopping();
		// The total is computed from the vec just read, so it always matches what the list shows.
		total.setText(activity.getString(R.string.shopping_total) + Tool.Save2Num(ShoppingList.total(vec)));
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		// Resetting view makes the next show() rebuild the views and create a new database helper.
		view = null;
		listView = null;
		total = null;
		db = null;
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
				row = activity.getLayoutInflater().inflate(R.layout.body_listitem_shopping, null);
			}
			ShoppingItem item = vec.get(index);
			((TextView) row.findViewById(R.id.name)).setText(item.getName());
			((TextView) row.findViewById(R.id.price)).setText(activity.getString(R.string.shit) + item.getPrice());
			((TextView) row.findViewById(R.id.count)).setText("" + item.getCount());
			// Each button carries its row's item as a tag, so the shared onClick knows which item
			// to change. The tags are reset on every bind because rows are recycled.
			for (int id : new int[] { R.id.minus, R.id.plus, R.id.delete }) {
				row.findViewById(id).setTag(item);
				row.findViewById(id).setOnClickListener(Body_ListView_shopping.this);
			}
			return row;
		}
	}

	@Override
	public void onClick(View v) {
		// The settle button is recognised by its id. Every other click comes from a row button.
		if (v.getId() == R.id.rightbutton) {
			// An empty cart only shows a toast and does not open the order page.
			if (vec.isEmpty()) {
				Toast.makeText(activity, R.string.shopping_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			ShoppingList list = new ShoppingList();
			for (ShoppingItem item : vec) {
				list.addShoppingItem(item);
			}
			// This flag goes along with the list to the pay-order page.
			list.setIsFromShopping(true);
			createOtherPage(Factory_Body.id_BodyInfo_PayOrder, list);
			return;
		}
		// Row buttons carry their ShoppingItem as a tag, set by the adapter.
		ShoppingItem item = (ShoppingItem) v.getTag();
		if (v.getId() == R.id.delete) {
			db.deleteShopping(item.getId());
		} else if (v.getId() == R.id.plus) {
			db.updateCount(item.getId(), item.getCount() + 1);
		} else if (item.getCount() > 1) {
			db.updateCount(item.getId(), item.getCount() - 1);
		}
		// The list is re-read after every edit because the counts in vec are the values from the
		// last read and are not updated in memory.
		refresh();
	}

	private void createOtherPage(String style_id, BaseEntity entity) {
		AbsPage page_other = Factory_Page.createPage_Solid(style_id);
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			// The entity is set after show(), the same order the other pages here use.
			page_other.setBaseEntity(entity);
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}
}
