/*
 * Shows vote items in a list that grows page by page as the user scrolls. show inflates the
 * container, and each Vote entity passed to handle either builds the adapter and attaches the
 * click and scroll listeners (first page) or appends its items (later pages). When scrolling stops
 * at the bottom, the scroll listener requests the page after pagNum through SendXml, with this
 * view as the callback. NetResultInterface then passes the result to handle, or re-enables loading
 * on failure. A tapped item opens a Body_Browser page on the item's URL, with the user name added
 * when logged in.
 */
package com.calvarix.ui.view.bodyview;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.db.LoginManager;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.vote.Vote;
import com.calvarix.parser.style_parser_1_1.vote.VoteItem;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

public class Body_ListView_Vote extends AbsBodyView implements NetResultInterface{
	
	private View view = null;
	private ListViewAdapter listAdapter = null;
	/**
	 * False while a next-page request is pending; set true again by handleListView on success or
	 * by NetResultInterface on failure, so only one request is sent at a time.
	 */
	private boolean isLoadNext = true;
	
	//上拉加载更多
	private boolean isRefreshFoot;				//为true表示滑动到尾阶段，可开始检测styleId是否为空
	/**
	 * pageFlag, pid and styleId hold the state of the last Vote handled; styleId stays null until
	 * then, which blocks scroll loading before the first page.
	 */
	private String pageFlag = null;				
	private String pid = null;
	private String styleId = null;
	/**
	 * Last page number loaded, taken from the response; the scroll listener asks for pagNum+1
	 * without changing it.
	 */
	private int pagNum = 1;
	
	

	@Override
	public void handle(BaseEntity baseEntity) {
		// Null and non-Vote entities are ignored.
		if(baseEntity!=null && baseEntity instanceof Vote){
			Vote vote = (Vote)baseEntity;
			handleListView(vote);
			
		}
	}
	
	private void handleListView(Vote vote) {
		// The list is looked up inside view, so handle must follow show; only the first Vote
		// creates the adapter and attaches the listeners.
		if(listAdapter == null){
			ListView listView = (ListView)view.findViewById(R.id.list_view);
			
			listAdapter = new ListViewAdapter();
			listAdapter.addVoteItem(vote);
			listView.setAdapter(listAdapter);
			
			listView.setOnItemClickListener(itemClick);
			listView.setOnScrollListener(scroll);
		}else{
			updateList(vote);
		}
		
		pageFlag = vote.getPage_flag();
		// Integer.parseInt throws NumberFormatException if page_num is not an integer; a page_num
		// of "3" makes the next scroll request page 4.
		pagNum = Integer.parseInt(vote.getPage_num());
		isLoadNext = true;
		
		
		pid = vote.getPid();
		// Fixed to this view's own style id rather than read from the response; the scroll check
		// only needs it to be non-empty.
		styleId = Factory_Body.id_Body_ListView_Vote;
	}
	
	
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			// getItem returns the VoteItem at that position, since vec holds every page's items in
			// arrival order.
			VoteItem voteItem = (VoteItem) listAdapter.getItem(position);
			
			String styleIdStr = "styleId="+GlobalAttribute.voteStyleId;
			
			if(GlobalAttribute.isLoginSuccess){
				LoginManager loginMan = new LoginManager(activity, 0);
				// The first element of loadUserInfo is used as the username; the URL becomes item
				// url + "&username=..." (encoded) + "&styleId=...", so the item URL is expected to
				// already hold a query string.
				String username = loginMan.loadUserInfo()[0];
				
				String usernameStr = "username="+Uri.encode(username);
				String loginedUrl = voteItem.getUrl()+"&"+usernameStr+"&"+styleIdStr;
				OpenBody_Browser(loginedUrl, voteItem.getId());
			}
			else{
				// Without a login only the styleId parameter is appended, so the item URL must
				// already carry a query string for the "&" to be valid.
				String unloginedUrl = voteItem.getUrl()+"&"+styleIdStr;
				OpenBody_Browser(unloginedUrl, voteItem.getId());
			}
		}
	};
	
	/**
	 * 打开网页
	 */
	private void OpenBody_Browser(String url,String voteId){
		// Expects the factory to return a non-null page whose body view is a Body_Browser; there
		// is no null check or type check here.
		AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_Body_Browser);

		page_other.setActivity(activity);
		page_other.setTagButtonGroup(tagGroup);
		page_other.setParentView(headParentView, bodyParentView);
		
		((Body_Browser)page_other.getAbsBodyView()).setUrl(url);
		((Body_Browser)page_other.getAbsBodyView()).setDataId(voteId);
		
		page_other.show();
		tagGroup.addPage(page_other);
	}
	
	
	
	private void updateList(Vote vote){
		listAdapter.addVoteItem(vote);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;
		// Vote items are cleared before the adapter is dropped; the next Vote after show builds a
		// new adapter and attaches the listeners again.
		if(listAdapter != null)
			listAdapter.vec.clear();
		listAdapter = null;
	}

	@Override
	public void show() {
		// Inflated once and reused until backMethod clears it.
		if(view==null)
			view = activity.getLayoutInflater().inflate(R.layout.body_listview_nopadding, null);
		tagGroup.setVisibility(View.VISIBLE);

		super.removeAllView_Map();
		((RelativeLayout)bodyParentView).addView(view);
	}
	
	private class ListViewAdapter extends BaseAdapter{
		private Vector<VoteItem> vec = new Vector<VoteItem>();
		public void addVoteItem(Vote vote) {
			for(int i=0; i<vote.getVoteItem().size(); i++)
				vec.add(vote.getVoteItem().get(i));
		}
		
		@Override
		public int getCount() {
			return vec.size();
		}

		@Override
		public Object getItem(int position) {
			return vec.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null)
				convertView = activity.getLayoutInflater().inflate(R.layout.body_listitem_vote, null);
			
			VoteItem voteItem = vec.get(position);
			
			TextView voteNum = (TextView)convertView.findViewById(R.id.voteNum);
			voteNum.setText(voteItem.getCount());
			
			TextView content = (TextView)convertView.findViewById(R.id.content);
			content.setText(voteItem.getName());
			
			return convertView;
		}
		
	}

	@Override
	public View getView() {
		return view;
	}
	
	/** 加载更多数据 */
	private AbsListView.OnScrollListener scroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The last visible row is the last item; this also holds when the whole list fits on
			// screen, for example 0 + 5 == 5.
			if (firstVisibleItem + visibleItemCount == totalItemCount) 		//表示滑动到尾部
				isRefreshFoot = true;
			 else 
				isRefreshFoot = false;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A request is sent only when scrolling stops at the bottom, a styleId is set,
			// pageFlag reports another page and no request is pending.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 		//表示不再滑动
					&& isRefreshFoot && !Tool.isNull(styleId) && Tool.isExistNextPage(pageFlag) && isLoadNext) {
				int tempPageNum = pagNum+1;
				MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
				// Passes the pid of the last response, this view as the result callback, and the
				// dialog p.
				SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, Body_ListView_Vote.this, pid, Factory_Body.id_Body_ListView_Vote, activity, tempPageNum+"", p);
				isLoadNext = false;
			}
		}
	};



	/**
	 * A null or ErrorCode result leaves pagNum unchanged and re-enables loading; any other result
	 * goes to handle; the progress dialog is closed in both cases.
	 */
	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) 
			handle((BaseEntity)obj);
		else
			isLoadNext = true;		//下一页失败：下次滑到底部时重新请求
		
		MyProgressDialog.closeProgressDialog();
	}
}
