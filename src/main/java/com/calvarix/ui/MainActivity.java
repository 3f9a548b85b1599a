/*
 * Main screen. It takes the menu passed by the launching activity, caches it, builds the bottom
 * tab bar, and opens the first tab's root page. Each tab keeps its own stack of pages in
 * TagButtonGroup, which is keyed by the static currentTagButton, so that field must be set before
 * pages are opened or read. A root page is shown empty, recorded in pages under its menu item id,
 * and filled when the style response with the matching pid arrives. The back key pops the current
 * stack, or asks to exit when the stack is empty.
 */
package com.calvarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.FirstTimeAppManager;
import com.calvarix.db.TagButtonGroupManager;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.menu.Menu_Item;
import com.calvarix.parser.style_parser_1_1.menu.Menu_List;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.page.Page_FirstPage;
import com.calvarix.ui.page.Page_More;
import com.calvarix.ui.view.headview.Head_Text;
import com.calvarix.ui.view.tagview.TagButtonGroup;

import java.util.HashMap;

import org.zalrorix.framework.base.activity.BaseActivity;
import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 主界面：头部、内容区和底部标签栏；每个标签有自己的页面栈
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, NetResultInterface {

	private RelativeLayout headView = null;
	private RelativeLayout bodyView = null;
	private TagButtonGroup tagGroup = null;
	// 更多标签中的菜单
	private Menu_List moreList = null;
	// 等待数据的标签首页，按请求的pid（菜单项id）
	private HashMap<String, AbsPage> pages = new HashMap<String, AbsPage>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Menu_List menu = (Menu_List) getIntent().getSerializableExtra("ObjKey");
		// A null or empty menu ends the activity before setContentView, so none of the view fields
		// below are ever assigned in that case.
		if (menu == null || menu.getStyle_Item().isEmpty()) {
			Toast.makeText(this, R.string.netnotopen, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		setContentView(R.layout.main_xml);
		headView = (RelativeLayout) findViewById(R.id.head_view);
		bodyView = (RelativeLayout) findViewById(R.id.body_view);
		// The listeners are attached before any page adds views, so every header and body view a
		// page adds gets resized.
		headView.setOnHierarchyChangeListener(fillParent);
		bodyView.setOnHierarchyChangeListener(fillParent);

		// 缓存菜单，之后无网络时可以进入
		if (menu.getXmlContent() != null) {
			new TagButtonGroupManager(this).saveContent(menu.getXmlContent());
		}
		// Reaching this point records that the first launch is over.
		new FirstTimeAppManager(this).saveIsFirstTimeApp(false);

		// This must precede openRoot, which checks currentTagButton to decide whether to build the
		// Logo first page.
		TagButtonGroup.currentTagButton = TagButtonGroup.tagButton0Id;
		tagGroup = new TagButtonGroup(this);
		// The tab group builds the bottom buttons and returns the items that did not fit, which
		// the More tab later shows.
		moreList = (Menu_List) tagGroup.initBottomView_And_More(menu);
		tagGroup.setOnClickListener(this);
		openRoot(menu.getStyle_Item().get(0));
	}

	/**
	 * 页面加入的头部和内容铺满所在区域（加入时没有给出布局参数）
	 */
	private ViewGroup.OnHierarchyChangeListener fillParent = new ViewGroup.OnHierarchyChangeListener() {
		@Override
		public void onChildViewAdded(View parent, View child) {
			// A view added without layout parameters gets the parent's defaults, so only the width
			// is forced here. Header views keep their own height, while body views also fill the
			// height.
			child.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			if (parent == bodyView) {
				child.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
		}
	};

	/**
	 * 打开当前标签的首页并请求数据；第一个标签的首页带Logo头部
	 */
	private void openRoot(Menu_Item item) {
		// adjusted[0] is used as the header title and adjusted[1] as the style id, after Tool has
		// checked whether the item is the personal center.
		String[] adjusted = Tool.adjustIsMyCenter(item.getItem_Style_Id(), item.getName(), this);
		AbsPage root = null;
		if (TagButtonGroup.currentTagButton == TagButtonGroup.tagButton0Id) {
			Page_FirstPage first = new Page_FirstPage();
			first.setBody(adjusted[1]);
			root = first;
		} else if (Factory_Page.isSolid(adjusted[1])) {
			root = Factory_Page.createPage_Solid(adjusted[1]);
		} else {
			root = Factory_Page.createPage_UnSolid(new Head_Text(adjusted[0]), adjusted[1]);
		}
		// On an unknown style, whatever the previous tab showed is cleared and a dialog is raised.
		// Nothing is pushed, recorded or requested.
		if (root == null || root.getAbsBodyView() == null) {
			headView.removeAllViews();
			bodyView.removeAllViews();
			CommonDialog.UnknowStyleDialog(this, tagGroup);
			return;
		}
		root.setActivity(this);
		root.setParentView(headView, bodyView);
		root.setTagButtonGroup(tagGroup);
		root.show();
		tagGroup.addPage(root);
		// A later item with the same id replaces the earlier entry, so only the newest root page
		// receives the response.
		pages.put(item.getId(), root);
		MyProgressDialog dialog = MyProgressDialog.showProgressDialog(this, R.string.loading);
		// Every root page loads page "1". The dialog is closed in NetResultInterface whatever the
		// result is.
		SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, item.getId(), adjusted[1], this, "1", dialog);
	}

	@Override
	public void onClick(View v) {
		// currentTagButton is updated before the page stack is read, so the stack checked below is
		// the one for the clicked tab.
		tagGroup.clickTagButtonStyle(v);
		TagButtonGroup.currentTagButton = v.getId();
		// A tab that already has pages is redisplayed from its cache without a new request. Only
		// an empty tab builds a root page.
		if (!tagGroup.getTagButtonPageManager().getAbsPageVec().isEmpty()) {
			tagGroup.showCachePage();
		} else if (v.getTag() == null) {
			// 更多标签：Body_More在收到菜单时生成界面，所以先给数据再显示
			Page_More more = new Page_More(tagGroup.getTagButtonName());
			more.setActivity(this);
			more.setParentView(headView, bodyView);
			more.setTagButtonGroup(tagGroup);
			more.setBaseEntity(moreList);
			more.show();
			tagGroup.addPage(more);
		} else {
			// Other tab buttons carry their Menu_Item as the view tag.
			openRoot((Menu_Item) v.getTag());
		}
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) {
			// Removing the entry means a repeated response for the same pid finds no page. Null
			// and ErrorCode results leave the page empty, but the dialog still closes.
			AbsPage root = pages.remove(((BaseEntity) obj).getPid());
			if (root != null) {
				root.setBaseEntity((BaseEntity) obj);
			}
		}
		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never falls through to the default handling, so the activity is only left
			// through the exit dialog.
			if (tagGroup.isPageEmpty()) {
				CommonDialog.exitApp(this);
			} else {
				tagGroup.LastAbsPageShow(null);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 银行卡支付的结果
		if (requestCode == 88888) {
			// Only request code 88888 is forwarded, and the tab group is told whether the payment
			// activity returned RESULT_OK.
			tagGroup.DallanexHandle(resultCode == RESULT_OK);
		}
	}
}
