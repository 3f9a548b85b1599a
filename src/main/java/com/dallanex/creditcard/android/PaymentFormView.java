/*
 * Builds the card payment form panel and turns what the user enters into a PaymentRequest.
 * buildPaymentForm reads the bank's comma-separated pay element codes and creates only the rows
 * they name, so any field whose code is absent stays null. fillPaymentRequest checks each field
 * that exists in a fixed order, stops at the first failure with a toast, and fills the request.
 * Server replies come back through onHttpResult. Request 3 sets the card-number status icon and
 * cardNumberValid, which fillPaymentRequest requires. Request 4 swaps this panel for a
 * PaymentResultView and drops the panel from the history stack.
 */
package com.dallanex.creditcard.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.data.BankBean;
import com.dallanex.creditcard.android.data.BankListInfo;
import com.dallanex.creditcard.android.data.core.ReceiveResult;
import com.dallanex.creditcard.android.util.HttpDataRecUtil;

import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the HTTP callback for its own requests: onHttpResult dispatches on requestId (3 is a
 * card-number lookup, 4 a payment result), while onHttpError only dismisses the progress dialog
 * and re-enables the confirm button.
 */
public class PaymentFormView extends BasePanel implements HttpResultListener {

	// 卡号
	EditText cardNumberEdit;
	// 密码输入框
	EditText passwordEdit;
	// 身份证号码输入框
	EditText idCardEdit;
	// cvv-cvvc
	EditText cvvEdit;
	// 有效期
	TextView expiryEdit;
	// 确认支付按钮
	Button confirmButton;
	// 密码输入键盘
	PasswordKeyboard passwordKeyboard;

	/**
	 * Tag for this class's AppLogger calls.
	 */
	String logTag = "UmpInputView";

	/**
	 * The view ids are offsets from one shared base, so every form field and icon gets a distinct
	 * id. The status icon's id is one below the name field's id.
	 */
	private int cardNumberFieldId = 196611 + 2;
	// 卡号状态图标
	private int cardNumberViewId = 196611 - 1;
	// 输入框:姓名
	private static int nameFieldId = 196611;
	// 输入框:身份证号码
	static int idCardFieldId = 196611 + 1;
	// 输入框:密码
	int passwordFieldId = 196611 + 4;
	// 输入框(cvv)
	int cvvFieldId = 196611 + 14;
	
	// 帮助链接 
	private int helpLinkId = 196611 + 3;
	// 确认支付按钮
	private int confirmButtonId = 196611 + 6;
	// 输入框(有效期)
	int expiryFieldId = 196611 + 15;

	PopupKeyboard cvvKeyboard;
	// 有效期picker
	ExpiryPickerDialog expiryPicker;
	/**
	 * Set by updateCurrentDate just before the expiry picker is built. initialYear and currentYear
	 * always hold the same year, and initialMonth is 1-based.
	 */
	int initialYear;
	int initialMonth;
	int currentYear;
	// 接收页面传过来的银行信息
	private BankBean bankInfo;
	// 卡号是否校验通过
	private boolean cardNumberValid = false;
	// 支付请求
	PaymentRequest paymentRequest;
	// 确认支付 处理进度条
	private ProgressDialog pd;
	/**
	 * Handed this panel so its click can call back into it; it is attached to the help link in
	 * createHeaderRow.
	 */
	private View.OnClickListener helpListener = new HelpClickListener(this);

	/**
	 * One instance is shared by the CVV, expiry and password fields, so a touch on any of them
	 * goes through the same listener.
	 */
	private View.OnTouchListener touchListener = new ViewTouchListener(this);

	public PaymentFormView(DallanexActivity activity, ViewGroup contentGroup, int width,
			BankBean bankInfo, String cardType, String payType, String amount) {
		// The BasePanel text slots carry data, not just display text. headerText is the card type
		// that is compared with "1" and with the server's card type. subheaderText is the pay type
		// used for bank list matching. footerText is the amount passed to CardNumberFormatter.
		super(activity, contentGroup, width);
		this.bankInfo = bankInfo;
		this.headerText = cardType;
		this.subheaderText = payType;
		this.footerText = amount;
		this.cvvHelper = new CvvHelper(activity, this);
	}

