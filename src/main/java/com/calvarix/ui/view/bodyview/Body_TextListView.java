/*
 * Shows a paged list of text items in the body area and opens a follow-up page when an item is
 * tapped. TextList entities are appended to a ListAdapter whose Vector holds every item received
 * so far. The adapter is attached to the list only when it is created after show() has inflated
 * the ListView. Scrolling to the bottom and stopping asks the server for the next page. The
 * isLoadNext flag is shared by the scroll handler and NetResultInterface: while it is false, a
 * network reply is treated as the next page of this list; otherwise the reply goes to the
 * follow-up page.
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
import com.calvarix.parser.style_parser_1_1.textlist.TextItem;
import com.calvarix.parser.style_parser_1_1.textlist.TextList;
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
 * body部分的实现，文本列表
 * 
 */
public class Body_TextListView extends AbsBodyView implements
		AdapterView.OnItemClickListener, NetResultInterface,AbsListView.OnScrollListener {
	
	/**
	 * Inflated once by show() and reused on later calls; backMethod nulls it, so the next show()
	 * inflates a fresh one.
	 */
	private ListView listView = null;
	private ListAdapter listAdapter = null;
	
	private AbsPage page_other = null;
	
	/**
	 * Set to false while a next-page request is in flight. This blocks further next-page requests
	 * and routes the reply to handle() instead of page_other.
	 */
	private boolean isLoadNext=true;
	
	/**
	 * These three values come from the latest TextList and are read by onScrollStateChanged to
	 * build the next-page request.
	 */
	private String pageFlag = null;			//是否有下页
	private String pid = null;
	private String styleId = null;			//选中标签的风格
	
	/**
	 * Raised before each next-page request, so the first request asks for page 2; lowered again
	 * when that request fails.
	 */
	private int pagNum = 1;					//加载第几页
	private boolean isRefreshFoot;			//判断是否刷新
	
	/**
	 * Detaches the list and clears all state, so a later show() starts from an empty list.
	 */
	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(listView);
		headParentView = null;
		if (listAdapter != null) {
			listAdapter.vec.clear();
		}
		listAdapter = null;
		listView = null;
		
		page_other = null;
		pageFlag = null;
		pid = null;
		styleId = null;
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		// A non-null entity that is not a TextList is ignored; only a null entity brings up the
		// unknown-style dialog.
		if(baseEntity!=null&&baseEntity instanceof TextList)
			handleTextList(baseEntity);
		else if(baseEntity==null)
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
	}

	private void handleTextList(BaseEntity baseEntity) {
		TextList textList=(TextList)baseEntity;
		if(!textList.getTextItem().isEmpty()){
			// The adapter is created on the first non-empty batch; every later batch is appended
			// to the same Vector.
			if(listAdapter==null){
				listAdapter = new ListAdapter();
				if(listView!=null)
					listView.setAdapter(listAdapter);
			}
			if(listAdapter!=null){
				listAdapter.addTextList(textList);
				listAdapter.notifyDataSetChanged();
			}
		}else{
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		
		// Overwritten on every reply, even an empty one, so paging always follows the most recent
		// response.
		pageFlag=textList.getPageFlag();
		pid=textList.getPid();
		styleId=textList.getStyleId();
	}
	
	@Override
	public void show() {
		if(listView==null){
			listView = (ListView)activity.getLayoutInflater().inflate(R.layout.body_listview, null);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(listView);
	}
	
	private class ListAdapter extends BaseAdapter{
		
		/**
		 * Items are kept in arrival order across pages, so a row's position is also its index
		 * here, as onItemClick relies on.
		 */
		private Vector<TextItem> vec = new Vector<TextItem>();
		
		public void addTextList(TextList textList){
			for(int i=0;i<textList.getTextItem().size();i++)
				vec.add(textList.getTextItem().get(i));
		}

		@Override
		public int getCount() {
			return vec.size();
		}

		/**
		 * No item objects or ids are exposed; item lookups read vec directly.
		 */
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
			// A recycled row is reused as is and only its text is replaced.
			if(view==null)
				view = activity.getLayoutInflater().inflate(R.layout.body_listitem_text, null);
			
			TextView textItem = (TextView)view.findViewById(R.id.textitem);
			textItem.setText(vec.get(index).getName());
			
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		TextItem item=listAdapter.vec.get(index);
		createOtherPage(item.getItem_style_id(),item.getId(),item.getName());
	}
	
	private void noOtherPageStyle(String title){
		super.removeAllView_Map();
		View view=activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView)view.findViewById(R.id.textview)).setText(title);
		((RelativeLayout)headParentView).removeAllViews();
		((RelativeLayout)headParentView).addView(view);
	}
	
	/**
	 * Solid styles get a page with its own header; other styles get a Head_Text showing the tapped
	 * item's title. When the page has a body, it is shown and its content is requested with an
	 * empty page number; isLoadNext is true then, so the reply reaches page_other.
	 */
	private void createOtherPage(String style_id,String id,String title){
		if(Factory_Page.isSolid(style_id))
			page_other = Factory_Page.createPage_Solid(style_id);
		else {
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity,
					R.string.loading);
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url,
					this, id, style_id, activity, "", p);
		} else {
			noOtherPageStyle(title);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		
		// page_other is registered with the tag group in both branches.
		super.tagGroup.addPage(page_other);
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Null results and ErrorCode results are not handed to any view.
		if(obj!=null&&!(obj instanceof ErrorCode)){
			if (!isLoadNext) {
				handle((BaseEntity) obj);
				isLoadNext = true;
			} else if (page_other != null)
				page_other.setBaseEntity((BaseEntity) obj);
		}
		if (!isLoadNext) {
			// The next page failed: the next scroll to the bottom asks for it again.
			pagNum--;
			isLoadNext = true;
		}

		// The progress dialog opened for either kind of request is closed on every reply.
		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// True when the last row is on screen, e.g. first visible 10, 5 visible, 15 in total: 10 +
		// 5 = 15.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			isRefreshFoot = true;
		} else {
			isRefreshFoot = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		// Requests a page only when scrolling has stopped with the last row visible, the page flag
		// says another page exists, no request is pending and a style id is known.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& isRefreshFoot) {
			if (Tool.isExistNextPage(pageFlag) && isLoadNext
					&& !Tool.isNull(styleId)) {
				pagNum++;
				MyProgressDialog p = MyProgressDialog.showProgressDialog(
						activity, R.string.loading);
				SendXml.sendStyleXmlCommand(null, GlobalAttribute.url,
						this, pid, styleId, activity, pagNum + "", p);
				// Cleared after sending, so the reply is routed back to handle() and further
				// requests wait for it.
				isLoadNext = false;
			}
		}
	}

	@Override
	public View getView() {
		return listView;
	}
}
