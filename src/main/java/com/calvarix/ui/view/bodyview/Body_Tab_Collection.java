/*
 * Shows locally saved favorites in four tabs, one per detail style, and opens the matching detail
 * page when a row is tapped. selectTab() re-reads the collection table and keeps the ids whose
 * sort matches the current tab. For each id without a known name it sends a network request tagged
 * "name", and the list shows the raw id until that name arrives. NetResultInterface keeps those
 * name replies apart from the reply for a tapped item: names fill the cache and redraw the list,
 * while the item reply goes to page_other. show() builds the tab buttons and the list once and
 * reselects the current tab every time.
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
import com.calvarix.db.Database_AddCollection;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.atlasinfo.AtlasInfo;
import com.calvarix.parser.style_parser_1_1.coupon.CouponInfo;
import com.calvarix.parser.style_parser_1_1.newsinfo.NewsInfo;
import com.calvarix.parser.style_parser_1_1.productinfo.ProductInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.util.HashMap;
import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 我的收藏：本地收藏按类型（sort，即详情页的风格）分页签，每次显示时重新读取（详情页可以取消收藏）；
 * 收藏只存id和类型，名称向服务器取该详情；点击一行打开详情页
 */
public class Body_Tab_Collection extends AbsBodyView implements View.OnClickListener,
		AdapterView.OnItemClickListener, NetResultInterface {

	/**
	 * Index i of sorts matches tabNames[i] and the tag of tab button i. Each collection row's
	 * second field is compared against these styles.
	 */
	private final String[] sorts = { Factory_Body.id_BodyInfo_Product, Factory_Body.id_BodyInfo_Counpon,
			Factory_Body.id_BodyInfo_News, Factory_Body.id_BodyInfo_Atlas };
	private final int[] tabNames = { R.string.kind_product, R.string.kind_coupon, R.string.kind_news,
			R.string.kind_atlas };
	// 取名称的请求的tag
	private final String nameTag = "name";

	private View view = null;
	private LinearLayout tabLayout = null;
	private ListView listView = null;
	/**
	 * Kept across backMethod(), so a reopened page shows the tab chosen last.
	 */
	private int tab = 0;
	private Vector<String> ids = new Vector<String>();
	/**
	 * Name cache keyed by the pid of each name reply. It survives tab switches and reopening, so
	 * an id is requested again only if its lookup failed.
	 */
	private HashMap<String, String> names = new HashMap<String, String>();
	private AbsPage page_other = null;

	@Override
	public void handle(BaseEntity baseEntity) {
	}

	private void selectTab(int index) {
		tab = index;
		// The selected tab's button is disabled and all the others are enabled.
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setEnabled(i != tab);
		}
		// A new vector is built on each selection. row[0] is the id and row[1] is the sort.
		ids = new Vector<String>();
		for (String[] row : new Database_AddCollection(activity, null, null, 3).getCollection()) {
			if (sorts[tab].equals(row[1])) {
				ids.add(row[0]);
				// For example, two product favorites with one already named send one request.
				if (!names.containsKey(row[0])) {
					// Name lookups run without a progress dialog.
					SendXml.sendStyleXmlCommand(nameTag, GlobalAttribute.url, this, row[0], row[1], activity, "",
							null);
				}
			}
		}
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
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
		}
		((TextView) headParentView.findViewById(R.id.textview)).setText(R.string.center_collection);
		headParentView.findViewById(R.id.rightbutton).setVisibility(View.GONE);
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
		// Reselecting on every show() picks up favorites that were removed on a detail page.
		selectTab(tab);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		// Only the views are dropped here. names, ids and tab are kept.
		view = null;
		tabLayout = null;
		listView = null;
		page_other = null;
	}

	@Override
	public View getView() {
		return view;
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ids.size();
		}

		@Override
		public Object getItem(int index) {
			return ids.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View row, ViewGroup parent) {
			if (row == null) {
				row = activity.getLayoutInflater().inflate(R.layout.body_listitem_text, null);
			}
			String name = names.get(ids.get(index));
			((TextView) row.findViewById(R.id.textitem)).setText(name == null ? ids.get(index) : name);
			return row;
		}
	}

	@Override
	public void onClick(View v) {
		selectTab((Integer) v.getTag());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int index, long id) {
		// The style comes from the current tab because ids holds only that tab's favorites.
		String style_id = sorts[tab];
		page_other = Factory_Page.createPage_Solid(style_id);
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
			// The null tag sends this reply to the detail branch of NetResultInterface instead of
			// the name branch.
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, ids.get(index), style_id, activity, "", p);
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// A failed reply only closes the dialog. A failed name lookup leaves the raw id showing,
		// and the id is requested again on the next selection.
		if (obj == null || obj instanceof ErrorCode) {
			MyProgressDialog.closeProgressDialog();
		} else if (!nameTag.equals(netTask.getTag())) {
			if (page_other != null) {
				page_other.setBaseEntity((BaseEntity) obj);
			}
			MyProgressDialog.closeProgressDialog();
		} else if (view != null) {
			String name = obj instanceof ProductInfo ? ((ProductInfo) obj).getName()
					: obj instanceof CouponInfo ? ((CouponInfo) obj).getName()
							: obj instanceof NewsInfo ? ((NewsInfo) obj).getTitle()
									: obj instanceof AtlasInfo ? ((AtlasInfo) obj).getTitle() : null;
			// A reply of an unknown type stores null, so that row keeps showing its id and is not
			// requested again.
			names.put(((BaseEntity) obj).getPid(), name);
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
