/*
 * Shows a company introduction: handle() writes the description and requests the picture, which
 * DownImageBackInterface places into the image view. show() inflates once and must come before
 * handle(), because descr is set only there. The downloaded bitmap is kept so backMethod() can
 * recycle it when the page is left.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.parser.company_intro.ComIntro;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.net.DownLoadImageBackInterface;

/**
 * 公司介绍：图片和文字
 */
public class Body_ComIntro extends AbsBodyView implements DownLoadImageBackInterface {

	private View view = null;
	private ImageView img = null;
	private TextView descr = null;
	private Bitmap bitmap = null;
	/**
	 * Download tag; image results carrying any other tag are ignored.
	 */
	private final String type = "ComIntro";

	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity != null) {
			if (baseEntity instanceof ComIntro) {
				ComIntro intro = (ComIntro) baseEntity;
				// Before show() the text is skipped, but the image request still goes out, and its
				// result is dropped while img is null.
				if (descr != null) {
					descr.setText(intro.getDescr());
				}
				if (!Tool.isNull(intro.getImgUrl())) {
					SendXml.sendDownLoadImg(type, intro.getImgUrl(), this, activity, 0);
				}
			}
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	@Override
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_comintro, null);
			img = (ImageView) view.findViewById(R.id.intro_img);
			descr = (TextView) view.findViewById(R.id.intro_descr);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		img = null;
		descr = null;
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype, String picPath) {
		if (bitmap != null && img != null && type.equals(stype)) {
			// Kept so backMethod() can recycle it.
			this.bitmap = bitmap;
			img.setImageBitmap(bitmap);
		}
	}

	@Override
	public View getView() {
		return view;
	}
}