	/**
	 * 创建 大编辑输入框
	 * 
	 * @param hint
	 *            编辑框提示语
	 */
	private View createCardNumberInput(String hint, int editTextId,
			int imageButtonId, int offsetX) {
		// The icon bitmap is decoded only to size the row. A nonzero offsetX sets the width to the
		// icon width plus offsetX (a 40 px icon with offsetX 20 gives 60 px). buildPaymentForm
		// passes 0, so there the row fills the width.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				ResourceIds.getDrawableId(activity, "ump_icon_right"));

		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(0 == offsetX ? createFillWidthParams()
				: createFixedWidthParams(bitmap.getWidth() + offsetX));
		layout.setOrientation(LinearLayout.HORIZONTAL);

		// Three quarters of layoutType, e.g. 480 gives 360.
		cardNumberEdit = createEditText(hint, editTextId, 3 * this.layoutType / 4);
		cardNumberEdit
				.addTextChangedListener(new CardNumberFormatWatcher(
						cardNumberEdit).getWatcher());

		// The phone input class brings up a numeric dial-pad style keyboard. Spaces in the text
		// are stripped later in fillPaymentRequest before the length check.
		cardNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		cardNumberEdit.setOnFocusChangeListener(new BankCardFocusListener(this));

		// Kept hidden until onHttpResult handles request 3. Every branch there sets its image to
		// right, wrong or help and makes it visible.
		cardNumberStatusIcon = new ImageButton(activity);
		cardNumberStatusIcon.setLayoutParams(createWrapBothParams());
		cardNumberStatusIcon.setId(imageButtonId);
		cardNumberStatusIcon.setBackgroundResource(ResourceIds.getDrawableId(
				activity, "ump_icon_help_11"));
		cardNumberStatusIcon.setVisibility(View.GONE);

		layout.addView(cardNumberEdit);
		layout.addView(cardNumberStatusIcon);

		return layout;
	}

	private ImageButton cardNumberStatusIcon;

	/**
	 * 创建头部界面(标题及帮助链接)
	 */
	private View createHeaderRow(String title, String helpText,
			int helpTextId, int lineBgId) {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(createMatchWrapParams());

		layout.addView(createLabel(title));
		// The help link is added only when the card type is "1".
		if ("1".equals(headerText)){
			layout.addView(createUnderlinedLink("如何查看各项信息?",
					new int[] {RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.CENTER_VERTICAL}, helpListener));
		}

		return layout;
	}

