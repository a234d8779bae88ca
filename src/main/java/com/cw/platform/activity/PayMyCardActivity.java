/*
 * Lets the user pick a top-up amount for one payment channel, shows what that amount converts to,
 * and submits the order. onCreate reads the PayType extra. initViews fills up to twelve amount
 * radios from stored pay points, initSelection sets the title and channel rate and preselects an
 * amount, and bindListeners wires the clicks; each step uses views or data set by the step before
 * it. The amount and rate fields are shared by the rate hint, the confirm dialog and startPayment,
 * which all derive the shown value the same way. After a successful order, the response goes to a
 * channel-specific screen or to the UnionPay plugin.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.PayItemLoader;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.PayChannel2;
import com.cw.platform.model.PayPoint;
import com.cw.platform.model.PayType;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.response2.ResponsePayPoints;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.unionpay.UPPayAssistEx;

import java.util.List;

/**
 * Clicks on the back and pay buttons arrive through onClick, while the amount radios use
 * radioClickListener instead.
 */
public class PayMyCardActivity extends BaseDialogActivity implements
		OnClickListener {
	private static final String TAG = PayMyCardActivity.class.getSimpleName();
	/** intent中value的key标识 */
	public static final String EXTRA_NET_TYPE = "intent_net_type";
	private static final int TYPE_ALIPAY = 2;
	private static final int INVALID_VALUE = -1;
	/**
	 * Channel chosen by the caller. initSelection switches on it, so the extra must be present; a
	 * null value makes that switch throw NullPointerException.
	 */
	private PayType payType;
	private Button backButton, hiddenButton, submitButton;
	private TextView rateText, titleView;
	private EditText amountInput;
	private RadioButton amountRadio1, amountRadio2, amountRadio3,
			amountRadio4, amountRadio5, amountRadio6, amountRadio7,
			amountRadio8, amountRadio9, amountRadio10, amountRadio11,
			amountRadio12;
	/**
	 * Selected amount in whole units, kept as text. The value "0" means nothing payable and blocks
	 * submission. It is set from a radio label or from the custom input, and parsed with
	 * Float.parseFloat wherever a value is computed.
	 */
	private String amount = "0";
	/**
	 * Per-channel multiplier from getRecordRate, applied before the config-wide rate. It stays 1.0
	 * when the channel is not listed in the config.
	 */
	private float rate = 1.0f;
	/**
	 * The same twelve radios in layout order, so an index here matches an index into the pay point
	 * list.
	 */
	RadioButton amountRadios[] = null;
	ResponsePayPoints payItemList;
	/**
	 * Number of pay points parsed in initViews. Only the first min(optionCount, 12) radios are
	 * shown.
	 */
	private int optionCount = 1;
	/**
	 * Index into the pay point list for the chosen amount, read by startPayment. It stays 0 unless
	 * a radio click or the preselection in initSelection changes it.
	 */
	private int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE must be requested before setContentView, which is why the window setup
		// comes before the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (getIntent() != null) {
			payType = (PayType) getIntent()
					.getSerializableExtra(EXTRA_NET_TYPE);
		}
		setContentView(LayoutIds.layoutLayoutEpayNet);
		initViews();
		// initSelection reads views and pay points filled by initViews, and bindListeners needs
		// every view found, so these three calls keep this order.
		initSelection();
		bindListeners();
		Log.i("PayMyCardActivity", "oncreate");
	}

	private void initViews() {
		Log.i("PayMyCardActivity", "init1111111111111111");
		titleView = (TextView) findViewById(ViewIds.idCwTitleContentTv);
		backButton = (Button) findViewById(ViewIds.idCwTitleLeftBtn);
		hiddenButton = (Button) findViewById(ViewIds.idCwTitleRightBtn);
		hiddenButton.setVisibility(View.INVISIBLE);
		backButton.setText(StringIds.stringCwBack);
		Log.i("PayMyCardActivity", "init22222222222222222222222222");
		amountRadio1 = (RadioButton) findViewById(ViewIds.idCwPayNet5Rb);
		amountRadio2 = (RadioButton) findViewById(ViewIds.idCwPayNet10Rb);
		amountRadio3 = (RadioButton) findViewById(ViewIds.idCwPayNet20Rb);
		amountRadio4 = (RadioButton) findViewById(ViewIds.idCwPayNet30Rb);
		amountRadio5 = (RadioButton) findViewById(ViewIds.idCwPayNet50Rb);
		amountRadio6 = (RadioButton) findViewById(ViewIds.idCwPayNet100Rb);
		amountRadio7 = (RadioButton) findViewById(ViewIds.idCwPayNet200Rb);
		amountRadio8 = (RadioButton) findViewById(ViewIds.idCwPayNet300Rb);
		amountRadio9 = (RadioButton) findViewById(ViewIds.idCwPayNet500Rb);
		amountRadio10 = (RadioButton) findViewById(ViewIds.idCwPayNet1000Rb);
		amountRadio11 = (RadioButton) findViewById(ViewIds.idCwPayNet1500Rb);
		amountRadio12 = (RadioButton) findViewById(ViewIds.idCwPayNet2000Rb);
		Log.i("PayMyCardActivity", "init33333333333333333333333333333");
		// All radios start hidden. The loop below reveals one per pay point, so unused slots stay
		// invisible.
		amountRadio1.setVisibility(View.INVISIBLE);
		amountRadio2.setVisibility(View.INVISIBLE);
		amountRadio3.setVisibility(View.INVISIBLE);
		amountRadio4.setVisibility(View.INVISIBLE);
		amountRadio5.setVisibility(View.INVISIBLE);
		amountRadio6.setVisibility(View.INVISIBLE);
		amountRadio7.setVisibility(View.INVISIBLE);
		amountRadio8.setVisibility(View.INVISIBLE);
		amountRadio9.setVisibility(View.INVISIBLE);
		amountRadio10.setVisibility(View.INVISIBLE);
		amountRadio11.setVisibility(View.INVISIBLE);
		amountRadio12.setVisibility(View.INVISIBLE);
		Log.i("PayMyCardActivity", "init4444444444444444444444444444444444");

		// 充值选项初始化
		String result = AccountManager.getPayPointData(this);
		// Pay point data comes from the locally stored string rather than a fresh request, and the
		// size of its list decides how many amount options appear.
		payItemList = PayItemLoader.parse(result);
		optionCount = payItemList.getPayPoints().size();
		amountRadios = new RadioButton[] { amountRadio1, amountRadio2,
				amountRadio3, amountRadio4, amountRadio5, amountRadio6,
				amountRadio7, amountRadio8, amountRadio9, amountRadio10,
				amountRadio11, amountRadio12 };
		// Pay points beyond twelve are ignored: with 15 pay points only the first 12 get a label.
		// For example, an amount of 50 is shown as "50" followed by the unit string.
		for (int i = 0; i < optionCount; i++) {
			if (i >= amountRadios.length)
				break;
			PayPoint record = (PayPoint) payItemList.getPayPoints().get(i);
			amountRadios[i].setText(record.getAmount() + getString(StringIds.stringCwYuan).toString());
			amountRadios[i].setVisibility(View.VISIBLE);
		}

		rateText = (TextView) findViewById(ViewIds.idCwPayNetRateTv);
		amountInput = (EditText) findViewById(ViewIds.idCwPayNetCustomEt);
		// Custom amount entry is hidden, though its TextWatcher is still attached in
		// bindListeners.
		amountInput.setVisibility(View.INVISIBLE);
		submitButton = (Button) findViewById(ViewIds.idCwPayNetGoPayBtn);
	}

	private void initSelection() {
		// Enum values other than the four listed leave the title as the layout set it.
		switch (payType) {
		case alipay:
			titleView.setText(StringIds.stringCwPayAlipay);
			break;
		case tenpay:
			titleView.setText(StringIds.stringCwPayTenpay);
			break;
		case unionpay:
			titleView.setText(StringIds.stringCwPayUnionpay);
			break;
		case mycard:
			titleView.setText(StringIds.stringCwPayMycard);
			break;
		default:
			break;
		}
		// The rate must be set before onRadioSelected, because buildRateHint multiplies by it.
		rate = getRecordRate();
		// By default the first radio is checked and its amount becomes the current amount, with
		// selectedIndex left at 0.
		setFirstChecked(true);
		onRadioSelected(amountRadio1);

		// When a positive preset charge exists, the first radio whose label amount is at least
		// that charge is chosen. Example: labels 10, 30 and 50 with a charge of 25 give 10 < 25,
		// then 30 >= 25, so the second radio and index 1. A label that fails to parse counts as 0.
		if (GlobalConfig.charge > 0) {
			setFirstChecked(false);
			if (GlobalConfig.charge <= parseRadioAmount(amountRadio1)) {
				amountRadio1.setChecked(true);
				onRadioSelected(amountRadio1);
				selectedIndex = 0;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio2)) {
				amountRadio2.setChecked(true);
				onRadioSelected(amountRadio2);
				selectedIndex = 1;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio3)) {
				amountRadio3.setChecked(true);
				onRadioSelected(amountRadio3);
				selectedIndex = 2;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio4)) {
				amountRadio4.setChecked(true);
				onRadioSelected(amountRadio4);
				selectedIndex = 3;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio5)) {
				amountRadio5.setChecked(true);
				onRadioSelected(amountRadio5);
				selectedIndex = 4;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio6)) {
				amountRadio6.setChecked(true);
				onRadioSelected(amountRadio6);
				selectedIndex = 5;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio7)) {
				amountRadio7.setChecked(true);
				onRadioSelected(amountRadio7);
				selectedIndex = 6;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio8)) {
				amountRadio8.setChecked(true);
				onRadioSelected(amountRadio8);
				selectedIndex = 7;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio9)) {
				amountRadio9.setChecked(true);
				onRadioSelected(amountRadio9);
				selectedIndex = 8;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio10)) {
				amountRadio10.setChecked(true);
				onRadioSelected(amountRadio10);
				selectedIndex = 9;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio11)) {
				amountRadio11.setChecked(true);
				onRadioSelected(amountRadio11);
				selectedIndex = 10;
			} else if (GlobalConfig.charge <= parseRadioAmount(amountRadio12)) {
				amountRadio12.setChecked(true);
				onRadioSelected(amountRadio12);
				selectedIndex = 11;
			} else {
				amountRadios[optionCount - 1].setChecked(true);
				onRadioSelected(amountRadios[optionCount - 1]);
				selectedIndex = optionCount - 1;
			}
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		amountRadio1.setOnClickListener(radioClickListener);
		amountRadio2.setOnClickListener(radioClickListener);
		amountRadio3.setOnClickListener(radioClickListener);
		amountRadio4.setOnClickListener(radioClickListener);
		amountRadio5.setOnClickListener(radioClickListener);
		amountRadio6.setOnClickListener(radioClickListener);
		amountRadio7.setOnClickListener(radioClickListener);
		amountRadio8.setOnClickListener(radioClickListener);
		amountRadio9.setOnClickListener(radioClickListener);
		amountRadio10.setOnClickListener(radioClickListener);
		amountRadio11.setOnClickListener(radioClickListener);
		amountRadio12.setOnClickListener(radioClickListener);
		// Typed amounts: a leading zero clears the field, which fires this watcher again with
		// empty text. Text that is empty or not an integer sets amount to "0". Any typed value
		// unchecks every radio but leaves selectedIndex unchanged.
		amountInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String amountStr = amountInput.getText().toString();
				if (amountStr.startsWith("0")) {
					amountInput.setText("");
				} else {
					setFirstChecked(false);

					int money = 0;
					try {
						money = Integer.parseInt(amountStr);
					} catch (Exception e) {
					}
					amount = String.valueOf(money);
					rateText.setText(buildRateHint());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every click, including back.
		hideKeyboard();
		if (v.equals(backButton)) {
			finish();

		} else if (v.equals(submitButton)) {
			amountInput.clearFocus();
			// "0" covers both the case where nothing is selected and an unparsable custom entry.
			if ("0".equals(amount)) {
				showToast(getString(
						StringIds.stringCwTipInputAmountInForce).toString());
			} else {
				// Amounts below the configured minimum are rejected before any dialog is shown.
				// The comparison is done in float, so "5" against a minimum of 10 stops here.
				if (Float.parseFloat(amount) < AccountManager.getConfig(this)
						.getLeastCustomBill()) {
					showToast(getString(StringIds.stringCwTipPayMin)
							.toString()
							+ AccountManager.getConfig(this).getLeastCustomBill()
							+ getString(StringIds.stringCwYuan).toString()
							+ "！");
					return;

				}

				// Shown value: amount times the channel rate, floored, then multiplied by the
				// config rate and truncated. Example: amount 30, channel rate 0.95 and config rate
				// 10 give 28.5, floored to 28, then 280, shown as "280" plus the currency. The
				// decrement only affects negative products, since the int cast already rounds
				// positive values down.
				float fRealResult = Float.parseFloat(amount) * rate;
				int iRateResult = (int) fRealResult;
				if (iRateResult > fRealResult) {
					iRateResult = iRateResult - 1;
				}
				fRealResult = iRateResult
						* AccountManager.getConfig(this).getRate();

				final String subjectTip = String.valueOf((int) fRealResult)
						+ AccountManager.getConfig(this).getCurrency();
				// Payment starts only from the confirm button; cancel only dismisses, leaving the
				// selection as it was.
				showIconDialog(0, getString(StringIds.stringCwTipConfirmPay)
						.toString(), getResources().getString(
						StringIds.stringCwPayTipDetail, amount, subjectTip),
						getString(StringIds.stringCwSure).toString(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startPayment();
							}
						}, getString(StringIds.stringCwCancel)
								.toString(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			}

		}
	}

	/**
	 * 调用充值接口
	 */
	private void startPayment() {

		// Repeats the confirm dialog's derivation so that the order subject matches the value the
		// user confirmed.
		showLoading(getString(StringIds.stringCwTipPaying).toString());
		float fRealResult = Float.parseFloat(amount) * rate;

		int iRateResult = (int) fRealResult;
		if (iRateResult > fRealResult) {
			iRateResult = iRateResult - 1;
		}
		fRealResult = iRateResult
				* AccountManager.getConfig(this)
						.getRate();
		String subject = String.valueOf((int) fRealResult)
				+ AccountManager.getConfig(this).getCurrency();
		PayPoint selectedPoint = (PayPoint) payItemList.getPayPoints().get(selectedIndex);
		// Order request: amount goes as the selected value, subject as the converted value with
		// its currency, and GlobalConfig.charge as a string. Results arrive in the callback below.
		ApiRequests.pay(this,
				AccountManager.getLogin(this).getUserId(), AccountManager
						.getLogin(this).getSessionId(), payType,
				ChargeType.other, subject, AccountManager.getServerId(), amount, GlobalConfig.charge+"",
				"", "", PayCenterActivity.getCustomInfo(), "0",
				new ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse2 response) {

						dismissLoading();
						// For every channel except UnionPay, the whole activity stack is closed
						// before the next screen opens. UnionPay keeps this activity, which
						// launches the plugin and receives onActivityResult.
						if (!PayType.unionpay.equals(payType)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ActivityStack.finishAll();
								}
							});
						}
						// Only a ResponsePay carries the order details. Each channel gets the same
						// five extras and its own target screen.
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							Intent intent = new Intent();
							intent.putExtra("url", pay.getUrl());
							intent.putExtra("param", pay.getParameter());
							intent.putExtra("callback", pay.getCallback());
							intent.putExtra("orderno", pay.getOrdernum());
							intent.putExtra("method", pay.getMethod());
							if (PayType.alipay.equals(payType)) {
								intent.setClass(PayMyCardActivity.this,
											AliPayActivity.class);
								startActivity(intent);
							} else if (PayType.tenpay.equals(payType)) {
								intent.putExtra(
										"titlename",
										getString(
												StringIds.stringCwPayAlipay)
												.toString());
								intent.setClass(PayMyCardActivity.this,
										TenpayActivity.class);
								startActivity(intent);
							} else if (PayType.mycard.equals(payType)) {
								// MyCard reuses TenpayActivity with a fixed title.
								intent.putExtra("titlename", "MyCard");
								intent.setClass(PayMyCardActivity.this,
										TenpayActivity.class);
								startActivity(intent);
							} else if (PayType.unionpay.equals(payType)) {
								Logger.info(TAG, "unionpay="
										+ pay.getOrdernum());
								startUnionPay(pay.getOrdernum());
							}
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						// The Alipay request error message takes the channel display name as a
						// format argument; other codes map straight to their own message.
						if (ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode) {
							showMessageDialog(getString(
									ErrorCodes
											.getMessageResId(ErrorCodes.ERROR_REQUEST_ALIPAY),
									PayType.getDisplayName(payType))
									.toString());
						} else {
							showMessageDialog(getString(
									ErrorCodes.getMessageResId(errorCode))
									.toString());
						}
					}

				});

	}

	/**
	 * 默认选中充值金额
	 */
	private void setFirstChecked(boolean isCustom) {
		// Despite the parameter name, true checks the first radio and false unchecks it. Radios 2
		// to 12 are unchecked either way, so at most the first stays checked.
		if (isCustom) {
			amountRadio1.setChecked(true);
		} else {
			amountRadio1.setChecked(false);
		}
		amountRadio2.setChecked(false);
		amountRadio3.setChecked(false);
		amountRadio4.setChecked(false);
		amountRadio5.setChecked(false);
		amountRadio6.setChecked(false);
		amountRadio7.setChecked(false);
		amountRadio8.setChecked(false);
		amountRadio9.setChecked(false);
		amountRadio10.setChecked(false);
		amountRadio11.setChecked(false);
		amountRadio12.setChecked(false);

	}

	/**
	 * 充值金额选择监听
	 */
	private OnClickListener radioClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The input is cleared first because setText fires the TextWatcher, which resets
			// amount to "0". Running onRadioSelected afterwards lets the radio's amount win.
			amountInput.setText("");
			amountInput.clearFocus();
			hideKeyboard();
			setFirstChecked(false);
			// Each branch keeps three things in step: the checked radio, amount via
			// onRadioSelected, and a selectedIndex that matches the radio's position in
			// amountRadios.
			if (v.equals(amountRadio1)) {
				amountRadio1.setChecked(true);
				onRadioSelected(amountRadio1);
				selectedIndex = 0;
			} else if (v.equals(amountRadio2)) {
				amountRadio2.setChecked(true);
				onRadioSelected(amountRadio2);
				selectedIndex = 1;
			} else if (v.equals(amountRadio3)) {
				amountRadio3.setChecked(true);
				onRadioSelected(amountRadio3);
				selectedIndex = 2;
			} else if (v.equals(amountRadio4)) {
				amountRadio4.setChecked(true);
				onRadioSelected(amountRadio4);
				selectedIndex = 3;
			} else if (v.equals(amountRadio5)) {
				amountRadio5.setChecked(true);
				onRadioSelected(amountRadio5);
				selectedIndex = 4;
			} else if (v.equals(amountRadio6)) {
				amountRadio6.setChecked(true);
				onRadioSelected(amountRadio6);
				selectedIndex = 5;
			} else if (v.equals(amountRadio7)) {
				amountRadio7.setChecked(true);
				onRadioSelected(amountRadio7);
				selectedIndex = 6;
			} else if (v.equals(amountRadio8)) {
				amountRadio8.setChecked(true);
				onRadioSelected(amountRadio8);
				selectedIndex = 7;
			} else if (v.equals(amountRadio9)) {
				amountRadio9.setChecked(true);
				onRadioSelected(amountRadio9);
				selectedIndex = 8;
			} else if (v.equals(amountRadio10)) {
				amountRadio10.setChecked(true);
				onRadioSelected(amountRadio10);
				selectedIndex = 9;
			} else if (v.equals(amountRadio11)) {
				amountRadio11.setChecked(true);
				onRadioSelected(amountRadio11);
				selectedIndex = 10;
			} else if (v.equals(amountRadio12)) {
				amountRadio12.setChecked(true);
				onRadioSelected(amountRadio12);
				selectedIndex = 11;
			}

		}
	};

	/**
	 * 由选中充值项确定充值金额
	 */
	private void onRadioSelected(RadioButton checkRb) {
		// Amount is the label text before the unit string. Example: "100" plus the unit splits to
		// {"100"}, so amount becomes "100". split treats the unit as a regular expression. When
		// the split yields no parts, amount falls back to "0".
		String bill = checkRb.getText().toString();
		String strs[] = bill.split(getString(StringIds.stringCwYuan).toString());
		if (strs != null && strs.length > 0) {
			amount = strs[0];
		} else {
			amount = "0";
		}
		Logger.info(TAG, "选择金额=" + amount);
		rateText.setText(buildRateHint());
	}

	private int parseRadioAmount(RadioButton button) {
		// Unlike onRadioSelected, replace removes the unit literally. A label that still fails
		// Integer.parseInt, such as an empty one, yields 0.
		String amountStr = button.getText().toString();
		int money = 0;
		try {
			money = Integer.parseInt(amountStr.replace(getString(StringIds.stringCwYuan)
					.toString(), ""));
		} catch (Exception e) {
			Logger.info(TAG, "按钮获取金额失败。");
		}
		return money;
	}

	/**
	 * 获取汇率说明
	 */
	private Spannable buildRateHint() {
		// This line reads the rate field: the local String named rate is declared further down and
		// shadows the field only from that point on.
		float fRealResult = Float.parseFloat(amount) * rate;
		int iRateResult = (int) fRealResult;
		if (iRateResult > fRealResult) {
			iRateResult = iRateResult - 1;
		}
		String rate = String.valueOf((int) (iRateResult * AccountManager
				.getConfig(this).getRate()));
		String str = getResources().getString(StringIds.stringCwPayRateBill,
				amount, rate, AccountManager.getConfig(this).getCurrency());
		// The red span covers the first place the converted value appears in the formatted text,
		// from start to start plus its length.
		int start = str.indexOf(rate);
		Spannable rateSp = new SpannableString(str);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				Color.RED);
		rateSp.setSpan(foregroundColorSpan, start,
				start + rate.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity, meaning those not consumed by a child view, hide the
		// soft keyboard.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles a result carrying a "pay_result" extra. The values success, fail and cancel each
		// pick a message, matched ignoring case, and any other value shows an empty toast. In each
		// case the whole activity stack is then closed.
		if (data != null) {
			String str = data.getExtras().getString("pay_result");

			String msg = "";
			if (str.equalsIgnoreCase("success")) {
				msg = getString(StringIds.stringCwTipPaySuccess)
						.toString();
			} else if (str.equalsIgnoreCase("fail")) {
				msg = getString(StringIds.stringCwTipMycardPayFail)
						.toString();
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = getString(StringIds.stringCwTipMycardPayCancel)
						.toString();
			}
			showToast(msg);
			runOnUiThread(new Runnable() {


				@Override
				public void run() {
					ActivityStack.finishAll();
				}
			});
		}
	}

	/**
	 * 启动银联支付，插件缺失或需升级时提示安装
	 */
	private void startUnionPay(final String ordernum) {
		// Posted to the UI thread because it shows UI and is reached from the payment callback.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int ret = UPPayAssistEx.startPay(PayMyCardActivity.this, null,
						null, ordernum, "00");
				// Return codes 2 and -1 lead to an install prompt; other codes get no handling
				// here.
				if (ret == 2 || ret == -1) {
					Log.e(TAG, " plugin not found or need upgrade!!!");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PayMyCardActivity.this);
					builder.setTitle(StringIds.stringCwPromt);
					builder.setMessage(getString(StringIds.stringCwTipInstallUnionpay)
							.toString());

					// The negative button carries the confirm label and installs the plugin, while
					// the positive button carries the cancel label and only dismisses.
					builder.setNegativeButton(
							getString(StringIds.stringCwSure)
									.toString(),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									UPPayAssistEx
											.installUPPayPlugin(PayMyCardActivity.this);
									dialog.dismiss();
								}
							});

					builder.setPositiveButton(
							getString(StringIds.stringCwCancel)
									.toString(),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});
	}

	private float getRecordRate() {
		// Returns the rate of the first configured channel whose type id maps to payType, or 1
		// when none does. Example: channels for alipay at 1.0 and mycard at 0.9 give 0.9 when
		// payType is mycard.
		List<PayChannel2> records = AccountManager
				.getConfig(this).getPayTypes();
		float fRate = 1f;
		for (int i = 0; i < records.size(); i++) {
			PayChannel2 record = records.get(i);
			if (payType == PayType.fromType(record.getTypeId())) {
				fRate = record.getRate();
				break;
			}
		}
		return fRate;
	}

}
