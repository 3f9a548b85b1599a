package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.parser.about_us.AboutUs;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.net.DownLoadImageBackInterface;

public class Body_AboutApp extends AbsBodyView  implements DownLoadImageBackInterface{

	private View view = null;
	private TextView YearText = null;
	private TextView copyRight = null;
	private TextView Web = null;
	private ImageView logo = null;

	/**
	 * Type label sent with the logo download and compared in the callback, so that only this
	 * download sets the logo.
	 */
	private final String Icon = "Icon";
	private Bitmap bitmap = null;

	@Override
	public void handle(BaseEntity baseEntity) {
		// A null entity shows the unknown-style dialog; a non-null entity of any other type is
		// ignored.
		if(baseEntity != null){
			if(baseEntity instanceof AboutUs){
				AboutUs aboutUs = (AboutUs) baseEntity;
				handleAboutUs(aboutUs);
			}
		}else{
			CommonDialog.UnknowStyleDialog(activity,tagGroup);
		}
	}
	/**
	 * Each view is null-checked, so a call made before show or after backMethod skips that field
	 * instead of failing.
	 */
	private void handleAboutUs(AboutUs aboutUs) {
		if(Tool.isNull(aboutUs.getYear())){
			if(YearText != null){
				YearText.setVisibility(View.INVISIBLE);
			}
		}else{
			if(YearText != null){
				YearText.setText(activity.getString(R.string.CopyRight1)+aboutUs.getYear());
			}
		}
		if(Tool.isNull(aboutUs.getName())){
			if(copyRight != null){
				copyRight.setVisibility(View.INVISIBLE);
			}
		}else{
			if(copyRight != null){
				copyRight.setText(activity.getString(R.string.CopyRight2)+" "+aboutUs.getName());
			}
		}
		if(Tool.isNull(aboutUs.getWeb())){
			if(Web != null){
				Web.setVisibility(View.INVISIBLE);
			}
		}else{
			if(Web != null){
				Web.setText(aboutUs.getWeb());
			}
		}
		if(!Tool.isNull(aboutUs.getLogo())){
			if(Icon != null){
				SendXml.sendDownLoadImg(Icon, aboutUs.getLogo(), this, activity, 0);
			}
		}
	}
	@Override
	public void show() {
		if(view == null){
			view = activity.getLayoutInflater().inflate(R.layout.body_info_aboutapp, null);
			TextView forText = (TextView) view.findViewById(R.id.forText);
			forText.setText(activity.getString(R.string.app_name) + " " + activity.getString(R.string.forAndroid));
			TextView versionText = (TextView) view.findViewById(R.id.versionText);
			versionText.setText("V " + Tool.getVersionName(activity));
			YearText = (TextView) view.findViewById(R.id.YearText);
			copyRight = (TextView) view.findViewById(R.id.CopyRightText);
			Web = (TextView) view.findViewById(R.id.WebText);
			logo = (ImageView) view.findViewById(R.id.logo);
		}

		// Unlike the browser and microblog pages, this page keeps the tag bar visible.
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout)bodyParentView).addView(view);
	}
	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		view = null;
		headParentView = null;
		YearText = null;
		copyRight = null;
		Web = null;
		logo = null;
		// The bitmap is recycled only after the view holding it is removed, so the logo no longer
		// draws it.
		if(bitmap != null){
			bitmap.recycle();
		}
		bitmap = null;
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap,
			String stype, String picPath) {
		// The bitmap is stored even when logo is null, so backMethod can still recycle it.
		this.bitmap = bitmap;
		if(bitmap != null && Icon != null){
			if(logo != null && stype.equals(Icon)){
				logo.setImageBitmap(bitmap);
			}
		}
	}
	@Override
	public View getView() {
		return view;
	}
}
