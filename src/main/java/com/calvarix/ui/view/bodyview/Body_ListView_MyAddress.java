/*
 * Shows the current user's delivery addresses as a list and lets the user add a new one or edit an
 * existing one. Every call to show() requests the address list from the server with a progress
 * dialog. NetResultInterface passes a usable reply to handle(), which replaces vec and redraws the
 * adapter. Adding and editing both go through openAddress(), which pushes the address edit page
 * and hands it an AddressFlag that carries the current row count. backMethod() drops the ListView,
 * so the next show() inflates a new one.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.address.AddressFlag;
import com.calvarix.parser.address.AddressList;
import com.calvarix.tool.SendXml;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 我的地址：服务器上当前用户的收货地址，每次显示时重新读取；头部右按钮添加，点击一行修改，
 * 都在地址编辑页62完成
 */
public class Body_ListView_MyAddress extends AbsBodyView implements View.OnClickListener,
		AdapterView.OnItemClickListener, NetResultInterface {

	private ListView listView = null;
	/**
	 * handle() replaces this vector rather than appending to it. The adapter reads it on every
	 * call, so notifyDataSetChanged is enough to redraw.
	 */
	protected Vector<AddressFlag> vec = new Vector<AddressFlag>();

	@Override
	public void handle(BaseEntity baseEntity) {
		// Entities of other types are ignored, and the rows on screen stay as they were.
		if (baseEntity instanceof AddressList) {
			vec = ((AddressList) baseEntity).getAddress();
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void show() {
		// The ListView is kept across show() calls until backMethod() clears it. Only then is a
		// new one inflated with a new adapter.
		if (listView == null) {
			listView = (ListView) activity.getLayoutInflater().inflate(R.layout.body_listview, null);
			listView.setAdapter(new ListAdapter());
			listView.setOnItemClickListener(this);
		}
		Button add = (Button) headParentView.findViewById(R.id.rightbutton);
		add.setText(R.string.address_add);
		add.setOnClickListener(this);
		// NetResultInterface closes this dialog whether the request succeeds or fails.
		MyProgressDialog.showProgressDialog(activity, R.string.loading);
		SendXml.getAddressList(this, activity);
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(listView);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(listView);
		// With the list set to null, NetResultInterface drops a reply that arrives late instead of
		// touching a detached list.
		listView = null;
	}

	@Override
	public View getView() {
		return listView;
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return vec.size();
		}

		@Override
		public Object getItem(int index) {
			return vec.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View view, ViewGroup parent) {
			// Rows are recycled, and both text fields are rewritten on every bind, so no text from
			// another address is left behind.
			if (view == null) {
				view = activity.getLayoutInflater().inflate(R.layout.body_listitem_message, null);
			}
			// A default address shows as person, tel and then the default label in brackets. Other
			// addresses leave that suffix off.
			AddressFlag a = vec.get(index);
			((TextView) view.findViewById(R.id.content)).setText(a.getPerson() + "  " + a.getTel()
					+ (a.getIsDefault() ? "  (" + activity.getString(R.string.address_default) + ")" : ""));
			((TextView) view.findViewById(R.id.time)).setText(a.getAddress() + "  " + a.getPost());
			return view;
		}
	}

	/**
	 * 添加
	 */
	@Override
	public void onClick(View v) {
		// The new flag is marked as an add and carries the current row count. For example, it gets
		// 3 when three addresses are listed.
		AddressFlag flag = new AddressFlag();
		flag.setAdd(true);
		flag.setCount(vec.size());
		openAddress(flag);
	}

	/**
	 * 修改
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The AddressFlag taken from vec is the object passed on, with its count set to the
		// current list size.
		AddressFlag flag = vec.get(index);
		flag.setCount(vec.size());
		openAddress(flag);
	}

	/**
	 * 地址编辑页保存成功后返回本页，本页的show重新读取地址
	 */
	protected void openAddress(AddressFlag flag) {
		// The page is shown before setBaseEntity() runs, so it receives the address after its
		// views exist.
		AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_BodyInfo_Address);
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			page_other.setBaseEntity(flag);
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Null results and ErrorCode replies only close the dialog. A reply that arrives after
		// backMethod() is ignored because listView is null by then.
		if (obj != null && !(obj instanceof ErrorCode) && listView != null) {
			handle((BaseEntity) obj);
		}
		MyProgressDialog.closeProgressDialog();
	}
}
