/*
 * Lists branch shops page by page and opens a shop detail page when a row is tapped. The list is
 * empty until a MoreShopList reaches handle(), which creates the adapter on first use, appends the
 * items and records the paging fields pageFlag, pid and styleId. When scrolling stops at the
 * bottom, the next page is requested with those fields, and isLoadNext blocks a second request
 * while one is pending. NetResultInterface sends branch pages to handle() and any other entity to
 * the detail page from the last tap. It also rolls pagNum back when a page request fails.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.coupon.ShopItem;
import com.calvarix.parser.style_parser_1_1.moreshop.MoreShopList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 分店列表：名称、地址、电话（有距离时显示距离），滚到底部加载下一页，点击打开分店详情
 */
public class Body_ListView_ShopList extends AbsBodyView implements
		AdapterView.OnItemClickListener, NetResultInterface, AbsListView.OnScrollListener {

	private ListView listView = null;
	/**
	 * handle() creates this adapter the first time data arrives, so the ListView has no adapter
	 * until then.
	 */
	private ListAdapter listAdapter = null;

	/**
	 * The detail page opened by the last tap. NetResultInterface delivers results that are not
	 * branch lists to it.
	 */
	private AbsPage page_other = null;

	private boolean isLoadNext = true;		//下一页请求未返回时为false
	private String pageFlag = null;			//是否有下页
	/**
	 * The pid and styleId from the last page received are sent back as parameters of the next-page
	 * request.
	 */
	private String pid = null;
	private String styleId = null;
	/**
	 * This counter is incremented before each next-page request, so the first such request asks
	 * for page 2.
	 */
	private int pagNum = 1;					//加载第几页
	/**
	 * True while the last visible row is the last item. onScroll sets it and onScrollStateChanged
	 * reads it.
	 */
	private boolean isRefreshFoot;

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(listView);
		// Clearing the paging fields blocks further page requests until a new list arrives. pagNum
		// and isLoadNext are not reset.
		listAdapter = null;
		listView = null;
		page_other = null;
		pageFlag = null;
		pid = null;
		styleId = null;
	}

	/**
	 * Runs after show(): each page of branches is appended to the list.
	 */
	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity instanceof MoreShopList) {
			MoreShopList list = (MoreShopList) baseEntity;
			if (listAdapter == null) {
				listAdapter = new ListAdapter();
				listView.setAdapter(listAdapter);
			}
			// New items are appended, so earlier pages stay on screen. For example, 20 rows plus a
			// page of 20 gives 40.
			listAdapter.vec.addAll(list.getShopItem());
			listAdapter.notifyDataSetChanged();
			pageFlag = list.getPageFlag();
			pid = list.getPid();
			styleId = list.getStyleId();
		} else if (baseEntity == null) {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	@Override
	public void show() {
		// The list is inflated only once. handle() attaches the adapter later.
		if (listView == null) {
			listView = (ListView) activity.getLayoutInflater().inflate(R.layout.body_listview, null);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(listView);
	}

	private class ListAdapter extends BaseAdapter {

		private Vector<ShopItem> vec = new Vector<ShopItem>();

		@Override
		public int getCount() {
			return vec.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int index, View view, ViewGroup arg2) {
			if (view == null)
				view = activity.getLayoutInflater().inflate(R.layout.body_branchxml, null);
			ShopItem item = vec.get(index);
			((TextView) view.findViewById(R.id.shop_name)).setText(item.getName());
			((TextView) view.findViewById(R.id.shop_address)).setText(activity.getString(R.string.address) + item.getAddress());
			((TextView) view.findViewById(R.id.shop_tel)).setText(activity.getString(R.string.contact_tel) + item.getTel());
			TextView distance = (TextView) view.findViewById(R.id.shop_distance);
			// A row with no distance hides the distance field, so a recycled row never shows the
			// previous shop's distance.
			if (Tool.isNull(item.getDistance())) {
				distance.setVisibility(View.GONE);
			} else {
				distance.setVisibility(View.VISIBLE);
				distance.setText(activity.getString(R.string.shop_distance) + item.getDistance());
			}
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// listAdapter exists here because rows can only appear after handle() created it.
		createOtherPage(Factory_Body.id_BodyInfo_Shop, listAdapter.vec.get(index));
	}

	/**
	 * Replaces the whole header with a plain text title when no detail page can be built, so the
	 * screen still shows the shop's name.
	 */
	private void noOtherPageStyle(String title) {
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView) view.findViewById(R.id.textview)).setText(title);
		((RelativeLayout) headParentView).removeAllViews();
		((RelativeLayout) headParentView).addView(view);
	}

	private void createOtherPage(String style_id, ShopItem item) {
		// Solid styles use a fixed page. Other styles get a text header titled with the shop name.
		if (Factory_Page.isSolid(style_id))
			page_other = Factory_Page.createPage_Solid(style_id);
		else {
			AbsHeadView headView = new Head_Text(item.getName());
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}

		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			// The page is shown empty first and filled when the network reply reaches
			// NetResultInterface.
			page_other.show();

			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
			// 分店的坐标作为请求的tag，由分店详情的解析类放入结果
			SendXml.sendStyleXmlCommand(item.getPosition(), GlobalAttribute.url,
					this, item.getId(), style_id, activity, "", p);
		} else {
			noOtherPageStyle(item.getName());
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		super.tagGroup.addPage(page_other);
	}

	/**
	 * A page of branches is appended here; any other result belongs to the shop page opened by a
	 * click.
	 */
	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// This type check comes first, so a branch page never reaches the detail page, even while
		// page_other is set.
		if (obj instanceof MoreShopList) {
			handle((BaseEntity) obj);
		} else if (obj != null && !(obj instanceof ErrorCode) && page_other != null) {
			page_other.setBaseEntity((BaseEntity) obj);
		} else if (!isLoadNext && (obj == null || obj instanceof ErrorCode)) {
			pagNum--;		//下一页失败：下次滑到底部时重新请求同一页
		}
		// Any reply turns loading back on, including a reply for a detail page.
		isLoadNext = true;
		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 10, 5 visible and 15 in total means the bottom has been
		// reached.
		isRefreshFoot = firstVisibleItem + visibleItemCount == totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		// A request is sent only when scrolling has stopped at the bottom, not on every scroll
		// event during a fling.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && isRefreshFoot) {
			// A request needs three things: a next page, no request already pending, and a styleId
			// from the last list.
			if (Tool.isExistNextPage(pageFlag) && isLoadNext && !Tool.isNull(styleId)) {
				pagNum++;
				MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
				SendXml.sendStyleXmlCommand(null, GlobalAttribute.url,
						this, pid, styleId, activity, pagNum + "", p);
				// This is set after sending, so stopping at the bottom again before the reply
				// arrives sends nothing.
				isLoadNext = false;
			}
		}
	}

	@Override
	public View getView() {
		return listView;
	}
}
