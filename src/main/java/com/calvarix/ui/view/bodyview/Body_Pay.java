/*
 * Shows the outcome of an order and lets the user pay it online. handle takes either a PayResult,
 * which fills the order number, price, payment type and message and may empty the cart, or a
 * MyPayResult, which on success marks the pay button as paid and opens the order page. show
 * inflates the layout once and wires the pay button and the header's right button to onClick. The
 * pay button sends an online-pay request; its PayOnline reply goes to Tool.DallaNex, and other
 * network results go to the page opened last.
 */
package com.calvarix.ui.view.bodyview;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.Database_AddShopping;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.pay.PayResult;
import com.calvarix.parser.pay_online.MyPayResult;
import com.calvarix.parser.pay_online.PayOnline;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_LeftButton;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

public class Body_Pay extends AbsBodyView implements View.OnClickListener, NetResultInterface{
	
	/**
	 * Looked up in show and cleared in backMethod; handlePayResult skips any widget still null, so
	 * a PayResult arriving before show only records the order fields.
	 */
	private View view = null;
	private TextView order_num = null;
	private TextView order_price = null;
	private TextView pay_type = null;
	private TextView msg = null;
	private Button buynow = null;
	
	/**
	 * Page opened by createOtherPage; NetResultInterface forwards results other than PayOnline to
	 * it.
	 */
	private AbsPage page_other = null;
	
	/**
	 * Taken from the last PayResult and sent by the pay button; orderPrice holds the value after
	 * the colon, not the displayed text.
	 */
	private String orderId = null;
	private String orderPrice = null;
	private String orderInfo = null;

	@Override
	public void handle(BaseEntity baseEntity) {
		if(baseEntity != null){
			if (baseEntity instanceof PayResult) {
				PayResult result = (PayResult) baseEntity;
				handlePayResult(result);
			} else if (baseEntity instanceof MyPayResult) {
				MyPayResult result = (MyPayResult) baseEntity;
				handleMyPayResult(result);
			}
		}else{
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	@Override
	public void show() {
		if(view == null){
			view = activity.getLayoutInflater().inflate(R.layout.body_pay, null);
			order_num = (TextView)view.findViewById(R.id.order_num);
			order_price = (TextView)view.findViewById(R.id.order_price);
			pay_type = (TextView)view.findViewById(R.id.pay_type);
			msg = (TextView)view.findViewById(R.id.msg);

			buynow =(Button)view.findViewById(R.id.buynow);
			buynow.setOnClickListener(this);
			
			// The header's right button is relabeled and routed to onClick only when the layout is
			// first inflated.
			Button rightButton=(Button)headParentView.findViewById(R.id.rightbutton);
			rightButton.setText(R.string.finish);
			rightButton.setOnClickListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout)this.bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout)this.bodyParentView).removeView(view);
		// The next show inflates a fresh layout and rewires both buttons.
		headParentView = null;
		view = null;
		order_num = null;
		order_price = null;
		pay_type = null;
		msg = null;
		buynow = null;
		orderId = null;
		page_other = null;
	}

	@Override
	public View getView() {
		return this.view;
	}

