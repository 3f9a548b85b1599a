/*
 * Shows one MessageInfo, set by setMessageInfo, as its time, text and optional picture, with the
 * tab group hidden. The picture first shows a waiting image and is replaced when the asynchronous
 * download calls DownImageBackInterface, after resizing to the screen size.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.message.contact.MessageInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.net.DownLoadImageBackInterface;

public class BodyInfo_Message extends AbsBodyView implements
		DownLoadImageBackInterface {

	private View view = null;
	private MessageInfo info = null;
	private ImageView img = null;
	/**
	 * Tag sent with the download request and checked in the callback, so only the download this
	 * page started fills its ImageView.
	 */
	private final String Img = "Img";
	
	@Override
	public void handle(BaseEntity baseEntity) {
	}

	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;
		info = null;
		img = null;
	}

	/**
	 * Must be called before the first show(), because show() reads info while inflating and
	 * backMethod clears it.
	 */
	public void setMessageInfo(MessageInfo info) {
		this.info = info;
	}

	@Override
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.body_info_message, null);
			TextView time = (TextView) view.findViewById(R.id.time);
			time.setText(info.getDatetime());
			TextView content = (TextView) view.findViewById(R.id.content);
			content.setText(info.getContent());
			img = (ImageView) view.findViewById(R.id.img);
			// 图片地址为空，则图片框不显示，图片地址有数据，则显示
			if (Tool.isNull(info.getImgUrl())) {
				img.setVisibility(View.GONE);
			} else {
				// Each "http" in the stored address gets a colon appended, and each "small"
				// becomes "original", before the download starts.
				String url = info.getImgUrl().replaceAll("http", "http:");
				//把图片地址中的small字符替换成original
				if(url.indexOf("small")!= -1){
					url = url.replaceAll("small", "original");
				}
				img.setImageResource(R.drawable.pic_wait3);
				SendXml.sendDownLoadImg(Img, url, this, activity,0);
			}
		}
		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype,
			String picPath) {
		// img is nulled by backMethod, so a download that finishes after the page was left is
		// dropped.
		if (bitmap != null && stype.equals(Img) && img != null) {
			Bitmap b =Tool.ResizeImage(bitmap,
					GlobalAttribute.ScreenWidth, GlobalAttribute.ScreenHeight);
			img.setImageBitmap(b);
		}
	}

	@Override
	public View getView() {
		return view;
	}
}
