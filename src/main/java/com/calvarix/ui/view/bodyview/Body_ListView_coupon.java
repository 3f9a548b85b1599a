/*
 * Shows a paged coupon list with a thumbnail for each item and opens a child page for a tapped
 * item. handle passes each CouponList to handleCouponList, which appends the items and starts a
 * loader thread for that page. For each item, the loader reads a cached thumbnail or requests a
 * download and waits on objLock until DownImageBackInterface saves the image and notifies it.
 * Bitmaps are appended in item order, and each page's loader joins the previous one. The same
 * NetResultInterface receives both next-page results and the child page's data, and isLoadNext
 * tells the two apart.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.coupon.CouponItem;
import com.calvarix.parser.style_parser_1_1.coupon.CouponList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import java.io.File;
import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.FileManager;

/**
 * 优惠券列表
 */
public class Body_ListView_coupon extends AbsBodyView implements DownLoadImageBackInterface,
		AdapterView.OnItemClickListener, NetResultInterface, AbsListView.OnScrollListener
{
	
	private ListView listView = null;
	private ListAdapter listAdapter = null;
	/**
	 * Used as the name of the subdirectory under .BizTwitter_package247 where thumbnails are
	 * cached.
	 */
	private String dirName = "2010";
	/**
	 * Tags this view's download requests so DownImageBackInterface resizes and stores only images
	 * of this type.
	 */
	private final String ListIcon = "ListIcon"; 	//显示图片异步参数 标示
	private FileManager file = null;
	private AbsPage page_other = null; 				//下级页
	/**
	 * Thumbnails in item order, appended by loader threads and by the download callback and read
	 * by getView; Vector's methods are synchronized.
	 */
	private Vector<Bitmap> vecBitmap = null;
	/**
	 * The loader waits on it for each download and DownImageBackInterface notifies it; backMethod
	 * sets it to null to make loaders stop.
	 */
	private Object objLock = new Object();			//同步锁
	/**
	 * The loader for the latest page; the next page's thread joins it so that bitmaps from
	 * different pages are not interleaved.
	 */
	private Thread loader = null;					//最近一页的图片线程
	/**
	 * Also tells NetResultInterface whether a response belongs to a next-page request (false) or
	 * to the child page (true).
	 */
	private boolean isLoadNext = true; 				//是否加载下一页(自动获取的只针对列表，在很短时间内仅发送一次请求，直到回调为true才可继续请求)
	
	
	//上拉加载更多
	private boolean isRefreshFoot;					//为true表示滑动到尾阶段，可开始检测styleId是否为空
	private String pageFlag = null;				
	private String pid = null;
	private String styleId = null;
	/**
	 * Incremented before a next-page request is sent and decremented again if that request fails.
	 */
	private int pagNum = 1;
	

	public Body_ListView_coupon() {
		listView = null;
		listAdapter = null;
	}

	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(listView);
		headParentView = null;
		listView = null;
		if(listAdapter!=null)
			listAdapter.vec.clear();
		listAdapter = null; 
		file = null;
		page_other = null;
		// Bitmaps are recycled before the vector is cleared and dropped.
		if(vecBitmap!=null){
			for(int i=0; i<vecBitmap.size(); i++){
				if(vecBitmap.get(i)!=null)
					vecBitmap.get(i).recycle();
			}
			vecBitmap.clear();
		}
		vecBitmap = null;
		pageFlag = null;
		pid = null;
		styleId = null;
		// Nulling the lock makes a later handleCouponList skip starting the image thread and makes
		// DownImageBackInterface skip the notify; a loader waiting for a download is woken first,
		// finds no lock and ends.
		if(objLock!=null){
			synchronized(objLock){
				objLock.notifyAll();
				objLock = null;
			}
		}
	}
	
	private void handleCouponList(final CouponList list){ 
		// An empty page shows the unknown-style dialog instead, but the paging fields below are
		// still updated from it.
		if(!list.getCouponItem().isEmpty()){
			if(listAdapter==null){
				listAdapter = new ListAdapter();
				if(listView!=null)
					listView.setAdapter(listAdapter);
			}
			
			// The cache directory is set up once per view lifetime and reused by later pages.
			if(file==null){
				file = new FileManager(".BizTwitter_package247"+File.separator+dirName);
				file.createDir(".BizTwitter_package247"+File.separator+dirName);
			}
			if(vecBitmap==null)
				vecBitmap = new Vector<Bitmap>();
			
			if(objLock!=null){//同步锁
				// The loader keeps its own references, as backMethod drops the fields; a next page's
				// loader starts when the one before it has ended.
				final Object lock = objLock;
				final FileManager f = file;
				final Vector<Bitmap> bitmaps = vecBitmap;
				final Thread previous = loader;
				Thread t = new Thread(new Runnable(){
					@Override
					public void run()
					{ 
						try{
							if(previous!=null) previous.join();
						}catch(InterruptedException e){}
						// An item without an image URL gets a null entry, so later bitmaps keep
						// their list positions.
						for(int i=0; list!=null&&i<list.getCouponItem().size(); i++){
							String url = list.getCouponItem().get(i).getImg();
							if(!Tool.isNull(url)){
								String fileName = f.getFileName(url);
								// The cache check and the download request happen while holding
								// the lock, and wait releases it; a callback on another thread
								// must take the lock first, so its notify cannot come before the
								// wait starts.
								synchronized(lock){
									if(objLock==null) break;	//页面已退出
									try{
										if(f.isFileExist(fileName)){
											bitmaps.add(f.loadFile(fileName, false));
										}
										else{ 
											SendXml.sendDownLoadImg(ListIcon, url, Body_ListView_coupon.this, activity, i);
											// wait releases objLock so the callback can enter and
											// notify; the surrounding catch gives an item whose
											// file cannot be read an empty place.
											lock.wait();
										}
									}catch(Exception e){
										bitmaps.add(null);
									}
								}
							}else bitmaps.add(null);
						}
						
						// When the page's loop ends, the adapter refresh is posted to the UI
						// thread through the list; it is skipped if backMethod has already cleared
						// the list.
						final ListView l = listView;
						if(l!=null){
							l.post(new Runnable() {
								@Override
								public void run(){
									if(listAdapter!=null)
										listAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				});
				loader = t;
				t.start();
			}
			
			// Items are appended after the loader starts; the loader reads list, not the adapter.
			if(listAdapter!=null){
				listAdapter.addCouponItem(list);
				listAdapter.notifyDataSetChanged();
			}
		}else{//style中无内容
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		} 
		pageFlag = list.getPageFlag();
		pid = list.getPid();
		styleId = list.getStyleId();
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		if(baseEntity!=null){
			// Entities other than CouponList are ignored, and null shows the unknown-style dialog.
			if(baseEntity instanceof CouponList){
				CouponList list = (CouponList)baseEntity;
				handleCouponList(list);
			}
		}else{
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	@Override
	public void show(){
		// The list is inflated once; the adapter is attached later by handleCouponList.
		if(listView==null){
			listView = (ListView) activity.getLayoutInflater().inflate(R.layout.body_listview, null);
			
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(this);
		}
		
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		
		((RelativeLayout)bodyParentView).addView(listView);
	}
	
	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype, String picPath)
	{
		// Scales the image to 80x60 and saves it under the name getFileName gives for picPath; a
		// null bitmap still adds a null entry so that later positions stay aligned.
		if(stype.equals(ListIcon) && file!=null && listAdapter!=null){
			Bitmap b = null;
			if(bitmap!=null){
				b = Tool.ResizeImage(bitmap, 80, 60);	//缩略图
				file.SaveFile(file.getFileName(picPath), b);
			}
			if(vecBitmap!=null)
				vecBitmap.add(b);
			listAdapter.notifyDataSetChanged();//异步图片加载完毕后，单独更新listView控件
		}
		
		if(objLock!=null){ 
			synchronized(objLock){//同步锁
				// The notify comes last, so the loader thread adds the next bitmap only after this
				// one; it runs even when the type does not match or the bitmap is null.
				objLock.notify();
			}
		}
	}
	
	private void noOtherPageStyle(String title){
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView)view.findViewById(R.id.textview)).setText(title);
		
		((RelativeLayout)headParentView).removeAllViews();
		((RelativeLayout)headParentView).addView(view);
	}
	
	/**
	 * Solid style ids are built by the factory alone, while other ids get a Head_Text header with
	 * the item's name; on success the child's data is requested with this view as the callback,
	 * and since isLoadNext is then true the result goes to page_other.
	 */
	private void createOtherPage(String style_id, String id, String title) {
		if(Factory_Page.isSolid(style_id)){
        	page_other = Factory_Page.createPage_Solid(style_id);
        }else{
        	AbsHeadView headView = new Head_Text(title);
            page_other = Factory_Page.createPage_UnSolid(headView, style_id);
        }
		
		if(page_other!=null && page_other.getAbsBodyView()!=null){
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, id, style_id, activity, "", p);
		}else{
			noOtherPageStyle(title);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		
		// Runs in both branches, so page_other can be null here.
		tagGroup.addPage(page_other);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3){  
		// Reads the adapter's vec directly, because getItem returns null.
		CouponItem item = listAdapter.vec.get(position);
		createOtherPage(item.getItem_style_id(), item.getId(), item.getName());
	}
	
	@Override
	public void NetResultInterface(NetTask netTask){
		Object obj = netTask.getResult();
		// If isLoadNext is false a next-page request is pending, so the result is this list's next
		// page; otherwise it is the child page's data.
		if (obj != null && !(obj instanceof ErrorCode)) {
			if(!isLoadNext){
				handle((BaseEntity)obj);
				isLoadNext = true; 
			}
			else if(page_other!=null)
				page_other.setBaseEntity((BaseEntity)obj);
		}
		// Example: a failed request for page 3 had moved pagNum from 2 to 3 when it was sent, and
		// this sets it back to 2, so the next scroll asks for page 3 again.
		if(!isLoadNext){	//下一页失败：下次滑到底部时重新请求
			pagNum--;
			isLoadNext = true;
		}
		MyProgressDialog.closeProgressDialog();
	}
    
	/** 数据适配器 */
	private class ListAdapter extends BaseAdapter{
		private Vector<CouponItem> vec = new Vector<CouponItem>();
		public void addCouponItem(CouponList list){
			for(int i=0; i<list.getCouponItem().size(); i++){
				vec.add(list.getCouponItem().get(i));
			}
		}

		@Override
		public int getCount(){
			return vec.size();
		}

		@Override
		public Object getItem(int position){
			return null;
		}

		@Override
		public long getItemId(int position){
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			if(convertView == null){
				convertView = activity.getLayoutInflater().inflate(R.layout.body_listitem_coupon, null);
			}
			
			ImageView img = (ImageView)convertView.findViewById(R.id.img_logo);
			TextView name = (TextView) convertView.findViewById(R.id.text_view_name);
			TextView content = (TextView)convertView.findViewById(R.id.text_view_content);
			TextView start_time = (TextView)convertView.findViewById(R.id.text_view_from_time);
			TextView end_time = (TextView)convertView.findViewById(R.id.text_view_to_time);

			name.setText(vec.get(position).getName());
			start_time.setText(vec.get(position).getStartTime());
			end_time.setText(vec.get(position).getEndTime());
			content.setText(vec.get(position).getText());
			// Positions past the bitmaps loaded so far, or holding null, show pic_wait1; for
			// example, while page 2 loads, items 10 to 19 wait with 10 bitmaps stored.
			if(vecBitmap!=null){ 
				if(position<vecBitmap.size() && vecBitmap.get(position)!=null)
					img.setImageBitmap(vecBitmap.get(position));
				else
					img.setImageResource(R.drawable.pic_wait1);
			}else{
				img.setImageResource(R.drawable.pic_wait1);
			}
			return convertView;
		}

	}
	
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// Also true when the whole list fits on screen, so stopping a scroll on a short list can
		// trigger a request.
		if (firstVisibleItem + visibleItemCount == totalItemCount)
			isRefreshFoot = true; 				//表示滑动到尾部
		else
			isRefreshFoot = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState){
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 		//表示不再滑动
				&& isRefreshFoot && !Tool.isNull(styleId) && Tool.isExistNextPage(pageFlag) && isLoadNext) {
			// pagNum is advanced before sending; NetResultInterface takes it back when the request
			// fails, so the next scroll asks for the same page.
			pagNum++;
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, Body_ListView_coupon.this, pid, styleId, activity, pagNum+"", p); 
			isLoadNext = false;
		}
	}

	/**
	 * Returns null before the first show and after backMethod.
	 */
	@Override
	public View getView() {
		return listView;
	}
}