	/**
	 * 创建CVV 输入框
	 * 
	 * @param text
	 *            标签名称
	 * @param hint
	 *            编辑框提示语
	 * @param id
	 *            输入框id
	 */
	private View createCvvRow(String text, String hint, int id, int width) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(createFillWidthParams());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, DensityUtil.dipToPx(activity, 5.0F), 0,
				DensityUtil.dipToPx(activity, 5.0F));

		layout.addView(createText(text, Colors.labelText, FontSizes.normal));

		cvvEdit = createEditText(hint, id, width);
		cvvEdit.setOnTouchListener(touchListener);

		// With TYPE_NULL the system soft keyboard does not edit this field. fillPaymentRequest
		// validates the view's tag, not its text.
		cvvEdit.setInputType(InputType.TYPE_NULL);

		cvvEdit.addTextChangedListener(new CvvTextWatcher(this));
		layout.addView(cvvEdit);

		return layout;
	}

	/**
	 * 判断银行是否存在配置列表中
	 * 
	 * @param bankBin
	 *            银行BankID
	 * @param cardType
	 *            卡类型
	 */
	private boolean isBankInList(String bankBin, String cardType) {
		// Looks at every merchant bank list whose card type equals cardType and whose pay type
		// equals this panel's pay type. It returns true at the first bank whose bin id equals
		// bankBin. It returns false when there are no lists or no match.
		for (BankListInfo bankListInfo : activity.merchantInfo.getBankLists()) {
			if (bankListInfo.getCardType()
					.equals(cardType)
					&& bankListInfo.getPayType()
							.equals(this.subheaderText)) {
				for (BankBean bankBean : bankListInfo.getBankList()) {
					if (bankBin
							.equals(bankBean.getBinBankId())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 创建有效期 输入框
	 * 
	 * @param text
	 *            标签名称
	 * @param hint
	 *            编辑框提示语
	 * @param id
	 *            输入框id
	 */
	private View createExpiryRow(String text, String hint, int id, int height) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(createFillWidthParams());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, DensityUtil.dipToPx(activity, 5.0F), 0,
				DensityUtil.dipToPx(activity, 5.0F));

		layout.addView(createText(text, Colors.labelText, FontSizes.normal));

		expiryEdit = createEditText(hint, id, height);
		// Entry goes through the shared touch listener and the focus listener, which work with
		// showExpiryPicker. fillPaymentRequest later removes the "/" from the text.
		expiryEdit.setOnTouchListener(touchListener);
		expiryEdit.setOnFocusChangeListener(new ExpiryFocusListener(this));
		layout.addView(expiryEdit);

		return layout;
	}

	/**
	 * 创建姓名 输入框
	 * 
	 * @param text
	 *            标签名称
	 * @param hint
	 *            编辑框提示语
	 * @param id
	 *            输入框id
	 */
	private View createNameRow(String text, String hint, int id, int width) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(createFillWidthParams());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, DensityUtil.dipToPx(activity, 5.0F), 0,
				DensityUtil.dipToPx(activity, 5.0F));
		layout.addView(createText(text, Colors.labelText, FontSizes.normal));
		nameEdit = createEditText(hint, id, width);
		layout.addView(nameEdit);
		return layout;
	}

	/**
	 * 创建身份证号码 输入框
	 * 
	 * @param text
	 *            标签名称
	 * @param hint
	 *            编辑框提示语
	 * @param id
	 *            输入框id
	 */
	private View createIdCardRow(String text, String hint, int id, int width) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(createFillWidthParams());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, DensityUtil.dipToPx(activity, 5.0F), 0,
				DensityUtil.dipToPx(activity, 5.0F));
		layout.addView(createText(text, Colors.labelText, FontSizes.normal));
		idCardEdit = createEditText(hint, id, width);
		// Input is checked only on submit, against the 15-digit or 18-character patterns in
		// fillPaymentRequest.
		idCardEdit.setOnFocusChangeListener(new IdCardFocusListener(this));
		idCardEdit.setCursorVisible(true);
		idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));
		idCardEdit.setClickable(true);
		idCardEdit.setFocusable(true);
		layout.addView(idCardEdit);
		return layout;
	}

	/**
	 * 创建密码 输入框
	 * 
	 * @param text
	 *            标签名称
	 * @param hint
	 *            编辑框提示语
	 * @param id
	 *            输入框id
	 */
	private View createPasswordRow(String text, String hint, int id, int width) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(createFillWidthParams());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, DensityUtil.dipToPx(activity, 5.0F), 0,
				DensityUtil.dipToPx(activity, 5.0F));
		layout.addView(createText(text, Colors.labelText, FontSizes.normal));
		passwordEdit = createEditText(hint, id, width);
		// fillPaymentRequest reads the password from the tag, not the text. showPasswordKeyboard
		// clears both before opening the keyboard.
		passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		passwordEdit.setOnTouchListener(touchListener);
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		layout.addView(passwordEdit);
		return layout;
	}

	/**
	 * 显示支付进度框
	 */
	final void showProcessingDialog() {
		// The dialog cannot be cancelled by the user. It stays up until onHttpResult request 4 or
		// onHttpError cancels it and sets pd to null.
		pd = new ProgressDialog(activity);
		pd.setMessage("正在支付,请稍候...");
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * 创建输入界面(输入框)
	 */
	private View buildPaymentForm() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(createFillWidthParams());
		layout.setBackgroundResource(ResourceIds.getDrawableId(activity,
				"ump_part_content_bg"));
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.addView(createEditTextDefault(CardNumberFormatter.format(
				bankInfo.getBankName(), footerText, "卡号:"), FontSizes.normal));

		// This zero-size field takes focus while the form is built, so no visible input starts
		// focused.
		focusDummyEdit = createEditText("just for Focus", View.NO_ID, 0);
		focusDummyEdit.setClickable(true);
		focusDummyEdit.setFocusable(true);
		focusDummyEdit.requestFocus();
		focusDummyEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		focusDummyEdit.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		layout.addView(focusDummyEdit);

		// The codes are applied in the order they are listed. Tokens starting with "[" are
		// skipped, and "05", "08" and unknown codes add nothing. For example, "01,03,[07],02"
		// yields card number, expiry and CVV rows and leaves the password field null. A repeated
		// code builds a second row, and the field then refers to the last one.
		for (String operation : this.bankInfo.getPayElements().split(",")) {// 拆分要素
			if (operation.startsWith("[")) {// "["号开头的，不处理
				continue;
			}
			if (operation.equals("01")) {// 卡号
				layout.addView(createCardNumberInput("输入银行卡号", cardNumberFieldId,
						cardNumberViewId, 0));
			} else if (operation.equals("02")) {// cvv
				layout.addView(createCvvRow("安全码（CVVC/CVV2/CVN2）:",
						"卡背签名栏后三位", cvvFieldId, 2 * this.layoutType / 3));
			} else if (operation.equals("03")) {// 有效期
				layout.addView(createExpiryRow("有效期：", "选择有效期", expiryFieldId,
						layoutType / 2));
			} else if (operation.equals("04")) {// 姓名
				layout.addView(createNameRow("姓名:", "请输入您的身份证姓名", nameFieldId,
						2 * this.layoutType / 3));
			} else if (operation.equals("05")) {
			} else if (operation.equals("06")) {// 身份证号
				layout.addView(createIdCardRow("身份证号码:", "请输入您的身份证号码",
						idCardFieldId, 0));
			} else if (operation.equals("07")) {// 密码
				layout.addView(createPasswordRow("密码:", "请输入密码", passwordFieldId,
						2 * this.layoutType / 3));
			} else if (operation.equals("08")) {
			}
		}
		return layout;
	}

	/**
	 * 校验输入并填充支付请求
	 */
	final boolean fillPaymentRequest() {
		// 创建支付请求
		paymentRequest = new PaymentRequest();
		// paymentRequest is replaced at the start of every call and is fully filled only when the
		// method returns true.
		AppLogger.debug(logTag, "cardType----->" + headerText);
		paymentRequest.setCardType(headerText);
		paymentRequest.setMobileNo(activity.mobileNo);
		AppLogger
				.debug(logTag, "确认支付时手机号" + activity.mobileNo);
		paymentRequest.setPayMode("1");
		paymentRequest.setBinBankId(bankInfo.getBinBankId());
		paymentRequest.setMerId(this.activity.merchantInfo
				.getMerId());
		paymentRequest.setPayType(this.subheaderText);
		if (debug) {
			AppLogger
					.info(logTag, "发送支付请求");
		}
		// 银行卡号编辑框
		if (cardNumberEdit != null) {
			// After spaces are removed, the number must be 15 to 25 characters long, and the
			// server lookup must have set cardNumberValid. A 19-digit entry therefore passes only
			// after request 3 answered with a match.
			String cardNumber = cardNumberEdit.getText().toString()
					.replaceAll(" ", "");
			if (cardNumber.length() < 15 || cardNumber.length() > 25 || !cardNumberValid) {
				InputValidator.showToast(activity, "请输入正确的银行卡号");
				return false;
			}
			// Only the encrypted form of the number goes into the request, encrypted by
			// CryptoUtil.rsaEncrypt with the fixed hex string argument.
			String encodeCardNumber = CryptoUtil
					.rsaEncrypt(
							cardNumber,
							"30819F300D06092A864886F70D010101050003818D003081890281810092E0B4EE85A1EC525857EEDA96AB0070B1EFE456E85C560744883105C8303B9128FB114ADC63A3DE2C0D459582101AC9AAF1952E52B0D84DDA0841D020378EE519A290CE5EF6B566B6596B020823A3BEBDC60392EB3E4E79BFEB276634528331DBA18244DBF57EC4CF6C790FC6D1CDA8CCF9DB983D2FE642EF5EB38F8A258C890203010001");
			paymentRequest.setCardNo(encodeCardNumber);

			// The length check above guarantees at least 15 characters, so taking the final four
			// is always in range.
			paymentRequest.setCardLastFour(cardNumber.substring(cardNumber.length() - 4,cardNumber.length()));
		}

		// 有效期
		if (expiryEdit != null) {
			// The slash is stripped before validation, so "12/25" is checked and formatted as
			// "1225".
			String expiryString = expiryEdit.getText().toString()
					.replace("/", "");
			if (!InputValidator.isValidExpiry(activity, expiryString)) {
				return false;
			}
			paymentRequest.setValidDate(InputValidator.formatExpiry(expiryString));
		}

		// CVV/CVC
		if (cvvEdit != null) {
			// 获取CVV
			String currentCvvString = (String) cvvEdit
					.getTag();
			if (TextUtils.isEmpty(currentCvvString)
					|| !InputValidator
							.isNumeric(currentCvvString)
					|| currentCvvString.length() < 3) {
				InputValidator.showToast(activity, "请输入正确的信用卡安全码");
				cvvEdit.setText("");
				return false;
			}
			paymentRequest.setCvv2(currentCvvString);
		}
		// 姓名编辑框
		if (nameEdit != null) {
			// The name is only checked to be non-empty.
			String name = nameEdit.getText().toString();
			if (TextUtils.isEmpty(name)) {
				InputValidator.showToast(activity, "请输入姓名");
				return false;
			}
			paymentRequest.setCardHolder(name);
		}

		// 身份证号码编辑框
		if (idCardEdit != null) {
			String idCard = idCardEdit.getText().toString().toUpperCase();

			// The ID number is upper-cased first, so a trailing x matches as X. Fifteen digits, or
			// seventeen digits plus a final digit or X, are accepted.
			Pattern p15 = Pattern.compile("[0-9]{15}");
			Pattern p17 = Pattern.compile("[0-9]{17}[0-9xX]");

			// matches() requires the whole string to fit, so leading or trailing spaces make the
			// ID fail. Identity type "1" is always sent with it.
			Matcher m15 = p15.matcher(idCard);
			Matcher m17 = p17.matcher(idCard);

			boolean b15 = m15.matches();
			boolean b17 = m17.matches();

			if (!b15 && !b17) {
				InputValidator.showToast(activity, "请输入正确的身份证号码");
				return false;
			}
			paymentRequest.setIdentityCode(idCard);
			paymentRequest.setIdentityType("1");
		}

		// 密码
		if (passwordEdit != null) {
			// A null tag means nothing was entered through the keyboard. Otherwise the tag must be
			// exactly six digits. The password is then encrypted with a different fixed hex string
			// than the card number.
			String password = (String) passwordEdit
					.getTag();
			if (password == null) {
				InputValidator.showToast(activity, "请输入正确的密码");
				return false;
			}

			Pattern p6 = Pattern.compile("[0-9]{6}");
			Matcher m6 = p6.matcher(password);
			boolean b6 = m6.matches();
			if (!b6) {
				InputValidator.showToast(activity, "请输入正确的密码");
				return false;
			}
			paymentRequest.setPassword(CryptoUtil
					.rsaEncrypt(
							password,
							"30819F300D06092A864886F70D010101050003818D003081890281810096A5613621A65608FE99C739A29F8C72C5C017A074C2122C1A62347FBE868CF909BE7CE93812FC511310585B99D0DDFC49D13D5E1B5E0C03EB3A85535342608BD4628EF6C66BE08064D94A9CED71C51F454587A146901B2DCCCEE84C5DD8DC08BCF412716079A176AF0478964CBFC50A6ADD7183CDC453C211E6008DAA85665D0203010001"));
		}

		// The trade number is set last, so it is present only when every check has passed.
		paymentRequest.setTradeNo(this.activity.tradeNo);

		return true;

	}

	/**
	 * 设置界面
	 */
	@Override
	protected void fillContent(LinearLayout contentLayout) {
		// 头部(标题信息)
		contentLayout.addView(createHeaderRow("填写支付信息","如何查看各项信息?",helpLinkId,FontSizes.large));
		// 输入框
		contentLayout.addView(buildPaymentForm());
		// 确认支付button
		confirmButton = (Button) createButton(confirmButtonId, "确认支付",0);
		// The button is kept in a field so the response handlers can make it clickable again after
		// a reply or an error.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		contentLayout.addView(confirmButton);
	}

	@Override
	public void onHttpResult(HttpResponse response) {
		// Replies that arrive after the activity starts finishing are dropped.
		if (activity.isFinishing()) {
			return;// 如果已经退出,则不处理返回信息
		}
		String result = (String) response.content;
		AppLogger.debug(logTag, "request.requestId:" + response.requestId
				+ "----" + result.replaceAll("\n", "   "));
		switch (response.requestId) {
		case 3:
			// A lookup counts only when retCode is "0000". Any other code marks the card wrong and
			// not valid.
			Map<String, Object> m = HttpDataRecUtil.getData(result);
			if ("0000".equals((String) m.get("retCode"))) {
				String binBankId = (String) m
						.get("binBankId");
				AppLogger
						.debug("getbankName", binBankId + "-----"
								+ this.bankInfo.getBankName());
				// The server's card type "2" is treated as "1" before it is compared with this
				// panel's card type.
				String temp_cardType = (String) m.get("cardType");
					if(!TextUtils.isEmpty(temp_cardType) && "2".equals(temp_cardType)){
						temp_cardType = "1";
					}
				// If the types match and the bin equals this bank's bin, the icon is right and the
				// card is valid. If the bin is another bank in the merchant's lists for this type
				// and pay type, the icon is help and the card is still valid. Otherwise the icon
				// is wrong and the card is not valid.
				if (temp_cardType.equals(this.headerText)) {

					if (this.bankInfo.getBinBankId().equals(
							binBankId)) {
						cardNumberStatusIcon.setBackgroundResource(ResourceIds
								.getDrawableId(activity, "ump_icon_right"));
						cardNumberValid = true;
					} else {
						if (!isBankInList(binBankId, temp_cardType)) {
							cardNumberStatusIcon
									.setBackgroundResource(ResourceIds.getDrawableId(
											activity, "ump_icon_wrong"));
							AppLogger
									.debug(logTag, "银行卡号正确，此卡在当前支付方式下不支持");
							cardNumberValid = false;
						}
						else {
							cardNumberStatusIcon
									.setBackgroundResource(ResourceIds.getDrawableId(
											activity, "ump_icon_help_11"));
							cardNumberValid = true;
						}
					}
					

				} else {
					cardNumberStatusIcon.setBackgroundResource(ResourceIds.getDrawableId(
							activity, "ump_icon_wrong"));
					AppLogger.debug(logTag, "卡号输入错误");
					cardNumberValid = false;
				}
			} else {
				cardNumberStatusIcon.setBackgroundResource(ResourceIds.getDrawableId(
						activity, "ump_icon_wrong"));
				AppLogger.debug(logTag, "卡号输入错误");
				cardNumberValid = false;
			}
			cardNumberStatusIcon.setVisibility(View.VISIBLE);
			break;
		case 4:
			AppLogger
					.debug(logTag, "确认支付-->" + result);
			// The dialog is cleared only if it is still up, and the confirm button is re-enabled
			// along with it.
			if (pd != null) {
				pd.cancel();
				pd = null;
				confirmButton.setClickable(true);
			}
			Map<String, Object> map = HttpDataRecUtil.getData(result);
			// 获取支付结果
			ReceiveResult paymentResult = HttpDataRecUtil
					.ReceiveMaptoBean(map);
			// Any existing child with id 2 is removed before the result panel is added.
			View tempView = contentGroup.findViewById(2);
			if (tempView != null) {
				contentGroup.removeView(tempView);
			}
			BasePanel paymentResultView = new PaymentResultView(activity,
					contentGroup, layoutType, paymentResult.getRetCode(),
					paymentResult.getRetMsg()).build();
			contentGroup.addView(paymentResultView);
			// This panel leaves the history stack, the result panel is added to it, and the back
			// button is hidden.
			DallanexActivity.stackHistoryViews
					.remove(this.activity.getCurrentPanel());
			// 增加到HISTORY
			activity.addToHistory(paymentResultView);
			// 隐藏返回键
			if (DallanexActivity.backButton
					.getVisibility() != View.GONE) {
				DallanexActivity.backButton
						.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(HttpResponse response) {
		// Errors leave the card status icon and cardNumberValid unchanged, so a failed lookup
		// keeps the previous check result.
		if (pd != null) {
			pd.cancel();
			pd = null;
			confirmButton.setClickable(true);
		}
	}

	/**
	 * 支付时 focusDummyEdit 作为焦点
	 */
	EditText focusDummyEdit;

	// 姓名
	private EditText nameEdit;

	CvvHelper cvvHelper;

	/**
	 * 弹出有效期控件
	 */
	final void showExpiryPicker() {
		// The date is refreshed on each call. A new picker is built only when none is showing, so
		// repeated touches do not stack dialogs.
		updateCurrentDate();
		if (expiryPicker == null || !expiryPicker.isShowing()) {
			expiryPicker = new ExpiryPickerDialog(activity,
					initialYear, currentYear, initialMonth,
					new DatePickedListener(this));
			expiryPicker
					.setOnDismissListener(new DatePickerDismissListener(this));
			expiryPicker.show();
		}
	}

	/**
	 * 设置当前的年 月
	 */
	final void updateCurrentDate() {
		// Date.getYear counts years from 1900 and getMonth is zero-based, which is why 1900 and 1
		// are added.
		Date date = new Date(System.currentTimeMillis());
		initialYear = date.getYear() + 1900;
		currentYear = date.getYear() + 1900;
		initialMonth = date.getMonth() + 1;
	}

	/**
	 * 密码键盘
	 */
	final void showPasswordKeyboard() {
		// Any open keyboard is closed and discarded, and the text and tag are cleared so each
		// entry starts empty. A keyboard that exists but is not showing is reused.
		passwordEdit.requestFocusFromTouch();
		AppLogger.debug(logTag, "onTouch --> input_password_edit");
		if (passwordKeyboard != null && passwordKeyboard.isShowing()) {
			AppLogger.debug(logTag, "onTouch --> dw != null && dw.isShowing()");
			passwordKeyboard.dismiss();
			passwordKeyboard = null;
		}
		passwordEdit.setText("");
		passwordEdit.setTag(null);
		if (passwordKeyboard == null) {
			passwordKeyboard = new PasswordKeyboard(activity,
					passwordEdit, passwordEdit, activity, true);
		}
		passwordKeyboard.show();
	}

}
