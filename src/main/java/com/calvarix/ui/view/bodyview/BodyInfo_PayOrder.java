/*
 * Order confirmation body. The caller delivers a ShoppingList after show, and the receiver comes
 * either from the user's default address (fetched on show) or from an AddressFlag that the address
 * choice page delivers. Submit checks login and address, encodes the selections into the codes
 * that SendXml.sendOrder expects, and pushes the pay page with the returned PayResult. backMethod
 * drops every reference, so a rebuilt view starts without a receiver.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.address.AddressFlag;
import com.calvarix.parser.address.AddressList;
import com.calvarix.parser.pay.PayResult;
import com.calvarix.parser.style_parser_1_1.shopping.ShoppingItem;
import com.calvarix.parser.style_parser_1_1.shopping.ShoppingList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.Head_Text;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 确认订单：收货人（默认地址，或在地址选择页63选择/添加）、送货时间、支付方式、送货前电话确认、
 * 商品和合计；提交后把服务器的结果PayResult交给支付页3006
 */
public class BodyInfo_PayOrder extends AbsBodyView implements View.OnClickListener, NetResultInterface {

	private View view = null;
	private TextView receiver = null;
	private TextView goods = null;
	private TextView total = null;
	private RadioGroup sendTime = null;
	private RadioGroup payWay = null;
	private CheckBox telConfirm = null;
	private Button submit = null;
	private ShoppingList shopping = null;
	private AddressFlag address = null;

	@Override
	public void handle(BaseEntity baseEntity) {
		// The total comes from ShoppingList.total over the same items and is formatted by
		// Tool.Save2Num.
		if (baseEntity instanceof ShoppingList) {
			shopping = (ShoppingList) baseEntity;
			StringBuffer sb = new StringBuffer(activity.getString(R.string.order_goods));
			for (ShoppingItem item : shopping.getShoppingItem()) {
				sb.append("\n" + item.getName() + " ×" + item.getCount() + "  " + activity.getString(R.string.shit)
						+ item.getPrice());
			}
			goods.setText(sb.toString());
			total.setText(activity.getString(R.string.shopping_total)
					+ Tool.Save2Num(ShoppingList.total(shopping.getShoppingItem())));
		} else if (baseEntity instanceof AddressFlag) { // 地址选择页选中的地址
			address = (AddressFlag) baseEntity;
			receiver.setText(activity.getString(R.string.order_receiver) + address.getPerson() + "  "
					+ address.getTel() + "\n" + address.getAddress() + "  " + address.getPost());
		}
	}

	@Override
	public void show() {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_info_payorder, null);
			receiver = (TextView) view.findViewById(R.id.receiver);
			receiver.setOnClickListener(this);
			goods = (TextView) view.findViewById(R.id.goods);
			total = (TextView) view.findViewById(R.id.total);
			sendTime = (RadioGroup) view.findViewById(R.id.sendTime);
			payWay = (RadioGroup) view.findViewById(R.id.payWay);
			telConfirm = (CheckBox) view.findViewById(R.id.telConfirm);
			submit = (Button) view.findViewById(R.id.submit);
			submit.setOnClickListener(this);
			((TextView) headParentView.findViewById(R.id.textview)).setText(R.string.payorder_title);
		}
		// 还没有收货人时取用户的默认地址（登录或添加地址回来后也会再取）
		if (address == null && GlobalAttribute.isLoginSuccess) {
			SendXml.getAddressList(this, activity);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		receiver = null;
		goods = null;
		total = null;
		sendTime = null;
		payWay = null;
		telConfirm = null;
		submit = null;
		shopping = null;
		address = null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		// Login is checked first for every click, so a logged-out tap on either the receiver or
		// submit opens the login page.
		if (!GlobalAttribute.isLoginSuccess) {
			Toast.makeText(activity, R.string.pleaseLogin, Toast.LENGTH_SHORT).show();
			createOtherPage(Factory_Body.id_BodyInfo_Login, activity.getString(R.string.register));
		} else if (v.getId() == R.id.receiver) {
			createOtherPage(Factory_Body.id_Body_ListView_AddressChoice, null);
		} else if (address == null) {
			Toast.makeText(activity, R.string.chooseAddress, Toast.LENGTH_SHORT).show();
		} else {
			// The ids and counts are joined in the same order with no leading comma. Items (5,
			// count 2) and (9, count 1) give "5,9" and "2,1".
			String ids = "";
			String counts = "";
			for (ShoppingItem item : shopping.getShoppingItem()) {
				ids += (ids.length() == 0 ? "" : ",") + item.getId();
				counts += (counts.length() == 0 ? "" : ",") + item.getCount();
			}
			// Send time maps sendTime1 to "1", sendTime2 to "2", and anything else, including no
			// selection, to "3". Pay way maps payOnline to "1" and all else to "2". A checked
			// phone confirmation sends "0".
			int time = sendTime.getCheckedRadioButtonId();
			SendXml.sendOrder(this, activity, address.getCurrentId(),
					time == R.id.sendTime1 ? "1" : time == R.id.sendTime2 ? "2" : "3",
					payWay.getCheckedRadioButtonId() == R.id.payOnline ? "1" : "2", telConfirm.isChecked() ? "0" : "1",
					ids, counts);
			// The request is already queued, but the dialog is still shown before its callback can
			// run on this thread.
			MyProgressDialog.showProgressDialog(activity, R.string.submitOrdering);
		}
	}

	/**
	 * A page with an unknown style is not shown, but it is still passed to addPage and returned,
	 * so callers check it again.
	 */
	private AbsPage createOtherPage(String style_id, String title) {
		AbsPage page_other = Factory_Page.isSolid(style_id) ? Factory_Page.createPage_Solid(style_id)
				: Factory_Page.createPage_UnSolid(new Head_Text(title), style_id);
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
		return page_other;
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) {
			// Each default address is passed to handle, so if several are marked default the last
			// one wins. A receiver chosen before the reply arrives is kept.
			if (obj instanceof AddressList && address == null && view != null) {
				for (AddressFlag a : ((AddressList) obj).getAddress()) {
					if (a.getIsDefault()) {
						handle(a);
					}
				}
			} else if (obj instanceof PayResult) {
				PayResult result = (PayResult) obj;
				// The pay page receives whether the order came from the shopping cart, plus the
				// total with its label prefixed.
				result.setIsFromShopping(shopping.getIsFromShopping());
				result.setOrderPrice(activity.getString(R.string.orderTotal) + result.getOrderPrice());
				if ("true".equalsIgnoreCase(result.getResult())) {
					// The button stays disabled only while this view exists, because backMethod
					// drops it.
					submit.setEnabled(false); // 同一订单不再提交
				}
				// The pay page is pushed even when the result is a failure, so it can show the
				// server's message.
				AbsPage page = createOtherPage(Factory_Body.id_Body_Pay, null);
				if (page != null && page.getAbsBodyView() != null) {
					page.setBaseEntity(result);
				}
			}
		}
		MyProgressDialog.closeProgressDialog();
	}
}
