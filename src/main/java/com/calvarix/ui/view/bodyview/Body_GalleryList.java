/*
 * Shows a horizontal Gallery of images with the selected item's name above it, and opens a new
 * page when an item is tapped. handle passes a non-empty GalleryList to handleGalleryList. That
 * method replaces items and bitmaps, builds the adapter and starts a background thread. The thread
 * fills bitmaps from the file cache or, one item at a time, from downloads. After each download
 * request the thread waits on lock until DownImageBackInterface notifies it, so only one download
 * is pending at a time. Subclasses change the layout, dirName and cellWidth fields and the
 * createAdapter and nameOf hooks.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryItem;
import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryList;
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
 * 画廊列表：一排图片，选中项的名称显示在上方，点击打开该项
 */
public class Body_GalleryList extends AbsBodyView implements DownLoadImageBackInterface,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, NetResultInterface {

	protected View view = null;
	protected Gallery gallery = null;
	private TextView name = null;

	// 子类改为自己的布局、缓存目录和格宽
	protected int layout = R.layout.body_gallerylist;
	protected String dirName = "1004";
	/**
	 * The default cell is half the screen width.
	 */
	protected int cellWidth = GlobalAttribute.ScreenWidth / 2;

	/**
	 * Tag sent with each download and checked in the callback, so images of other types are not
	 * stored here.
	 */
	private final String GalleryIcon = "GalleryIcon";
	private FileManager file = null;
	/**
	 * Monitor pairing the loader thread's wait with the callback's notify.
	 */
	private Object lock = new Object();
	/**
	 * items and bitmaps share indices; a null bitmap means not yet loaded, and the adapter shows
	 * the wait drawable for it.
	 */
	protected Vector<GalleryItem> items = new Vector<GalleryItem>();
	protected Vector<Bitmap> bitmaps = new Vector<Bitmap>();
	private BaseAdapter adapter = null;
	/**
	 * Page opened by the last tap; NetResultInterface hands it the loaded data.
	 */
	private AbsPage page_other = null;

