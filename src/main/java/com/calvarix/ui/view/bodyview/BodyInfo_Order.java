/*
 * Order detail body. It receives a MyOrder through handle, renders it as one block of text, and
 * shows the cancel and pay buttons according to the order state and payment method. Cancel sends a
 * cancel request and redraws the order locally on success. Pay requests an online payment token,
 * and on success hands it to Tool for the card payment screen. A successful MyPayResult coming
 * back into handle pops this page.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.myordercancel.MyOrderCancelNetWork;
import com.calvarix.parser.myordercancel.MyOrderCancelResult;
import com.calvarix.parser.myorder.MyOrder;
import com.calvarix.parser.pay_online.MyPayResult;
import com.calvarix.parser.pay_online.PayOnline;
import com.calvarix.parser.style_parser_1_1.shopping.ShoppingItem;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.net.NetConnection;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;

/**
 * 订单详情：订单号、状态、支付方式、送货时间、收货人、商品和总额；待付款、待确认的订单可以取消，
 * 未付款的在线支付订单可以像支付页一样去支付
 */
public class BodyInfo_Order extends AbsBodyView implements View.OnClickListener, NetResultInterface {

	private View view = null;
	private TextView content = null;
	/**
	 * Stays null until handle delivers the order, and onClick ignores taps until then.
	 */
	private MyOrder order = null;

	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity instanceof MyOrder) {
			order = (MyOrder) baseEntity;
			showOrder();
		} else if (baseEntity instanceof MyPayResult && ((MyPayResult) baseEntity).getResult()) {
			tagGroup.LastAbsPageShow(null); // 已支付：回到我的订单，订单列表重新读取
		}
	}

	private void showOrder() {
		// The Tool parser methods turn each code into a string resource id, and showOrder runs
		// again after a cancel so that the text and buttons follow the new state.
		String state = order.get("order_state");
		StringBuffer sb = new StringBuffer();
		sb.append(activity.getString(R.string.order_num) + order.get("order_num"));
		sb.append("\n" + activity.getString(R.string.order_state) + activity.getString(Tool.parserOrderState(state)));
		sb.append("\n" + activity.getString(R.string.order_time) + order.get("order_time"));
		sb.append("\n" + activity.getString(R.string.pay_type)
				+ activity.getString(Tool.parserPayWay(order.get("pay_way"))));
		sb.append("\n" + activity.getString(R.string.order_sendTime)
				+ activity.getString(Tool.parserSendTime(order.get("send_time"))));
		sb.append("\n" + activity.getString(R.string.order_telConfirm)
				+ activity.getString(Tool.parserTel(order.get("tel"))));
		sb.append("\n" + activity.getString(R.string.order_receiver) + order.get("person") + "  " + order.get("phone"));
		sb.append("\n" + activity.getString(R.string.address) + order.get("address") + "  " + order.get("postcode"));
		sb.append("\n" + activity.getString(R.string.order_goods));
		for (ShoppingItem item : order.getGoods()) {
			sb.append("\n" + item.getName() + " ×" + item.getCount() + "  " + activity.getString(R.string.shit)
					+ item.getPrice());
		}
		sb.append("\n" + activity.getString(R.string.orderTotal) + order.get("order_price"));
		content.setText(sb.toString());
		// Cancel is offered for states "0" and "1". Pay is offered only for state "0" with pay_way
		// "1". So state "0" with pay_way "2" shows cancel alone, and state "4" shows neither
		// button.
		view.findViewById(R.id.cancelOrder).setVisibility(state.equals("0") || state.equals("1") ? View.VISIBLE
				: View.GONE);
		view.findViewById(R.id.payOrder).setVisibility(state.equals("0") && order.get("pay_way").equals("1")
				? View.VISIBLE : View.GONE);
	}

	@Override
	public void show() {
		// The header text is set only when the view is built. A re-show keeps the current text and
		// buttons.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.body_info_order, null);
			content = (TextView) view.findViewById(R.id.content);
			view.findViewById(R.id.cancelOrder).setOnClickListener(this);
			view.findViewById(R.id.payOrder).setOnClickListener(this);
			((TextView) headParentView.findViewById(R.id.textview)).setText(R.string.orderInfo);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		content = null;
		order = null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		if (order == null) {
			return;
		}
		if (v.getId() == R.id.cancelOrder) {
			MyProgressDialog.showProgressDialog(activity, R.string.cancelOrdering);
			// The current state is sent along with the order number.
			new NetConnection(this, new MyOrderCancelNetWork(null, GlobalAttribute.url, this, order.get("order_num"),
					order.get("order_state")), activity).execute(GlobalAttribute.url);
		} else {
			MyProgressDialog.showProgressDialog(activity, R.string.paying);
			// The order number is passed both as the order number and as the order info.
			SendXml.sendPayOnlineXml(this, activity, order.get("order_num"), order.get("order_price"),
					order.get("order_num"));
		}
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj instanceof MyOrderCancelResult && view != null) {
			// The result string is compared case-insensitively with "true", and anything else,
			// including null, counts as a failure.
			if ("true".equalsIgnoreCase(((MyOrderCancelResult) obj).getResult())) {
				// Setting state "4" locally and redrawing hides both buttons without reloading the
				// order.
				order.set("order_state", "4"); // 用户取消
				showOrder();
				Toast.makeText(activity, R.string.cancelOrderSuccess, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, R.string.cancelOrderFail, Toast.LENGTH_SHORT).show();
			}
		} else if (obj instanceof PayOnline) {
			PayOnline pay = (PayOnline) obj;
			// Both the token and the trade number must be non-empty before Tool starts the payment
			// with them. Otherwise an error toast is shown.
			if (!Tool.isNull(pay.getToken()) && !Tool.isNull(pay.getTradeNo())) {
				Tool.DallaNex(pay.getToken(), pay.getTradeNo(), 1, activity);
			} else {
				Toast.makeText(activity, R.string.handl_error, Toast.LENGTH_SHORT).show();
			}
		}
		MyProgressDialog.closeProgressDialog();
	}
}
