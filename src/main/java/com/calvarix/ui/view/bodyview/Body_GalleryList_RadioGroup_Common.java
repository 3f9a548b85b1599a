/*
 * Gallery list with a row of category radio buttons above it. The first GalleryList builds the
 * buttons from its categories and checks the first one. Checking another button requests that
 * category's items, sending the button's tag, and the result goes back through handle to replace
 * the gallery. isLoadCategory decides whether a network result belongs to this page or to the page
 * opened by a tap.
 */
package com.calvarix.ui.view.bodyview;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvarix.R;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.gallerylist.GalleryList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetTask;

/**
 * 分类画廊：上方一排分类，选中分类后请求该分类的图片项（分类编号作为请求的tag）
 */
public class Body_GalleryList_RadioGroup_Common extends Body_GalleryList implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioGroup = null;
	private String pid = null;
	private String styleId = null;
	// 分类请求未返回时为true，结果给本页而不是打开的下一页
	private boolean isLoadCategory = false;

	public Body_GalleryList_RadioGroup_Common() {
		layout = R.layout.body_gallerylist_radiogroup;
		dirName = "2101";
	}

	@Override
	public void show() {
		super.show();
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
	}

	@Override
	protected void handleGalleryList(GalleryList list) {
		super.handleGalleryList(list);
		// pid and styleId from the latest list are reused by each category request.
		pid = list.getPid();
		styleId = list.getStyleId();
		// Buttons are built only from the first list; later category results reuse them.
		if (radioGroup.getChildCount() == 0) {
			for (String[] category : list.getCategories()) {
				RadioButton button = new RadioButton(activity);
				// Each category is a pair: index 1 is the label, index 0 the tag sent with the
				// request.
				button.setText(category[1]);
				button.setTextColor(0xff212121);
				button.setTag(category[0]);
				radioGroup.addView(button);
			}
			// 第一次返回的是第一个分类
			if (radioGroup.getChildCount() > 0)
				radioGroup.check(radioGroup.getChildAt(0).getId());
			// The listener is set after the first check, so checking the first button sends no
			// request.
			radioGroup.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
		// Sends the checked button's tag with pid, styleId and page "1"; the flag then marks the
		// coming result as this page's.
		SendXml.sendStyleXmlCommand(group.findViewById(checkedId).getTag(), GlobalAttribute.url, this, pid,
				styleId, activity, "1", p);
		isLoadCategory = true;
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		if (isLoadCategory) {
			// The flag is cleared before handling, so a later result for a tapped page goes to the
			// parent's handler; the dialog closes even on an error result.
			isLoadCategory = false;
			Object obj = netTask.getResult();
			if (obj != null && !(obj instanceof ErrorCode))
				handle((BaseEntity) obj);
			MyProgressDialog.closeProgressDialog();
		} else {
			super.NetResultInterface(netTask);
		}
	}

	@Override
	public void backMethod() {
		super.backMethod();
		radioGroup = null;
	}
}
