/*
 * Lists messages stored locally through DatabaseManager and opens one in a BodyInfo_Message page
 * when tapped. Messages are read once, when the view is first built. Every show marks messages as
 * read by setting GlobalAttribute.isReadMsg and clearing GlobalAttribute.messages.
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
import com.calvarix.message.DatabaseManager;
import com.calvarix.message.contact.MessageInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.Head_Text;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 我的消息：本地保存的消息列表，进入后新消息算作已读，点击打开消息详情
 */
public class Body_ListView_Message extends AbsBodyView implements AdapterView.OnItemClickListener {

	private ListView listView = null;
	/**
	 * Null until show first builds the view; backMethod sets it back to null.
	 */
	private Vector<MessageInfo> messages = null;

	@Override
	public void handle(BaseEntity baseEntity) {
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(listView);
		listView = null;
		messages = null;
	}

	@Override
	public void show() {
		if (listView == null) {
			// Read only when the view is built, so messages saved later appear only after
			// backMethod and another show.
			messages = new DatabaseManager(activity).getListMsg();
			listView = (ListView) activity.getLayoutInflater().inflate(R.layout.body_listview, null);
			listView.setAdapter(new ListAdapter());
			listView.setOnItemClickListener(this);
		}
		// Runs on every show, not just the first.
		GlobalAttribute.isReadMsg = true;
		// Synchronizes on the shared list itself while clearing it.
		synchronized (GlobalAttribute.messages) {
			GlobalAttribute.messages.clear();
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(listView);
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int index) {
			return messages.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View view, ViewGroup parent) {
			if (view == null) {
				view = activity.getLayoutInflater().inflate(R.layout.body_listitem_message, null);
			}
			((TextView) view.findViewById(R.id.content)).setText(messages.get(index).getContent());
			((TextView) view.findViewById(R.id.time)).setText(messages.get(index).getDatetime());
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Always the message detail style with a text head; no server request follows.
		AbsPage page = Factory_Page.createPage_UnSolid(new Head_Text(activity.getString(R.string.center_message)),
				Factory_Body.id_BodyInfo_Message);
		// The cast assumes the body for this id is a BodyInfo_Message; the chosen message is given
		// to it before show so it can display it.
		if (page.getAbsBodyView() == null) {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		} else {
			((BodyInfo_Message) page.getAbsBodyView()).setMessageInfo(messages.get(index));
			page.setActivity(activity);
			page.setParentView(headParentView, bodyParentView);
			page.setTagButtonGroup(tagGroup);
			page.show();
		}
		// The page is added to the tab group in both branches.
		tagGroup.addPage(page);
	}

	@Override
	public View getView() {
		return listView;
	}
}
