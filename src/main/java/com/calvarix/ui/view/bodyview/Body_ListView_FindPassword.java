/*
 * Fixed two-row list of password recovery options; each row opens the body style at the same index
 * in style. Nothing comes from the network, so handle is empty and the adapter reads only the text
 * array.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 找回密码：通过手机短信（46）或邮箱（47）
 */
public class Body_ListView_FindPassword extends AbsBodyView implements AdapterView.OnItemClickListener {

	private ListView listView = null;
	/**
	 * text and style are parallel arrays: row i shows text[i] and opens style[i], so both must
	 * keep the same length and order.
	 */
	private final int[] text = { R.string.findPwd_phone, R.string.findPwd_email };
	private final String[] style = { Factory_Body.id_BodyInfo_FindPassword_Phone, Factory_Body.id_BodyInfo_FindPassword_Email };

	@Override
	public void handle(BaseEntity baseEntity) {
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(listView);
		listView = null;
	}

	@Override
	public void show() {
		// The list and its adapter are built once; later show calls re-add the same view.
		if (listView == null) {
			listView = (ListView) activity.getLayoutInflater().inflate(R.layout.body_listview, null);
			listView.setAdapter(new ListAdapter());
			listView.setOnItemClickListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(listView);
	}

	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return text.length;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.body_listitem_text, null);
			}
			((TextView) convertView.findViewById(R.id.textitem)).setText(text[position]);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// The row's label becomes the title of the opened page.
		createOtherPage(style[position], activity.getString(text[position]));
	}

	/**
	 * Used when the chosen style has no usable page: the head area is replaced with a plain title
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
	 * Same page setup as the other lists, but no data request is sent after show.
	 */
	private void createOtherPage(String style_id, String title) {
		AbsPage page;
		if (Factory_Page.isSolid(style_id)) {
			page = Factory_Page.createPage_Solid(style_id);
		} else {
			AbsHeadView headView = new Head_Text(title);
			page = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if (page != null && page.getAbsBodyView() != null) {
			page.setActivity(activity);
			page.setParentView(headParentView, bodyParentView);
			page.setTagButtonGroup(tagGroup);
			page.show();
		} else {
			noOtherPageStyle(title);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page);
	}

	@Override
	public View getView() {
		return listView;
	}
}
