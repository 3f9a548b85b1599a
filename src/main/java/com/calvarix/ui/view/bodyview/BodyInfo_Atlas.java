/*
 * Shows a photo album in a Gallery and offers save, share, favourite and comment actions. Once
 * show has run, an AtlasInfo passed to handle fills the parallel arrays bitmaps and SaveImgName,
 * indexed by picture position. Each picture comes from a hidden cache folder or from an
 * asynchronous download, whose callback stores it at the index it was requested with. The adapter
 * draws from those arrays and shows a placeholder for empty slots, while onItemSelected keeps the
 * head title and the picture index for saving up to date. The comment button requests a comment
 * list, and a Comment reply opens a browser page for its URL.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.db.Database_AddCollection;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.comment.Comment;
import com.calvarix.parser.style_parser_1_1.atlasinfo.AtlasInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.io.File;
import java.io.FileNotFoundException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.FileManager;


public class BodyInfo_Atlas extends AbsBodyView implements
		DownLoadImageBackInterface, AdapterView.OnItemSelectedListener,
		SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener,
		View.OnClickListener, NetResultInterface {

	private View view = null;
	private Gallery gallery = null;
	/**
	 * file is the cache folder (the name starts with a dot), which is read and written for every
	 * picture; saveImg is the folder the save button copies into.
	 */
	private FileManager file = null, saveImg = null;
	/**
	 * Download type passed with each request and checked in DownImageBackInterface to accept only
	 * album pictures.
	 */
	private String itemImg = "itemImg", dirName = "3004";
	private BodyInfo_Atlas.GalleryAdapter galleryAdapter = null;
	private TextView albumName = null, content = null, title = null;
	/**
	 * Slot i holds picture i, or null until it is loaded; the adapter shows a placeholder for null
	 * slots.
	 */
	private Bitmap bitmaps[] = null;
	private SlidingDrawer slidingDrawer = null;
	private ImageView arrowImg = null;
	/**
	 * Last position reported by onItemSelected; the save button uses it.
	 */
	private int SaveImgIndex = 0;
	private String SaveImgName[] = null;
	private Button collection = null;
	private AtlasInfo info = null;
	private Button rightCommentButton = null;

	/**
	 * Recycles each loaded bitmap before dropping the array, so none of them can be drawn after
	 * this call; the URL list is cleared as well.
	 */
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		headParentView = null;
		view = null;
		gallery = null;
		collection = null;
		file = null;
		galleryAdapter = null;
		albumName = null;
		content = null;
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null)
					bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
		bitmaps = null;
		slidingDrawer = null;
		arrowImg = null;
		saveImg = null;
		if (info != null && info.getImgUrl() != null)
			info.getImgUrl().clear();
		info = null;
		SaveImgName = null;
		rightCommentButton = null;
	}

	/**
	 * A null entity shows the unknown-style dialog; an AtlasInfo is kept in info and displayed; a
	 * Comment opens its URL.
	 */
	public void handle(BaseEntity base) {
		if (base != null) {
			if (base instanceof AtlasInfo) {
				info = (AtlasInfo) base;
				handleAtalsInfo();
			} else if (base instanceof Comment) {
				Comment c = (Comment) base;
				handleComment(c);
			}
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	private void handleComment(Comment c) {
		if (!Tool.isNull(c.getUrl())) {
			OpenBody_Browser(c.getUrl());
		}
	}

	/**
	 * Casts the factory's body view to both Body_Browser_SubmitComment and Body_Browser, so the
	 * view made for this id must be both. The new page shares this view's activity, tag group and
	 * parent views and is pushed onto tagGroup after it is shown.
	 */
	private void OpenBody_Browser(String url) {
		AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_Body_Browser_SubmitComment);
		page_other.setActivity(activity);
		page_other.setTagButtonGroup(tagGroup);
		page_other.setParentView(headParentView, bodyParentView);
		((Body_Browser_SubmitComment) page_other.getAbsBodyView())
				.setIs_chainStore("0");
		((Body_Browser) page_other.getAbsBodyView()).setUrl(url);
		((Body_Browser) page_other.getAbsBodyView()).setDataId(info.getId());
		page_other.show();
		tagGroup.addPage(page_other);
	}

	private void handleAtalsInfo() {
		// An album with no picture URLs shows the unknown-style dialog instead.
		if (!info.getImgUrl().isEmpty()) {
			downLoadImg(info);
			if (galleryAdapter == null)
				galleryAdapter = new BodyInfo_Atlas.GalleryAdapter();
			if (albumName != null)
				albumName.setText(info.getTitle());
			if (content != null)
				content.setText(info.getContent());
			if (galleryAdapter != null)
				galleryAdapter.addAtlasInfo(info);
			if (gallery != null && galleryAdapter != null)
				gallery.setAdapter(galleryAdapter);
			if (galleryAdapter != null)
				galleryAdapter.notifyDataSetChanged();

			// Head text view that shows "position/count".
			title = (TextView) headParentView.findViewById(R.id.textview);
			// The gallery selects its first picture only while it is measured, after the head: count now.
			onItemSelected(gallery, null, gallery.getSelectedItemPosition(), 0);

			// Database_AddCollection is opened at database version 3; the button label
			// follows whether the id is already saved.
			Database_AddCollection db = new Database_AddCollection(activity,
					null, null, 3);
			if (info != null) {
				if (db.isExistSameItem(info.getId())) {
					if (collection != null)
						collection.setText(R.string.cancel_collection);
				} else {
					if (collection != null)
						collection.setText(R.string.collection);
				}
			}
			// For example, a comment count of "5" gives the label "(5)" followed by the comment
			// string.
			if (rightCommentButton != null
					&& !Tool.isNull(info.getCommentCount()))
				rightCommentButton.setText("(" + info.getCommentCount() + ")"
						+ activity.getString(R.string.comment));
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	/**
	 * For each URL, a file already in the cache is loaded at once, while a missing or unreadable
	 * file starts a download tagged with its index i. An empty URL leaves its slot null, so the
	 * placeholder stays.
	 */
	private void downLoadImg(AtlasInfo info) {

		// Each folder object is created and its directory made only once per instance.
		if (file == null) {
			file = new FileManager(".BizTwitter_package247"
					+ File.separator + dirName);
			file.createDir(".BizTwitter_package247" + File.separator
					+ dirName);
		}
		if (saveImg == null) {
			saveImg = new FileManager("BizTwitter_package247"
					+ File.separator + dirName);
			saveImg.createDir("BizTwitter_package247" + File.separator
					+ dirName);
		}
		// Both arrays are reallocated on every call and sized to the URL count, matching the
		// adapter's getCount.
		bitmaps = new Bitmap[info.getImgUrl().size()];
		SaveImgName = new String[info.getImgUrl().size()];

		for (int i = 0; i < info.getImgUrl().size(); i++) {
			String url = info.getImgUrl().get(i);
			if (!Tool.isNull(url)) {
				String fileName = file.getFileName(url);
				if (file != null && file.isFileExist(fileName)) {
					try {
						bitmaps[i] = file.loadFile(fileName, false);
						SaveImgName[i] = fileName;
					} catch (FileNotFoundException e) {
						SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
					}
				} else {
					SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
				}
			}
		}

		// Runs after handleAtalsInfo has created and set the adapter, so galleryAdapter is not
		// null when the posted notify executes.
		gallery.post(new Runnable() {
			@Override
			public void run() {
				galleryAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Inflates and wires the views only once. The head's comment button works only while
	 * GlobalAttribute.isComment is set and is made invisible otherwise. The tag group is hidden
	 * while this view shows.
	 */
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.body_info_atlas, null);

			gallery = (Gallery) view.findViewById(R.id.photoview_gallery);
			gallery.setOnItemSelectedListener(this);

			slidingDrawer = (SlidingDrawer) view
					.findViewById(R.id.slidingdrawer);
			slidingDrawer.setOnDrawerOpenListener(this);
			slidingDrawer.setOnDrawerCloseListener(this);

			albumName = (TextView) slidingDrawer.findViewById(R.id.albumName);
			content = (TextView) slidingDrawer.findViewById(R.id.content);
			arrowImg = (ImageView) slidingDrawer.findViewById(R.id.arrowImg);

			Button share = (Button) view.findViewById(R.id.shareButton);
			share.setOnClickListener(this);
			Button saveButton = (Button) view.findViewById(R.id.saveButton);
			saveButton.setOnClickListener(this);
			collection = (Button) view.findViewById(R.id.collectionButton);
			collection.setOnClickListener(this);

			rightCommentButton = (Button) headParentView
					.findViewById(R.id.comment);

			if (GlobalAttribute.isComment) {
				rightCommentButton.setOnClickListener(this);
			} else {
				rightCommentButton.setVisibility(View.INVISIBLE);
			}

		}
		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	public View getView() {
		return view;
	}

	/**
	 * id is the index passed to sendDownLoadImg. After backMethod, file and galleryAdapter are
	 * null, so late downloads are dropped. An accepted picture is resized to the screen size,
	 * written to the cache under its URL-derived name, and stored in both arrays.
	 */
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype,
			String picPath) {
		if (bitmap != null) {
			if (stype.equals(itemImg) && file != null && galleryAdapter != null) {
				bitmap = Tool.ResizeImage(bitmap, GlobalAttribute.ScreenWidth,
						GlobalAttribute.ScreenHeight);
				file.SaveFile(file.getFileName(picPath), bitmap);
				if (bitmaps != null)
					bitmaps[id] = bitmap;
				if (SaveImgName != null)
					SaveImgName[id] = file.getFileName(picPath);
				galleryAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Counts the album's URLs and takes each image straight from the outer bitmaps array, so
	 * addAtlasInfo must come before the adapter is used.
	 */
	private class GalleryAdapter extends BaseAdapter {

		private AtlasInfo info = null;

		public void addAtlasInfo(AtlasInfo info) {
			this.info = info;
		}

		public int getCount() {
			return info.getImgUrl().size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses convertView when there is one; a null array or an empty slot shows pic_wait3.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.imageview, null);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			if (bitmaps != null) {
				if (bitmaps[position] != null)
					img.setImageBitmap(bitmaps[position]);
				else
					img.setImageResource(R.drawable.pic_wait3);
			} else {
				img.setImageResource(R.drawable.pic_wait3);
			}
			return convertView;
		}

	}

	/**
	 * Position 0 in a five-picture album shows "1/5" and makes picture 0 the one to save.
	 */
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (galleryAdapter != null) {
			if (title != null)
				title.setText((position + 1) + "/" + galleryAdapter.getCount());
			SaveImgIndex = position;
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * The arrow points up while the drawer is closed and down while it is open.
	 */
	public void onDrawerClosed() {
		if (arrowImg != null) {
			arrowImg.setImageResource(R.drawable.arrow2_up);
		}
	}

	public void onDrawerOpened() {
		if (arrowImg != null) {
			arrowImg.setImageResource(R.drawable.arrow2_down);
		}
	}

	/**
	 * Save writes the selected bitmap under the name recorded when it was loaded from the cache or
	 * downloaded.
	 */
	public void onClick(View v) {
		// Any exception in the save branch, such as a missing array, shows the save-failed dialog.
		switch (v.getId()) {
		case R.id.saveButton:
			try {
				if (saveImg != null && bitmaps[SaveImgIndex] != null) {
					saveImg.SaveFile(SaveImgName[SaveImgIndex],
							bitmaps[SaveImgIndex]);
					CommonDialog.CommonDialog(activity, activity
							.getString(R.string.saveImgSucess)
							+ ";"
							+ activity.getString(R.string.imgCatalog)
							+ ":BizTwitter_package247"
							+ File.separator
							+ dirName);
				} else {
					CommonDialog.CommonDialog(activity,
							activity.getString(R.string.saveImgFail));
				}
			} catch (Exception e) {
				CommonDialog.CommonDialog(activity,
						activity.getString(R.string.saveImgFail));
			}
			break;
		case R.id.shareButton:
			// With no URLs, only the title is shared. Otherwise the first picture's cached file is
			// attached if it exists, and the title alone is shared if it does not.
			if (info != null && info.getImgUrl().isEmpty()) {
				CommonDialog.Share_WeiboDialog(activity, headParentView,
						bodyParentView, tagGroup, info.getTitle(), "");
			} else {
				if (info != null && file != null) {
					String imgurl = info.getImgUrl().get(0);
					String imgName = file.getFileName(imgurl);
					if (file.isFileExist(imgName)) {
						CommonDialog.Share_WeiboDialog(activity, headParentView,
								bodyParentView, tagGroup, info.getTitle(), file
										.getDirPath()
										+ File.separator + imgName);
					} else {
						CommonDialog.Share_WeiboDialog(activity, headParentView,
								bodyParentView, tagGroup, info.getTitle(), "");
					}
				}
			}
			break;
		case R.id.collectionButton:
			if (info != null) {
				Database_AddCollection db = new Database_AddCollection(
						activity, null, null, 3);
				// The button label itself holds the state: if it reads the collection string, the
				// item is saved, otherwise it is deleted.
				String str = collection.getText().toString();
				if (str.equals(activity.getString(R.string.collection))) {
					collection.setText(R.string.cancel_collection);
					db.saveCollection(info.getId(), info.getSort());
					CommonDialog.CommonDialog(activity, activity
							.getString(R.string.collection_success));
				} else {
					collection.setText(R.string.collection);
					db.deleteCollection(info.getId());
					CommonDialog.CommonDialog(activity, activity
							.getString(R.string.cancelcollection_success));
				}

			}
			break;
		case R.id.comment:
			if (info != null) {
				// The reply comes back through NetResultInterface and handle as a Comment, which
				// opens the browser page.
				SendXml.getCommentList(this, activity, info.getId(), "2");
				MyProgressDialog.showProgressDialog(activity,
						R.string.getCommenting);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A null result or an ErrorCode is dropped with no message; the progress dialog from the
	 * comment request is closed in every case.
	 */
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null) {
			if (!(obj instanceof ErrorCode)) {
				BaseEntity base = (BaseEntity) obj;
				handle(base);
			}
		}
		MyProgressDialog.closeProgressDialog();

	}

}