	// 处理下单结果
	private void handlePayResult(PayResult result) {
		orderId = result.getOrderNum();
		orderPrice = result.getOrderPrice();
		// A price such as "Total:25.00" keeps "25.00"; text without a colon is kept whole, and
		// "a:b:c" keeps only "b".
		if (!Tool.isNull(orderPrice) && orderPrice.indexOf(":") != -1) {
			orderPrice = orderPrice.split(":")[1];
		}
		orderInfo = result.getResult();
		// A result of "yes" or "true", in any case, counts as accepted; any other text is shown as
		// the message, with the bare order-number label.
		if(result.getResult().equalsIgnoreCase("yes") || result.getResult().equalsIgnoreCase("true")){
			if (order_num != null) {
				order_num.setText(activity.getString(R.string.order_num) + result.getOrderNum());
			}
			if(msg != null){
				if(result.isPayOnline()){
					msg.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					msg.setText(activity.getString(R.string.paySuccess1));
				}else{
					msg.setText(activity.getString(R.string.paySuccess));
				}
			}
		}else{
			if (order_num != null) {
				order_num.setText(activity.getString(R.string.order_num));
			}
			if(msg != null){
				msg.setText(result.getResult());
			}
		}
		if (order_price != null) {
			// The label shows the price text as received, colon part included.
			order_price.setText(result.getOrderPrice());
		}
		
		// Non-online orders hide the pay button, leaving only the right button to move on.
		if (result.isPayOnline()) {
			if (pay_type != null) {
				pay_type.setText(activity.getString(R.string.pay_type)
						+ activity.getString(R.string.pay_online));
			}
		} else {
			if (buynow != null) {
				buynow.setVisibility(View.INVISIBLE);
			}
			if (pay_type != null) {
				pay_type.setText(activity.getString(R.string.pay_type)
						+ activity.getString(R.string.pay_life));
			}
		}
		// Orders placed from the cart empty the whole cart table once the server has taken the
		// order; a refused order leaves the cart as it was.
		if(result.getIsFromShopping() && (result.getResult().equalsIgnoreCase("yes") || result.getResult().equalsIgnoreCase("true"))){
			Database_AddShopping db_Shopping = new Database_AddShopping(activity, null, null, 3);
			db_Shopping.deleteAll();
		}
	}

	private void handleMyPayResult(MyPayResult result) {
		// On success the button is restyled and loses its listener, so the order cannot be paid
		// twice, and the page with style id "52" opens.
		if (result.getResult()) {// 支付成功
			buynow.setBackgroundResource(R.drawable.paysuccess1);
			buynow.setTextColor(Tool.getColor(activity, R.drawable.tag_button_color_unselect));
			buynow.setOnClickListener(null);
			createOtherPage("52", activity.getString(R.string.center_order_name));
		} 
	}
	
	/**
	 * Fallback when no page can be built: the header is replaced with a text header showing the
	 * title.
	 */
	private void noOtherPageStyle(String title) {

		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text,null);
		((TextView)view.findViewById(R.id.textview)).setText(title);
		((RelativeLayout) headParentView).removeAllViews();// 先移除全部，再添加
		((RelativeLayout) this.headParentView).addView(view);
	}
	private void createOtherPage(String style_id, String title) {
		// Solid pages carry no separate header; others get a Head_LeftButton with the title.
		if (Factory_Page.isSolid(style_id)) {
			page_other = Factory_Page.createPage_Solid(style_id);
		} else {
			AbsHeadView headView = new Head_LeftButton(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}

		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
		} else {// 提示未知样式对话框
			noOtherPageStyle(title);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		// Runs in both branches, so tagGroup receives the page even when it is null.
		tagGroup.addPage(page_other);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.buynow:
			// The reply arrives in NetResultInterface as a PayOnline entity, where the progress
			// dialog is closed.
			SendXml.sendPayOnlineXml(this, activity, orderId, orderPrice, orderId);
			MyProgressDialog.showProgressDialog(activity, R.string.paying);
			break;
		case  R.id.rightbutton:
			// The right button opens the same style "52" page under the order-info title.
			createOtherPage("52", activity.getString(R.string.orderInfo));
			break;
		}
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) {
			//获取token命令
			if(obj instanceof PayOnline){
				PayOnline pay = (PayOnline) obj;
				// Both the token and the trade number are needed to continue payment; if either is
				// missing, an error toast appears.
				if(!Tool.isNull(pay.getToken()) && !Tool.isNull(pay.getTradeNo())){
					Tool.DallaNex(pay.getToken(), pay.getTradeNo(), 1, activity);
				}else{//获取token失败
					Toast.makeText(activity, R.string.handl_error, Toast.LENGTH_SHORT).show();
				}
			}else if (page_other != null) {
				page_other.setBaseEntity((BaseEntity) obj);
			}
		}
		// Closes the dialog for every result, errors included.
		MyProgressDialog.closeProgressDialog();
	}
}
