/*
 * Shows a product's images as a swipeable full-screen gallery, with a header button that saves the
 * current image. handle() receives the image URL list and sets the shared count field, which sizes
 * the adapter. It fills the bitmaps array from a dot-prefixed cache directory and requests each
 * missing image over the network. DownImageBackInterface() then resizes, caches and stores each
 * downloaded bitmap at its index. Selecting an item updates the "n/total" title and the file name
 * the save button copies from the cache directory into a second directory, and show() must run
 * before handle() because the cached-image path posts to the gallery.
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
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.parser.style_parser_1_1.productinfo.ProductInfoBigPic;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;

import java.io.File;
import java.io.FileNotFoundException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.util.FileManager;

/**
 * 产品大图显示界面
 */
public class BodyInfo_ProductBigPic extends AbsBodyView implements DownLoadImageBackInterface,
		AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private Gallery gallery = null;
	private MyGalleryAdapter galleryAdapter = null;
	/**
	 * Cache directory manager, created lazily by downLoadImg(); it holds both previously cached
	 * and freshly downloaded images and is the source the save button copies from.
	 */
	private FileManager file = null;
	/**
	 * Request tag passed with each download; DownImageBackInterface() only caches and displays
	 * results whose type equals it.
	 */
	private String itemImg = "itemImg";
	// 下载文件路径
	private String dirName = "3000";
	// 保存文件路径
	private FileManager saveBigImg = null;

	/**
	 * Number of image URLs from the last handle() call; the adapter returns it as its item count,
	 * so it must be set before any refresh.
	 */
	private int count = 0;
	private TextView title = null;
	private ProductInfoBigPic info = null;
	/**
	 * One slot per image URL, indexed like the gallery positions; a null slot renders the waiting
	 * placeholder.
	 */
	private Bitmap[] bitmaps = null;
	// 是否是全屏显示
	private boolean isFullScreen = false;
	/**
	 * Name of the image the save button copies; set in handle() for the start index and replaced
	 * on every selection.
	 */
	private  String fileNAME= null;
	/**
	 * Makes the first downloaded image re-apply the start index once per instance; later downloads
	 * leave the user's position alone.
	 */
	private  boolean  needStartSelection=true;

	/**
	 * Restores the header hidden by full-screen mode, detaches the gallery and recycles every held
	 * bitmap before the array is dropped.
	 */
	public void backMethod() {
		headParentView.setVisibility(View.VISIBLE);
		((RelativeLayout) bodyParentView).removeView(gallery);
		info = null;
		title = null;
		saveBigImg = null;
		gallery = null;
		file = null;
		galleryAdapter = null;
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null) {
					bitmaps[i].recycle();
				}
				bitmaps[i] = null;
			}
		}
		bitmaps = null;
	}

	public void handle(BaseEntity baseEntity) {
		if (baseEntity != null && baseEntity instanceof ProductInfoBigPic) {
			info = (ProductInfoBigPic) baseEntity;
			if (info != null) {
				// Set before downLoadImg() so any refresh it posts sees the new item count.
				count = info.getImgUrls().length;
				downLoadImg(info);
				fileNAME= info.getImgUrls()[info.getIndex()];
			}
			// The adapter exists only after show(); the start index is selected here so the
			// gallery opens on the chosen image.
			if (galleryAdapter != null && info != null) {
				galleryAdapter.addProductInfoBigPic(info);
				galleryAdapter.notifyDataSetChanged();
				gallery.setSelection(info.getIndex());
			}
		}
	}

	private void downLoadImg(ProductInfoBigPic info) {
		if (file == null) {
			file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
			file.createDir(".BizTwitter_package247" + File.separator + dirName);
		}
		// Allocated for each product and sized to the URL list, so download callbacks can store
		// results by index.
		bitmaps = new Bitmap[info.getImgUrls().length];
		for (int i = 0; i < info.getImgUrls().length; i++) {
			String url = info.getImgUrls()[i];
			if (!Tool.isNull(url)) {
				// Thumbnail URLs are rewritten to the large version, e.g. "p_small_1.jpg" becomes
				// "p_big_1.jpg"; the cache file name is derived from the rewritten URL.
				if (url.indexOf("small") != -1) {
					url = url.replaceAll("small", "big");
				}
				String fileName = file.getFileName(url);
				if (file != null && file.isFileExist(fileName)) {
					try {
						bitmaps[i] = file.loadFile(fileName, false);
					} catch (FileNotFoundException e) {
						SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
					}
					// Posted to the gallery's message queue so the adapter refresh runs on the UI
					// thread; this needs show() to have created the gallery.
					gallery.post(new Runnable() {

						public void run() {
							galleryAdapter.notifyDataSetChanged();
						}
					});
				} else {
					SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
				}
			}

		}
	}

	/**
	 * Creates the save directory and, on the first call only, the gallery, adapter, listeners and
	 * header; later calls just re-attach the existing gallery.
	 */
	public void show() {
		if (saveBigImg == null) {
			saveBigImg = new FileManager("BizTwitter_package247" + File.separator + dirName);
			saveBigImg.createDir("BizTwitter_package247" + File.separator + dirName);
		}

		if (gallery == null) {
			gallery = (Gallery) activity.getLayoutInflater().inflate(R.layout.body_info_product_bigpic, null);
			galleryAdapter = new MyGalleryAdapter();
			gallery.setAdapter(galleryAdapter);
			gallery.setOnItemSelectedListener(this);
			gallery.setOnItemClickListener(this);
			createHead();
		}

		// The tag bar is hidden so the gallery can fill the body.
		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(gallery);
	}

	/**
	 * Reuses the shared header's right button as the save button and keeps its text view for the
	 * position title.
	 */
	private void createHead() {
		Button rightButton = (Button) headParentView.findViewById(R.id.comment);
		rightButton.setText(R.string.save);
		rightButton.setOnClickListener(this);
		title = (TextView) headParentView.findViewById(R.id.textview);
	}

	/**
	 * id is the index passed to sendDownLoadImg(). The image is scaled to the screen size before
	 * caching, so later cache hits load the already-resized file.
	 */
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype, String picPath) {
		if (bitmap != null) {
			if (stype.equals(itemImg) && file != null && galleryAdapter != null) {
				Bitmap b = Tool.ResizeImage(bitmap, GlobalAttribute.ScreenWidth, GlobalAttribute.ScreenHeight);
				file.SaveFile(file.getFileName(picPath), b);
				if(bitmaps!=null){
					bitmaps[id] = b;
				}
				galleryAdapter.notifyDataSetChanged();
			}
			// Runs for any non-null download, but the cleared flag limits it to the first one.
			if(gallery!=null&&info!=null&&needStartSelection){
				gallery.setSelection(info.getIndex());
				needStartSelection=false;
			}
		}
	}

	/**
	 * The title shows the one-based position, e.g. position 2 of 5 images reads "3/5".
	 */
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (title != null) {
			title.setText((position + 1) + "/" + galleryAdapter.getCount());
		}
		fileNAME=saveBigImg.getFileName(info.getImgUrls()[position]);
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * getCount() and getView() read the outer count and bitmaps fields, so refreshes follow the
	 * outer class's state.
	 */
	private class MyGalleryAdapter extends BaseAdapter {
		private ProductInfoBigPic info = null;

		public void addProductInfoBigPic(ProductInfoBigPic info) {
			this.info = info;
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycled views are reused, but layout params are set every time so each page fills the
		 * gallery.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.imageview, null);
			}
			convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
			ImageView img = (ImageView) convertView.findViewById(R.id.img);

			if (bitmaps != null && bitmaps[position] != null) {
				img.setImageBitmap(bitmaps[position]);
			} else {
				img.setImageResource(R.drawable.pic_wait3);
			}
			return convertView;
		}

	}

	/**
	 * Copies the selected image's cached file into the save directory; a missing cache file or any
	 * other failure shows the failure toast.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment:
			// 保存图片
			try {
				Bitmap bitmap = file.loadFile(fileNAME, false);
				saveBigImg.SaveFile(fileNAME, bitmap);
				String content = activity.getString(R.string.saveImgSucess) + "\n" + saveBigImg.getDirPath()
						+ File.separator + fileNAME;
				Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				Toast.makeText(activity, R.string.saveImgFail, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(activity, R.string.saveImgFail, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Tapping an image toggles full-screen mode by hiding or restoring the header.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (isFullScreen) {
			headParentView.setVisibility(View.VISIBLE);
			isFullScreen = false;
		} else {
			headParentView.setVisibility(View.GONE);
			isFullScreen = true;
		}
	}

	@Override
	public View getView() {
		return gallery;
	}

}
