/*
 * Shows a form for adding or editing a delivery address and sends it to the server. show inflates
 * the form once and turns the head's right button into a save button. handle must come after show,
 * because an AddressFlag fills the input fields: it chooses add or modify mode, and in modify mode
 * it prefills the fields and keeps the address id. onClick checks the inputs, and save sends an
 * "add" or "mod" request with this object as the callback. NetResultInterface passes the reply
 * back into handle, which shows a toast and, on success, returns to the previous page and tears
 * the form down.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.address.AddressFlag;
import com.calvarix.parser.address.OperationAddressResult;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;


public class BodyInfo_Address extends AbsBodyView implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, NetResultInterface {

	/**
	 * Inflated once in show; null means the form has not been shown yet or backMethod has released
	 * it.
	 */
	private View view = null;

	/**
	 * Mirrors the default-address checkbox; when true, save sends "0" as the last request argument
	 * instead of "".
	 */
	private boolean isCheck = false;
	private EditText ReceivePerson_Input = null;
	private EditText ReceiveAddress_Input = null;
	private EditText ReceivePostcode_Input = null;
	private EditText ReceiveTel_Input = null;
	private EditText ReceiveEmail_Input = null;
	private String addressInDB = null;
	/**
	 * Set from each AddressFlag; picks the "add" or "mod" operation and which success and failure
	 * messages are shown.
	 */
	private boolean isNewAdd = false;
	private CheckBox defaultAddress = null;
	/**
	 * Converted with + "" in onClick, so a null id is sent as the text "null".
	 */
	private String currentAddressId = null;

	/**
	 * Dispatches on the runtime type; null and other entity types are ignored.
	 */
	public void handle(BaseEntity base) {
		if (base != null) {
			if (base instanceof AddressFlag) {
				AddressFlag address = (AddressFlag) base;
				handleAddressFlag(address);
			} else if (base instanceof OperationAddressResult) {
				OperationAddressResult result = (OperationAddressResult) base;
				handleOperationAddressResult(result);
			}

		}
	}

	/**
	 * A reply counts as success only if its result equals "true", ignoring case; a null or empty
	 * result and any other text show the failure toast. On success the previous page is shown
	 * first, then backMethod detaches this form.
	 */
	private void handleOperationAddressResult(OperationAddressResult result) {
		if (isNewAdd) {
			if (!Tool.isNull(result.getResult())) {
				if (result.getResult().equalsIgnoreCase("true")) {
					Toast.makeText(activity, R.string.addressAddSuccess,
							Toast.LENGTH_SHORT).show();
					tagGroup.LastAbsPageShow(null);
					backMethod();
				} else {
					Toast.makeText(activity, R.string.addressAddFail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, R.string.addressAddFail,
						Toast.LENGTH_SHORT).show();
			}

		} else {
			if (!Tool.isNull(result.getResult())) {
				if (result.getResult().equalsIgnoreCase("true")) {
					Toast.makeText(activity, R.string.addressModSuccess,
							Toast.LENGTH_SHORT).show();
					tagGroup.LastAbsPageShow(null);
					backMethod();
				} else {
					Toast.makeText(activity, R.string.addressModFail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, R.string.addressModFail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reads the input fields, so show must have run first. Checkbox cases: count 0 gives checked
	 * and disabled, so the first address is always the default; count 3 with isDefault gives
	 * checked and enabled; count 3 without it gives unchecked.
	 */
	private void handleAddressFlag(AddressFlag address) {
		isNewAdd = address.isAdd();
		currentAddressId = address.getCurrentId();

		if (!isNewAdd) {
			addressInDB = address.getAddress();

			ReceivePerson_Input.setText(address.getPerson());
			ReceiveAddress_Input.setText(addressInDB);
			ReceivePostcode_Input.setText(address.getPost());
			ReceiveTel_Input.setText(address.getTel());
			ReceiveEmail_Input.setText(address.getMail());
		}
		if (address.getCount() == 0 || address.getIsDefault()) {
			if (address.getCount() == 0) {
				defaultAddress.setEnabled(false);
			}
			isCheck = true;
		} else {
			isCheck = false;
		}
		// If the state changes, setChecked fires onCheckedChanged, which writes the same value
		// back into isCheck.
		defaultAddress.setChecked(isCheck);

	}

	/**
	 * Drops the field references and detaches the form, so the next show inflates a fresh layout.
	 */
	public void backMethod() {
		ReceivePerson_Input = null;
		ReceiveAddress_Input = null;
		ReceivePostcode_Input = null;
		ReceiveTel_Input = null;
		ReceiveEmail_Input = null;
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		defaultAddress = null;
		addressInDB = null;
	}

	/**
	 * Inflation and listener wiring happen only on the first call. Every call clears the container
	 * and adds the view again, and removeAllView_Map detaches any earlier copy of this view first,
	 * so addView never gets a child that already has a parent.
	 */
	public void show() {
		if (view == null) {
			Button comment = (Button) headParentView
					.findViewById(R.id.rightbutton);
			comment.setText(R.string.save);
			comment.setOnClickListener(this);

			view = activity.getLayoutInflater().inflate(
					R.layout.body_info_address, null);

			ReceivePerson_Input = (EditText) view
					.findViewById(R.id.ReceivePerson_Input);
			ReceiveAddress_Input = (EditText) view
					.findViewById(R.id.ReceiveAddress_Input);
			ReceivePostcode_Input = (EditText) view
					.findViewById(R.id.ReceivePostcode_Input);
			ReceiveTel_Input = (EditText) view
					.findViewById(R.id.ReceiveTel_Input);
			ReceiveEmail_Input = (EditText) view
					.findViewById(R.id.ReceiveEmail_Input);
			defaultAddress = (CheckBox) view.findViewById(R.id.defaultAddress);
			defaultAddress.setOnCheckedChangeListener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	public View getView() {
		return view;
	}

	/**
	 * The isCheck parameter shadows the field. "mod" carries currId where "add" sends ""; the
	 * progress dialog opened here is closed in NetResultInterface.
	 */
	private void save(String personStr, String addressStr, String postCodeStr,
			String telStr, String EmailStr, String currId, boolean isCheck) {
		int progressMessage;
		if (isNewAdd) {
			if (isCheck) {
				SendXml.sendAddressOperation(this, activity, "add", personStr,
						addressStr, postCodeStr, telStr, EmailStr, "", "", "0");
			} else {
				SendXml.sendAddressOperation(this, activity, "add", personStr,
						addressStr, postCodeStr, telStr, EmailStr, "", "", "");
			}
			progressMessage = R.string.addAddressing;
		} else {
			if (isCheck) {
				SendXml.sendAddressOperation(this, activity, "mod", personStr,
						addressStr, postCodeStr, telStr, EmailStr, "", currId,
						"0");
			} else {
				SendXml.sendAddressOperation(this, activity, "mod", personStr,
						addressStr, postCodeStr, telStr, EmailStr, "", currId,
						"");
			}
			progressMessage = R.string.modAddressing;
		}
		MyProgressDialog.showProgressDialog(activity, progressMessage);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightbutton:
			// The fields are checked in order, and the first empty one stops the save with its own
			// toast.
			String personStr = ReceivePerson_Input.getText().toString().trim();
			if (Tool.isNull(personStr)) {
				Toast.makeText(activity, R.string.receivePerson_Input,
						Toast.LENGTH_SHORT).show();
				return;
			}
			String addressStr = ReceiveAddress_Input.getText().toString()
					.trim();
			if (Tool.isNull(addressStr)) {
				Toast.makeText(activity, R.string.receiveAddress_Input,
						Toast.LENGTH_SHORT).show();
				return;
			}

			String postCodeStr = ReceivePostcode_Input.getText().toString()
					.trim();
			if (Tool.isNull(postCodeStr)) {
				Toast.makeText(activity, R.string.receivePostCode_Input,
						Toast.LENGTH_SHORT).show();
				return;
			}

			String telStr = ReceiveTel_Input.getText().toString().trim();
			if (Tool.isNull(telStr)) {
				Toast.makeText(activity, R.string.receiveTel_Input,
						Toast.LENGTH_SHORT).show();
				return;
			}

			String EmailStr = ReceiveEmail_Input.getText().toString().trim();
			if (Tool.isNull(EmailStr)) {
				Toast.makeText(activity, R.string.receiveEmail_Input,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (EmailStr.indexOf("@") == -1 || EmailStr.lastIndexOf(".") < EmailStr.indexOf("@")) {
				Toast.makeText(activity, R.string.receiveEmail_Input2,
						Toast.LENGTH_SHORT).show();
				return;
			}

			save(personStr, addressStr, postCodeStr, telStr, EmailStr,
					currentAddressId + "", isCheck);
			break;
		default:
			break;
		}
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		isCheck = isChecked;
	}

	/**
	 * A null result or an ErrorCode is dropped with no message, but the progress dialog is closed
	 * in every case.
	 */
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null) {
			if (!(obj instanceof ErrorCode)) {
				BaseEntity base = (BaseEntity) obj;
				handle(base);
			}
		}
		MyProgressDialog.closeProgressDialog();
	}

}
