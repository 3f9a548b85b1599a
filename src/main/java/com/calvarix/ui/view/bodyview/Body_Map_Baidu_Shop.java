/*
 * Shows branch shops as flags on a map, keeps fetching further pages of branches, and opens a shop
 * detail page when a flag is tapped. show() finds or creates the shared MapView tagged "bodymap",
 * clears its flags and draws one flag for each remembered shop. handle() adds each incoming page
 * to shops and to the map, and while the reply reports a next page it asks for that page at once.
 * NetResultInterface sends MoreShopList replies to handle() and any other entity to the detail
 * page opened last. backMethod() hides the map instead of removing it and forgets the shops.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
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
 * 分店地图：每个分店一个标记，点击标记打开分店详情；地图控件标记为"bodymap"，页面切换时只隐藏不移除
 */
public class Body_Map_Baidu_Shop extends AbsBodyView implements View.OnClickListener, NetResultInterface {

	/**
	 * Looked up again on every show() and set to null by backMethod(). handle() relies on that
	 * null to drop pages that arrive late.
	 */
	private MapView mapView = null;
	/**
	 * Every branch received so far; the map view is shared with the single-flag map, so show()
	 * sets the flags again each time this page comes back on top.
	 */
	private Vector<ShopItem> shops = new Vector<ShopItem>();
	/**
	 * The detail page opened by the last flag tap. It receives network results that are not branch
	 * lists.
	 */
	private AbsPage page_other = null;
	/**
	 * Incremented before each follow-up request, so the first follow-up asks for page 2.
	 */
	private int pagNum = 1;

	@Override
	public void show() {
		super.removeAllView_Map();
		RelativeLayout parent = (RelativeLayout) bodyParentView;
		// Another map page may already have added the map view. Reusing it keeps the body to a
		// single MapView.
		mapView = (MapView) parent.findViewWithTag("bodymap");
		if (mapView == null) {
			mapView = new MapView(activity);
			mapView.setTag("bodymap");
			parent.addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		// Clears flags left by the single-flag page or by an earlier visit before redrawing from
		// shops.
		mapView.removeAllFlags();
		for (int i = 0; i < shops.size(); i++) {
			addFlag(shops.get(i));
		}
		mapView.setVisibility(View.VISIBLE);
		tagGroup.setVisibility(View.VISIBLE);
	}

	private void addFlag(ShopItem item) {
		// Each flag view carries its ShopItem as a tag, so onClick can open that shop.
		View flag = mapView.addFlag(Tool.StringToGeoPoint(item.getLatitude(), item.getLongitude()), item.getName());
		flag.setTag(item);
		flag.setOnClickListener(this);
	}

	/**
	 * Runs after show(): each page of branches adds its flags, and the next page is asked for
	 * while the reply says there is one. A reply that comes after the page was closed is dropped.
	 */
	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity instanceof MoreShopList && mapView != null) {
			MoreShopList list = (MoreShopList) baseEntity;
			for (int i = 0; i < list.getShopItem().size(); i++) {
				shops.add(list.getShopItem().get(i));
				addFlag(list.getShopItem().get(i));
			}
			// Paging happens without any user action. Each page that reports a next page triggers
			// the next request, until the flag says there is none or styleId is empty. For
			// example, three pages lead to requests for page 2 and page 3.
			if (Tool.isExistNextPage(list.getPageFlag()) && !Tool.isNull(list.getStyleId())) {
				pagNum++;
				SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, list.getPid(), list.getStyleId(),
						activity, pagNum + "", null);
			}
		} else if (baseEntity == null) {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	@Override
	public void backMethod() {
		if (mapView != null) {
			// The map is only hidden, not removed, so the shared view stays in the parent for the
			// next map page.
			mapView.setVisibility(View.GONE);
		}
		mapView = null;
		// Because shops is cleared, a reopened page has no flags until a new list arrives.
		shops.clear();
		page_other = null;
	}

	@Override
	public void onClick(View v) {
		// The tag was set in addFlag(), so it is always a ShopItem here.
		createOtherPage(Factory_Body.id_BodyInfo_Shop, (ShopItem) v.getTag());
	}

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
			page_other.show();

			// NetResultInterface closes this dialog when the detail reply arrives.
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
	 * A next page of branches comes back here; any other result belongs to the shop page opened
	 * by a flag.
	 */
	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// The type check comes first, so a follow-up branch page never goes to the detail page.
		if (obj instanceof MoreShopList) {
			handle((BaseEntity) obj);
		} else if (obj != null && !(obj instanceof ErrorCode) && page_other != null) {
			page_other.setBaseEntity((BaseEntity) obj);
		}
		// This runs for every reply, including follow-up pages that were sent without a dialog.
		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public View getView() {
		return mapView;
	}
}
