/*
 * Shows a company's contact card with name, web, wap, mail, phone, fax and address rows, plus a
 * logo downloaded in the background. show() inflates the layout once and makes the web, phone and
 * address rows clickable. handle() fills the rows only when the view already exists and keeps the
 * ContactUs for later taps. A tap on the phone dials, on the web row opens the browser, and on the
 * address builds a Position from the stored coordinates and opens a single-flag map page;
 * backMethod() clears everything and recycles the logo bitmap.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.parser.contact_us.ContactUs;
import com.calvarix.parser.position.Position;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.util.AndroidUtil;

/**
 * 联系我们：点电话拨号，点网址打开浏览器，点地址打开公司地图
 */
public class Body_ContactUs extends AbsBodyView implements View.OnClickListener, DownLoadImageBackInterface {

	private View view = null;
	private ImageView logo = null;
	/**
	 * Null until handle() succeeds; onClick does nothing while it is null.
	 */
	private ContactUs contactUs = null;
	private Bitmap bitmap = null;
	private final String type = "ContactUs";

	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity != null) {
			// An entity arriving before show() is dropped entirely, contactUs included, so the
			// taps stay inactive.
			if (baseEntity instanceof ContactUs && view != null) {
				contactUs = (ContactUs) baseEntity;
				// The name row has no label prefix.
				setRow(R.id.contact_name, "", contactUs.getName());
				setRow(R.id.contact_web, activity.getString(R.string.contactUs_web), contactUs.getWeb());
				setRow(R.id.contact_wap, activity.getString(R.string.contactUs_wap), contactUs.getWap());
				setRow(R.id.contact_mail, activity.getString(R.string.contactUs_mail), contactUs.getMail());
				setRow(R.id.contact_tel, activity.getString(R.string.contact_tel), contactUs.getTel());
				setRow(R.id.contact_fax, activity.getString(R.string.contactUs_fax), contactUs.getFax());
				setRow(R.id.contact_address, activity.getString(R.string.address), contactUs.getAddress());
				if (!Tool.isNull(contactUs.getLogo())) {
					SendXml.sendDownLoadImg(type, contactUs.getLogo(), this, activity, 0);
				}
			}
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	private void setRow(int id, String label, String value) {
		TextView row = (TextView) view.findViewById(id);
		// Label and value are joined directly, so label L with value V shows as LV, and a value
		// Tool.isNull rejects hides the row.
		row.setText(label + value);
		row.setVisibility(Tool.isNull(value) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_contactus, null);
			logo = (ImageView) view.findViewById(R.id.logo);
			view.findViewById(R.id.contact_web).setOnClickListener(this);
			view.findViewById(R.id.contact_tel).setOnClickListener(this);
			view.findViewById(R.id.contact_address).setOnClickListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void onClick(View v) {
		if (contactUs == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.contact_tel:
			AndroidUtil.callTelByDirect(activity, contactUs.getTel());
			break;
		case R.id.contact_web:
			Tool.openBrowser(contactUs.getWeb(), activity);
			break;
		case R.id.contact_address:
			// Coordinates and name are copied from the stored entity, and the map page receives
			// this Position before its show().
			Position position = new Position();
			position.addLatitude(contactUs.getLatitude());
			position.addLongitude(contactUs.getLongitude());
			position.addName(contactUs.getName());
			createOtherPage(Factory_Body.id_Body_Map_Baidu_SingleFlag, activity.getString(R.string.map), position);
			break;
		}
	}

	private void noOtherPageStyle() {
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((RelativeLayout) headParentView).removeAllViews();
		((RelativeLayout) headParentView).addView(view);
	}

	private void createOtherPage(String style_id, String title, Position position) {
		AbsPage page;
		if (Factory_Page.isSolid(style_id)) {
			page = Factory_Page.createPage_Solid(style_id);
		} else {
			AbsHeadView headView = new Head_Text(title);
			page = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		// The body is cast to the single-flag map without a type check, so style_id must resolve
		// to that body.
		if (page != null && page.getAbsBodyView() != null) {
			page.setActivity(activity);
			page.setParentView(headParentView, bodyParentView);
			page.setTagButtonGroup(tagGroup);
			((Body_Map_Baidu_SingleFlag) page.getAbsBodyView()).setPosition(position);
			page.show();
		} else {
			// On failure the header is swapped for a plain text header before the dialog appears.
			noOtherPageStyle();
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		logo = null;
		contactUs = null;
		// Recycles the logo bitmap kept by the download callback; the reference is cleared in
		// either case.
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype, String picPath) {
		if (bitmap != null && logo != null && type.equals(stype)) {
			// Kept so backMethod() can recycle it.
			this.bitmap = bitmap;
			logo.setImageBitmap(bitmap);
		}
	}

	@Override
	public View getView() {
		return view;
	}
}
