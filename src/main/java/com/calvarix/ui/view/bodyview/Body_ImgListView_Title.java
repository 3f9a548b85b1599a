/*
 * Shows server items in a ListView or GridView and loads more pages when the user scrolls to the
 * bottom. handle appends each non-empty TextList to the adapter, grows vecBitmap to match and
 * calls downImg for the new rows only. Images come from the file cache or from downloads, which
 * are resized and cached in the callback. A tap opens a page for the item's style and requests its
 * data. NetResultInterface uses isLoadNext to tell a next-page result from the opened page's data.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.imglist.ImgItem;
import com.calvarix.parser.style_parser_1_1.textlist.TextItem;
import com.calvarix.parser.style_parser_1_1.textlist.TextList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.FileManager;

/**
 * body部分的实现，图片标题列表。其他图片列表和宫格只换列表/宫格布局、行布局、列数和缓存目录：
 * 行布局中有哪些控件（img、name、text、price、originalPrice）就显示哪些，空的隐藏
 */
public class Body_ImgListView_Title extends AbsBodyView implements DownLoadImageBackInterface,
		AdapterView.OnItemClickListener, NetResultInterface, AbsListView.OnScrollListener {

	private final String ListIcon = "ListIcon";
	protected int listLayout = R.layout.body_listview;		//列表或宫格
	protected int itemLayout = R.layout.body_listitem_img_title;	//行或格
	protected int numColumns = 3;							//宫格的列数
	protected String dirName = "1001";						//图片缓存目录

	/**
	 * Typed AbsListView so listLayout may inflate either a list or a grid.
	 */
	private AbsListView listView = null;
	private ListAdapter listAdapter = null;
	private FileManager file = null;
	private Vector<Bitmap> vecBitmap = new Vector<Bitmap>();	//按行的下标保存缩略图
	private AbsPage page_other = null;

	private boolean isLoadNext = true;		//false表示下一页的请求未返回
	private String pageFlag = null;			//是否有下页
	private String pid = null;
	private String styleId = null;
	/**
	 * Number of the last requested page; it starts at 1, so the first scroll to the bottom asks
	 * for page 2.
	 */
	private int pagNum = 1;					//加载第几页
	private boolean isRefreshFoot;			//是否滚动到底部

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(listView);
		headParentView = null;
		listView = null;
		listAdapter = null;
		// With file and listAdapter null, download callbacks that arrive late are ignored.
		page_other = null;
		file = null;
		for (int i = 0; i < vecBitmap.size(); i++) {
			if (vecBitmap.get(i) != null)
				vecBitmap.get(i).recycle();
		}
		vecBitmap.clear();
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		// A TextList is shown; null shows the unknown-style dialog; other entity types are
		// ignored.
		if (baseEntity != null && baseEntity instanceof TextList)
			handleList((TextList) baseEntity);
		else if (baseEntity == null)
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
	}

	private void handleList(TextList list) {
		// Results arriving after backMethod are dropped.
		if (listView == null)
			return;
		if (!list.getTextItem().isEmpty()) {
			// The adapter is made on the first non-empty list and then kept, so later pages are
			// appended instead of replacing the rows.
			if (listAdapter == null) {
				listAdapter = new ListAdapter();
				listView.setAdapter(listAdapter);
			}
			// from marks the first new row; for example, 20 rows plus a page of 10 give from 20
			// and fetch rows 20 to 29.
			int from = listAdapter.vec.size();
			listAdapter.vec.addAll(list.getTextItem());
			// setSize pads with nulls so new rows show the wait image until their bitmaps arrive.
			vecBitmap.setSize(listAdapter.vec.size());
			downImg(from);
			listAdapter.notifyDataSetChanged();
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		// Paging fields are updated even when the page is empty.
		pageFlag = list.getPageFlag();
		pid = list.getPid();
		styleId = list.getStyleId();
	}

	/**
	 * 从from起的每行：本地已缓存则直接载入，否则按行的下标下载
	 */
	private void downImg(int from) {
		if (file == null) {
			file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
			file.createDir(".BizTwitter_package247" + File.separator + dirName);
		}
		for (int i = from; i < listAdapter.vec.size(); i++) {
			TextItem item = listAdapter.vec.get(i);
			// Only ImgItem rows carry an image url; other rows keep a null bitmap.
			String url = item instanceof ImgItem ? ((ImgItem) item).getImg() : null;
			if (!Tool.isNull(url)) {
				String fileName = file.getFileName(url);
				if (file.isFileExist(fileName)) {
					try {
						vecBitmap.set(i, file.loadFile(fileName, false));
					} catch (FileNotFoundException e) {
						SendXml.sendDownLoadImg(ListIcon, url, this, activity, i);
					}
				} else {
					// Downloads are not awaited here; each callback fills its row by the index
					// sent as the id.
					SendXml.sendDownLoadImg(ListIcon, url, this, activity, i);
				}
			}
		}
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String type, String path) {
		// Ignored after backMethod or for other download types.
		if (bitmap != null && type.equals(ListIcon) && file != null && listAdapter != null) {
			// Resized to 130 by 130 before it is saved, so the cached file is the small version.
			bitmap = Tool.ResizeImage(bitmap, 130, 130);
			file.SaveFile(file.getFileName(path), bitmap);
			vecBitmap.set(id, bitmap);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void show() {
		// The list view and its listeners are built once; later show calls re-add the same view.
		if (listView == null) {
			listView = (AbsListView) activity.getLayoutInflater().inflate(listLayout, null);
			// The column count applies only when listLayout inflates a GridView.
			if (listView instanceof GridView)
				((GridView) listView).setNumColumns(numColumns);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(listView);
	}

	@Override
	public View getView() {
		return listView;
	}

	/**
	 * vec gathers rows across pages; getView fills the name, the image if the layout has one, and
	 * for ImgItem rows the text, price and original price.
	 */
	private class ListAdapter extends BaseAdapter {

		private Vector<TextItem> vec = new Vector<TextItem>();

		@Override
		public int getCount() {
			return vec.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int index, View view, ViewGroup parent) {
			if (view == null)
				view = activity.getLayoutInflater().inflate(itemLayout, null);
			TextItem item = vec.get(index);
			((TextView) view.findViewById(R.id.name)).setText(item.getName());
			ImageView img = (ImageView) view.findViewById(R.id.img);
			if (img != null) {
				if (vecBitmap.get(index) != null)
					img.setImageBitmap(vecBitmap.get(index));
				else
					img.setImageResource(R.drawable.pic_wait2);
			}
			if (item instanceof ImgItem) {
				ImgItem p = (ImgItem) item;
				// The price shows the string held in yuan before it, and the original price also
				// gets its label first.
				String yuan = activity.getString(R.string.shit);
				setText(view, R.id.text, "", p.getText());
				setText(view, R.id.price, yuan, p.getPrice());
				setText(view, R.id.originalPrice, activity.getString(R.string.original_price) + yuan,
						p.getOriginalPrice());
			}
			return view;
		}

		/**
		 * Visibility is reset because rows are reused; Tool.setShowOrUnShow then applies the title
		 * and content.
		 */
		private void setText(View view, int id, String title, String content) {
			TextView tv = (TextView) view.findViewById(id);
			if (tv != null) {
				tv.setVisibility(View.VISIBLE);
				Tool.setShowOrUnShow(tv, title, content);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// index matches vec because the adapter shows vec in order.
		TextItem item = listAdapter.vec.get(index);
		createOtherPage(item.getItem_style_id(), item.getId(), item.getName());
	}

	private void noOtherPageStyle(String title) {
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView) view.findViewById(R.id.textview)).setText(title);
		((RelativeLayout) headParentView).removeAllViews();
		((RelativeLayout) headParentView).addView(view);
	}

	/**
	 * Solid styles bring their own head, others get a text head with the item title. A page with a
	 * body is attached, shown and has its data requested; otherwise the title bar and the
	 * unknown-style dialog appear.
	 */
	private void createOtherPage(String style_id, String id, String title) {
		if (Factory_Page.isSolid(style_id))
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
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
			// isLoadNext is true here, so NetResultInterface gives this result to page_other.
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, id, style_id, activity, "", p);
		} else {
			noOtherPageStyle(title);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		// A successful next page sets isLoadNext back to true before the failure check, so pagNum
		// is decreased only when that request failed.
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) {
			// isLoadNext为false时是本列表下一页的结果，否则是点击打开的页面的数据
			if (!isLoadNext) {
				handle((BaseEntity) obj);
				isLoadNext = true;
			} else if (page_other != null)
				page_other.setBaseEntity((BaseEntity) obj);
		}
		if (!isLoadNext) {		//下一页失败：下次滑到底部时重新请求
			pagNum--;
			isLoadNext = true;
		}
		// The dialog closes for every result, success or failure.
		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the last visible row is the last row; for example, first 15 plus 5 visible of
		// 20 total.
		isRefreshFoot = firstVisibleItem + visibleItemCount == totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A request is sent only when scrolling stops at the bottom, the list reports a next page,
		// no request is pending and a style id is known.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isRefreshFoot) {
			if (Tool.isExistNextPage(pageFlag) && isLoadNext && !Tool.isNull(styleId)) {
				// pagNum is raised before sending; a failure lowers it again in
				// NetResultInterface.
				pagNum++;
				MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
				SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, pid, styleId, activity, pagNum + "", p);
				// Blocks further page requests until this one's result arrives.
				isLoadNext = false;
			}
		}
	}
}
