/*
 * Supplies the gallery with one fixed-size cell per slot of a bitmap vector, and shows a
 * placeholder background until a slot's bitmap arrives. The number of slots comes from the
 * constructor's vector. addImg fills slots in order through the location cursor, and clearAll
 * recycles the bitmaps and resets that cursor. getScale gives a shrink factor based on distance
 * from the focused item.
 */
package com.calvarix.ui.view.galleryflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvarix.R;
import com.calvarix.tool.Tool;

import java.util.Vector;

public class GalleryFlowImageAdapter extends BaseAdapter {
	int mGalleryItemBackground;
	private Context mContext;
	private ImageView[] mImages;
	private Vector<Bitmap> vec = null;//用于存储轮转图片.
	private int width=0;
	private int height=0;
	/**
	 * Set once from imgs.size(); after clearAll, addImg uses it to size a fresh vector.
	 */
	int size = 0;//轮转图片的个数
	private int location = 0;//控制图片在轮转容器中的位置。

	public GalleryFlowImageAdapter(Context c,Vector<Bitmap> imgs) {
		mContext = c;
		width = Tool.CoverFlowScale()[0];
		height = Tool.CoverFlowScale()[1];
		if (imgs != null) {
			mImages = new ImageView[imgs.size()];
			size = mImages.length;
		}
		this.vec = imgs;
	}

	/**
	 * Stores img at slot location and then advances it. location must stay below the vector's
	 * size, or Vector.set throws ArrayIndexOutOfBoundsException; with a null imgs, size is 0, so
	 * the first call already throws.
	 */
	public void addImg(Bitmap img) {
		if (this.vec == null) {
			vec = new Vector<Bitmap>();
			vec.setSize(size);
		}
		vec.set(location, img);
		location++;
	}

	/**
	 * Recycles every stored bitmap and drops vec, after which getCount returns 0 until addImg is
	 * called again; addImg then fills the slots from 0 again.
	 */
	public void clearAll() {
		int i = 0;

		for (i = 0; mImages != null && i < mImages.length; i++) {
			mImages[i] = null;
		}
		if (vec != null) {
			for (i = 0; i < vec.size(); i++) {
				if (vec.get(i) != null) {
					vec.get(i).recycle();
				}
			}
			vec.clear();
		}
		vec = null;
		location = 0;
	}

	public int getCount() {
		return vec == null ? 0 : vec.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only a new cell is filled: a non-null convertView is returned unchanged with the image it
	 * was built with. Each cell is width by height as taken from Tool.CoverFlowScale().
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new RelativeLayout(mContext);
			ReflectionImageView img = new ReflectionImageView(mContext);

			if (vec.get(position) != null) {
				img.setImageBitmap(vec.get(position), position);
				convertView.setBackgroundDrawable(null);
			} else {
				convertView
						.setBackgroundResource(R.drawable.vancel_wait);// 如果图片没有下载就显示默认的背景。
			}
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Gallery.LayoutParams layout = new Gallery.LayoutParams(width, height);
			convertView.setLayoutParams(layout);
			img.setLayoutParams(layout);
			((RelativeLayout) convertView).addView(img);

		}

		return convertView;
	}

	/**
	 * Halves with each step from focus: 0 gives 1.0, ±1 gives 0.5, 2 gives 0.25.
	 */
	public float getScale(int focused) {
		return Math.max(0.0F, 1.0F / (float) Math.pow(2.0D,
				Math.abs(focused)));
	}
}