	@Override
	public void show() {
		// The view, listeners and cache folder are built once; later show calls re-add the same
		// view.
		if (view == null) {
			if (file == null) {
				// The cache folder is a fixed root plus dirName, so each subclass keeps its images
				// apart.
				file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
				file.createDir(".BizTwitter_package247" + File.separator + dirName);
			}
			view = activity.getLayoutInflater().inflate(layout, null);
			name = (TextView) view.findViewById(R.id.text);
			gallery = (Gallery) view.findViewById(R.id.gallery);
			gallery.setOnItemSelectedListener(this);
			gallery.setOnItemClickListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		headParentView = null;
		view = null;
		gallery = null;
		name = null;
		// With file null the loader thread skips the remaining items and late download callbacks
		// are dropped.
		file = null;
		// Recycles every loaded bitmap and empties the vector when the page is left.
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null)
				bitmaps.get(i).recycle();
		}
		bitmaps.clear();
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		// A non-empty GalleryList is shown; an empty GalleryList or null shows the unknown-style
		// dialog; any other entity type is ignored.
		if (baseEntity instanceof GalleryList && !((GalleryList) baseEntity).getGalleryItem().isEmpty())
			handleGalleryList((GalleryList) baseEntity);
		else if (baseEntity == null || baseEntity instanceof GalleryList)
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
	}

	/** 换上新的图片项，图片到达前显示等待图 */
	protected void handleGalleryList(GalleryList list) {
		// New vectors instead of clearing the old ones, so a loader thread still working on a
		// previous list writes into that list's own vectors.
		items = list.getGalleryItem();
		bitmaps = new Vector<Bitmap>();
		// setSize pads with nulls so every slot starts as the placeholder; for example, 5 items
		// give 5 null bitmaps.
		bitmaps.setSize(items.size());
		adapter = createAdapter();
		gallery.setAdapter(adapter);
		// items.get(0) is reached only from handle, which forwards non-empty lists.
		name.setText(nameOf(items.get(0)));
		downImg(items, bitmaps);
	}

	/**
	 * Hook for subclass adapters; it runs after bitmaps has been replaced, so the adapter sees the
	 * new vector.
	 */
	protected BaseAdapter createAdapter() {
		return new PictureAdapter();
	}

	/** 选中项显示的名称 */
	protected String nameOf(GalleryItem item) {
		return item.getName();
	}

	/**
	 * 按顺序逐张取图：有缓存直接载入，否则下载并等回调唤醒，图片按下标放回
	 */
	private void downImg(final Vector<GalleryItem> items, final Vector<Bitmap> bitmaps) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < items.size(); i++) {
					String url = items.get(i).getImg();
					// Items with no url, and every item after backMethod has cleared file, are
					// skipped and keep a null bitmap.
					if (file != null && !Tool.isNull(url)) {
						synchronized (lock) {
							try {
								String fileName = file.getFileName(url);
								if (file.isFileExist(fileName)) {
									bitmaps.set(i, file.loadFile(fileName, false));
								} else {
									// The index i travels with the request so the callback can
									// match the result to its slot.
									SendXml.sendDownLoadImg(GalleryIcon, url, Body_GalleryList.this, activity, i);
									// wait releases lock until DownImageBackInterface calls
									// notify, which lets the loop go on to the next item.
									lock.wait();
								}
							} catch (Exception e) {
								// A failed cache load or an interrupted wait leaves that slot
								// null, and the loop continues with the next item.
								e.printStackTrace();
							}
						}
					}
				}
				// gallery is read once into a local because backMethod may null it meanwhile; post
				// runs the refresh on the UI thread.
				final Gallery g = gallery;
				if (g != null) {
					g.post(new Runnable() {
						@Override
						public void run() {
							if (adapter != null)
								adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String type, String picPath) {
		synchronized (lock) {
			// The notify comes before any check, so the loader resumes even when the image is
			// null, of another type or for an old list.
			lock.notify();
		}
		// 换了分类后，旧列表的图片不再放入
		if (bitmap != null && type.equals(GalleryIcon) && file != null && id < items.size()
				&& picPath.equals(items.get(id).getImg())) {
			// The image is saved to the cache so the next load of this folder reads the file
			// instead of downloading it.
			file.SaveFile(file.getFileName(picPath), bitmap);
			bitmaps.set(id, bitmap);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// The bounds check keeps a selection position outside the current items from being read.
		if (name != null && position < items.size())
			name.setText(nameOf(items.get(position)));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		GalleryItem item = items.get(position);
		createOtherPage(item.getItem_style_id(), item.getId(), item.getName());
	}

	/**
	 * Cells are ImageViews cellWidth wide; each shows its slot's bitmap, or the wait drawable
	 * while the slot is null.
	 */
	private class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused, and its layout params and image are set again for the new
			// position.
			ImageView img = convertView == null ? new ImageView(activity) : (ImageView) convertView;
			img.setLayoutParams(new Gallery.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (bitmaps.get(position) != null)
				img.setImageBitmap(bitmaps.get(position));
			else
				img.setImageResource(R.drawable.vancel_wait);
			return img;
		}
	}

	/**
	 * Used when the tapped item has no usable page: the head area is replaced with a plain title
	 * bar.
	 */
	private void noOtherPageStyle(String title) {
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView) view.findViewById(R.id.textview)).setText(title);
		((RelativeLayout) headParentView).removeAllViews();
		((RelativeLayout) headParentView).addView(view);
	}

	/**
	 * Solid styles are built with their own head, others with a text head showing the item title.
	 * A page with a body is attached to the shared parents and tab group, shown, and its data is
	 * requested with this class as the listener. Otherwise the title bar and the unknown-style
	 * dialog appear.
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
			// The result returns to NetResultInterface, which passes it to page_other and closes
			// this dialog.
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url, this, id, style_id, activity, "", p);
		} else {
			noOtherPageStyle(title);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		// A null or ErrorCode result is dropped, but the progress dialog is closed in either case.
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode))
			page_other.setBaseEntity((BaseEntity) obj);
		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public View getView() {
		return view;
	}
}
