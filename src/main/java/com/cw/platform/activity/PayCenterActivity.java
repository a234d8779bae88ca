/*
 * Runs the in-game recharge screen. It reads the requested charge, server id and custom order info
 * from the launching intent, picks a pay channel from the account config, and swaps one of several
 * pre-inflated panels into contentLayout according to payType: online gateway, prepaid card, SMS
 * bill, e-coin balance or a web page. Amount buttons, the custom amount field and the voucher
 * dialog all write the shared fields payBill, voucherAmount, chargeAmount and chargeRate, which
 * the span builders read to redraw the bill and coin labels. Submitting calls ApiRequests.pay to
 * create an order, then hands the reply to a channel-specific step that ends in the done screen or
 * an error dialog. onCreate must run initViews, initPayState and bindListeners in that order, and
 * the amount watcher is attached only in onResume.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.paypalm.pppayment.PPInterface;
import cn.paypalm.pppayment.global.ResponseDataToMerchant;

import com.alipay.android.app.encrypt.Rsa;
import com.alipay.android.app.pay.PayTask;
import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.PayTypeAdapter2;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.dialog.VoucherDialog;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.MsgBillList;
import com.cw.platform.model.PayChannel2;
import com.cw.platform.model.PayType;
import com.cw.platform.model.Voucher;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.pay.PayCoordinator;
import com.cw.platform.pay.PayExecutor;
import com.cw.platform.pay.PayListener;
import com.cw.platform.pay.PayTipMapper;
import com.cw.platform.pay.SubmitResult;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseEpayBalance;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.response2.ResponseMsgBills;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.response2.UserVoucherInfo;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.ui.WebContentLayout;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the submit buttons, operator switches, menu, phone labels, intro link, e-coin actions and
 * voucher rows use this class as their click listener; the amount radio buttons have per-panel
 * listeners. Several fields are static and survive between instances, which is why initPayState
 * resets them.
 */
public class PayCenterActivity extends BaseDialogActivity implements
		View.OnClickListener {
	public static final String EXTRA_CUSTOM_INFO = "custom_info"; // 自定义字符串
	public static final String EXTRA_SERVER_ID = "server_id"; // 服务器
	public static final String EXTRA_CHARGE = "charge"; // 充值金额
	private static final int noValue = -1;
	private static final int ticketPeriod = 2;
	/**
	 * SMS billing points for the current SIM. initPayState replaces this with an empty list so the
	 * SMS panel fetches it again, and requestMsgBills fills it. Index i pairs with
	 * rechargeRadios[i].
	 */
	private static List<MsgBillList> msgBillList;
	/**
	 * Pending custom-info entries parsed from a JSON extra; getCustomInfo removes one per call.
	 * Null when the extra was plain text or absent.
	 */
	private static ArrayList<String> customInfoQueue;
	/**
	 * The twelve SMS amount buttons in display order, so showMsgBills and selectMsgAmount can
	 * address them by the same index as msgBillList.
	 */
	private static RadioButton[] rechargeRadios;
	public static boolean payInProgress;
	protected static final String TAG = PayCenterActivity.class
			.getSimpleName();
	/**
	 * Last custom-info value handed out, or the whole value when the extra was not JSON.
	 */
	private static String customInfo = ""; // 自定义字符串
	/**
	 * Bundle keys written by onSaveInstanceState and read back in onCreate.
	 */
	private static String KEY_SAVE_PAY_TYPE = "save_pay_type";
	private static String KEY_SAVE_PAY_BILL = "save_pay_bill";
	private static String KEY_SAVE_CARD_NO = "save_card_no";
	private static String KEY_SAVE_CARD_PWD = "save_card_pwd";
	private static String KEY_SAVE_POSITION = "save_pay_position";

	// 可用的金额
	public static final Integer[] defaultAmounts = new Integer[] { 10, 30, 50,
			100, 300, 500 };
	public static final Integer[] unicomAmounts = new Integer[] { 20, 30, 50,
			100, 300, 500 };
	public static final Integer[] shortAmounts = new Integer[] { 50, 100 };
	public static final Integer[] fullAmounts = new Integer[] { 5, 10, 20, 30,
			50, 100, 200, 300, 500, 1000, 1500, 2000 };

	/**
	 * Created on first use by loadManualChargeView together with webContentLayout; both are null
	 * until the manual-charge panel is first shown.
	 */
	private WebView webView;
	private LinearLayout contentLayout;
	private ScrollView mobilePayView; // 网关充值
	private ScrollView cardPayView; // 卡类充值
	private ScrollView epayView; // 短信充值
	private TextView titleTv;
	private Button menuBtn;
	private Button closeBtn;
	private RadioButton netAmountBtn7;
	private RadioButton netAmountBtn8;
	private RadioButton netAmountBtn9;
	private RadioButton netAmountBtn10;
	private RadioButton netAmountBtn11;
	private RadioButton netAmountBtn12;
	private RadioButton netAmountBtn13;
	private RadioButton netAmountBtn14;
	private RadioButton epayAmountBtn1;
	private RadioButton epayAmountBtn2;
	private RadioButton epayAmountBtn3;
	private RadioButton epayAmountBtn4;
	private RadioButton epayAmountBtn5;
	private RadioButton epayAmountBtn6;
	private RadioButton epayAmountBtn7;
	private RadioButton epayAmountBtn8;
	private RadioButton epayAmountBtn9;
	private RadioButton epayAmountBtn10;
	private RadioButton epayAmountBtn11;
	private RadioButton epayAmountBtn12;
	/**
	 * Channel list in the activity layout rather than in a panel; item clicks change payType.
	 */
	ListView amountList;
	private TextView cardChooseTipTv;
	private TextView netChooseTipTv;
	private TextView netTypeTipTv;
	private TextView noticeTv;
	private ScrollView epayPayView; // E币支付
	private EditText cardNoEt;
	private EditText cardPwdEt;
	private Button cardSubmitBtn; // 卡类支付的确认支付按钮
	private Button cmccSwitchBtn; // 中国移动
	private Button cuccSwitchBtn; // 中国联通
	private Button netSubmitBtn; // 网关支付的确认支付按钮
	private Button smsSubmitBtn; // 短信支付的确认支付按钮
	private TextView rateTv;
	private TextView netRateTv;
	private TextView msgRateTv;
	private RadioButton cardAmountBtn1;
	private RadioButton cardAmountBtn2;
	private RadioButton cardAmountBtn3;
	private RadioButton cardAmountBtn4;
	private RadioButton cardAmountBtn5;
	private RadioButton cardAmountBtn6;
	private RadioButton cardAmountBtn7;
	private RadioButton cardAmountBtn8;
	private RadioButton cardAmountBtn9;
	private RadioButton netAmountBtn1;
	private RadioButton netAmountBtn2;
	private RadioButton netAmountBtn3;
	private RadioButton netAmountBtn4;
	private RadioButton netAmountBtn5;
	private RadioButton netAmountBtn6;
	private WebContentLayout webContentLayout;
	private TextView tipTv;
	/**
	 * Underlined, coloured copy of serviceTel that the net and card panels' phone labels share.
	 */
	private SpannableString serviceTelSpan;
	private TextView smsTipTv;
	private TextView smsMsgTv;
	private TextView cardTelTv;
	private TextView netNeedTv;
	private TextView cardNeedTv;
	private TextView serviceTelTv;
	private TextView billTv; // 订单金额
	private TextView feeTv; // 可得币量
	private TextView accountTv;
	private TextView warningTv;
	private TextView chargeDescTv;
	private TextView chargeIntroTv;
	private EditText amountEt;
	/**
	 * Cleared whenever the channel changes, so card data typed for one operator is not refilled
	 * into another; refreshPayLayout writes it back into the card fields.
	 */
	String savedCardNo; // 保存的卡序列号
	String savedCardPwd; // 保存的卡密码
	private String savedBill; // 保存的支付金额
	private String serviceTel; // 客服电话
	private ScrollView epayContentView;
	PayTypeAdapter2 amountAdapter;
	private TextView epayTelTv;
	private TextView epayRechargeTv;
	private TextView epayGetfoodsTv;
	private TextView epayAccountTv;
	private TextView epayBalanceTv;
	private TextView epayTipTv;
	private TextView epayNeedPayTv;
	private TextView epayNeedRechargeTv;
	private TextView epayRechargeLinkTv;
	private TextView epayInfoTv;
	private Button epaySubmitBtn;
	private TextView voucherTv1;
	private TextView voucherTipTv1;
	private TextView voucherTv2;
	private TextView voucherTipTv2;
	private TextView voucherTv3;
	private TextView voucherTipTv3;
	private ImageView voucherArrow1;
	private ImageView voucherArrow2;
	private ImageView voucherArrow3;
	/**
	 * Total balance of the selected vouchers as a decimal integer string, "0" when none. It is
	 * parsed with Integer.parseInt wherever amounts are compared, so it must always stay numeric.
	 */
	private String voucherAmount; // 已选代金券金额
	private RelativeLayout cardVoucherRow;
	private RelativeLayout mobileVoucherRow;
	private RelativeLayout epayVoucherRow;
	private List<Voucher> voucherList;
	private LinearLayout mobileVoucherLayout;
	private LinearLayout cardVoucherLayout;
	private LinearLayout epayVoucherLayout;
	/**
	 * Coins to deduct when the balance is short; loadEpayView computes it for display.
	 */
	private int needPayEcoin;
	/**
	 * Set by loadEpayView: the top-up still needed when the balance is short, otherwise the amount
	 * payable after vouchers.
	 */
	private int ecoinBill;
	/**
	 * Selected amount in yuan as an integer string, excluding vouchers. The amount buttons, the
	 * custom field and the panel loaders write it; the span builders and request methods parse it.
	 * "0" means nothing chosen.
	 */
	private String payBill = "0";
	/**
	 * Replaced in onCreate by loadDefaultPayType and possibly by the saved state. Every panel,
	 * span and request branches on it.
	 */
	PayType payType = PayType.cmcc; // 当前支付类型
	/**
	 * Selected row of amountList; saved across recreation and re-applied in onResume.
	 */
	int position = 0; // 当前的适配器的position
	/**
	 * Amount the panels try to preselect. It starts as the requested charge and is reduced by the
	 * voucher total after the voucher dialog; for example, charge 50 with vouchers 15 gives 35.
	 */
	private int chargeAmount = 0;
	/**
	 * Coins per yuan for payType, from getChargeRate. It must be refreshed before refreshPayLayout
	 * runs, because the span builders read it.
	 */
	float chargeRate = 1.0F;
	/**
	 * Registered on the first sendSms and unregistered in onDestroy; null means not registered.
	 */
	private smsReceiver smsSendReceiver = null;
	/**
	 * Random id of the latest SMS send; smsReceiver ignores broadcasts that carry any other token.
	 */
	private String smsToken = null;
	/**
	 * One flag per entry of voucherList, recreated whenever the list loads. The voucher dialog is
	 * given this array, and the positive handlers read it back by index.
	 */
	private boolean[] voucherSelected = null;
	/**
	 * The string "0" stands for no voucher; requestEcoinPay compares against it to choose the done
	 * screen.
	 */
	private String selectedVoucherIds = null; // 已选代金券id,以逗号分隔
	/**
	 * True while a voucher fetch is in flight, so repeated row taps do not start a second request.
	 */
	private Boolean voucherLoading = false;
	/**
	 * Keeps payBill in step with the net panel's custom amount field. It is attached in onResume,
	 * so text set earlier in onCreate never reaches it.
	 */
	private TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String amount = amountEt.getText().toString();
			// A leading zero empties the field, so "0" or "05" can never be entered. The clearing
			// fires this watcher again with an empty string, which lands in the else branch.
			if (amount.startsWith("0")) {
				amountEt.setText("");
			} else {
				// Typing deselects every preset net button, so the field and a preset never both
				// count.
				resetNetAmounts(false);
				// Empty, non-numeric or out-of-int-range text leaves money at 0, so payBill
				// becomes "0", which the net submit check rejects. For example, typing "25" sets
				// payBill to "25".
				int money = 0;
				try {
					money = Integer.parseInt(amount);
				} catch (Exception e) {
				}
				payBill = String.valueOf(money);
				// The three labels show the bill plus vouchers and the coins it buys.
				Spannable rateSp = buildRateSpan();
				netRateTv.setText(rateSp);
				billTv.setText(buildBillSpan());
				feeTv.setText(buildFeeSpan());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Emulates a radio group for the card panel. Every card button is cleared, then the tapped one
	 * is checked and whitened, and onAmountChecked reads its label into payBill.
	 */
	private View.OnClickListener cardAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetCardAmounts(false);
			if (v.equals(cardAmountBtn1)) {
				cardAmountBtn1.setChecked(true);
				cardAmountBtn1.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn1);
			} else if (v.equals(cardAmountBtn2)) {
				cardAmountBtn2.setChecked(true);
				cardAmountBtn2.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn2);
			} else if (v.equals(cardAmountBtn3)) {
				cardAmountBtn3.setChecked(true);
				cardAmountBtn3.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn3);
			} else if (v.equals(cardAmountBtn4)) {
				cardAmountBtn4.setChecked(true);
				cardAmountBtn4.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn4);
			} else if (v.equals(cardAmountBtn5)) {
				cardAmountBtn5.setChecked(true);
				cardAmountBtn5.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn5);
			} else if (v.equals(cardAmountBtn6)) {
				cardAmountBtn6.setChecked(true);
				cardAmountBtn6.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn6);
			} else if (v.equals(cardAmountBtn7)) {
				cardAmountBtn7.setChecked(true);
				cardAmountBtn7.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn7);
			} else if (v.equals(cardAmountBtn8)) {
				cardAmountBtn8.setChecked(true);
				cardAmountBtn8.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn8);
			}
		}
	};
	/**
	 * The custom field is emptied first. If the watcher is attached, that sets payBill to "0", and
	 * onAmountChecked then overwrites it with the tapped button's label, so the button value
	 * always wins.
	 */
	private View.OnClickListener netAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			amountEt.setText("");
			amountEt.clearFocus();
			resetNetAmounts(false);
			if (v.equals(netAmountBtn1)) {
				netAmountBtn1.setChecked(true);
				netAmountBtn1.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn1);
			} else if (v.equals(netAmountBtn2)) {
				netAmountBtn2.setChecked(true);
				netAmountBtn2.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn2);
			} else if (v.equals(netAmountBtn3)) {
				netAmountBtn3.setChecked(true);
				netAmountBtn3.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn3);
			} else if (v.equals(netAmountBtn4)) {
				netAmountBtn4.setChecked(true);
				netAmountBtn4.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn4);
			} else if (v.equals(netAmountBtn5)) {
				netAmountBtn5.setChecked(true);
				netAmountBtn5.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn5);
			} else if (v.equals(netAmountBtn6)) {
				netAmountBtn6.setChecked(true);
				netAmountBtn6.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn6);
			} else if (v.equals(netAmountBtn7)) {
				netAmountBtn7.setChecked(true);
				netAmountBtn7.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn7);
			} else if (v.equals(netAmountBtn8)) {
				netAmountBtn8.setChecked(true);
				netAmountBtn8.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn8);
			} else if (v.equals(netAmountBtn9)) {
				netAmountBtn9.setChecked(true);
				netAmountBtn9.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn9);
			} else if (v.equals(netAmountBtn10)) {
				netAmountBtn10.setChecked(true);
				netAmountBtn10.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn10);
			} else if (v.equals(netAmountBtn11)) {
				netAmountBtn11.setChecked(true);
				netAmountBtn11.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn11);
			} else if (v.equals(netAmountBtn12)) {
				netAmountBtn12.setChecked(true);
				netAmountBtn12.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn12);
			} else if (v.equals(netAmountBtn13)) {
				netAmountBtn13.setChecked(true);
				netAmountBtn13.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn13);
			} else if (v.equals(netAmountBtn14)) {
				netAmountBtn14.setChecked(true);
				netAmountBtn14.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn14);
			}
		}
	};
	/**
	 * Same radio-group handling for the SMS panel buttons; resetMsgAmounts draws the unchecked
	 * ones black.
	 */
	private View.OnClickListener msgAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetMsgAmounts(false);
			if (v.equals(epayAmountBtn1)) {
				epayAmountBtn1.setChecked(true);
				epayAmountBtn1.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn1);
			} else if (v.equals(epayAmountBtn2)) {
				epayAmountBtn2.setChecked(true);
				epayAmountBtn2.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn2);
			} else if (v.equals(epayAmountBtn3)) {
				epayAmountBtn3.setChecked(true);
				epayAmountBtn3.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn3);
			} else if (v.equals(epayAmountBtn4)) {
				epayAmountBtn4.setChecked(true);
				epayAmountBtn4.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn4);
			} else if (v.equals(epayAmountBtn5)) {
				epayAmountBtn5.setChecked(true);
				epayAmountBtn5.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn5);
			} else if (v.equals(epayAmountBtn6)) {
				epayAmountBtn6.setChecked(true);
				epayAmountBtn6.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn6);
			} else if (v.equals(epayAmountBtn7)) {
				epayAmountBtn7.setChecked(true);
				epayAmountBtn7.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn7);
			} else if (v.equals(epayAmountBtn8)) {
				epayAmountBtn8.setChecked(true);
				epayAmountBtn8.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn8);
			} else if (v.equals(epayAmountBtn9)) {
				epayAmountBtn9.setChecked(true);
				epayAmountBtn9.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn9);
			} else if (v.equals(epayAmountBtn10)) {
				epayAmountBtn10.setChecked(true);
				epayAmountBtn10.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn10);
			} else if (v.equals(epayAmountBtn11)) {
				epayAmountBtn11.setChecked(true);
				epayAmountBtn11.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn11);
			} else if (v.equals(epayAmountBtn12)) {
				epayAmountBtn12.setChecked(true);
				epayAmountBtn12.setTextColor(Color.WHITE);
				onAmountChecked(epayAmountBtn12);
			}
		}
	};

	/**
	 * Sets up the screen from the launch intent and any saved state. The session and server-id
	 * checks only show dialogs: the rest of setup still runs, and the activity finishes when the
	 * dialog button is pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which happens further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(1024, 1024);
		if (StringUtil.isEmpty(AccountManager.getLogin(this).getSessionId())) {
			showAlertDialog(false, 0, "提示", "请先登录账号再操作.", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PayCenterActivity.this.finish();
				}
			}, "", null);
		}

		// The charge extra defaults to 0 when absent.
		if (getIntent() != null) {
			GlobalConfig.charge = getIntent().getIntExtra(EXTRA_CHARGE, 0);
		}
		// Negative charges are clamped to 0; gameBill then keeps a copy of the requested amount.
		if (GlobalConfig.charge <= 0) {
			GlobalConfig.charge = 0;
		}
		GlobalConfig.gameBill = GlobalConfig.charge;

		GlobalConfig.simReady = isSimReady();

		// Both e-coin figures start at 0 until loadEpayView computes them.
		ecoinBill = 0;
		needPayEcoin = 0;

		// Chooses the first configured channel and its rate. It runs before the saved-state
		// restore so that a saved channel overrides it. An empty channel list makes it throw.
		loadDefaultPayType();
		// After recreation, the channel, card fields, bill and list row come back; initPayState
		// then uses savedBill to redraw the labels.
		if (savedInstanceState != null) {
			int curType = savedInstanceState.getInt(KEY_SAVE_PAY_TYPE, 0);
			payType = PayType.fromType(curType);
			savedCardNo = savedInstanceState.getString(KEY_SAVE_CARD_NO);
			savedCardPwd = savedInstanceState.getString(KEY_SAVE_CARD_PWD);
			savedBill = savedInstanceState.getString(KEY_SAVE_PAY_BILL);
			position = savedInstanceState.getInt(KEY_SAVE_POSITION, 0);
		}
		// This layout only holds the title area, channel list and content area; initViews inflates
		// the panels separately.
		LinearLayout activity_pay_center = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutActivityPayCenter, null, false);
		setContentView(activity_pay_center);
		// Order matters: initViews resolves every view, initPayState writes to those views and
		// picks the panel, and bindListeners needs the same view references.
		initViews();
		initPayState();
		bindListeners();
	}

	/**
	 * Builds the title bar and inflates the net, card, SMS and e-coin panels without attaching
	 * them; refreshPayLayout later adds one of them to contentLayout. Each panel's views are
	 * looked up inside that panel, except amountList, which lives in the activity layout.
	 */
	protected void initViews() {
		// 添加标题
		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPayCenterTitle);
		TitleBar2 titleBar = new TitleBar2(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 50.0F));
		titleBar.setLayoutParams(titleParams);
		titleLayout.addView(titleBar);
		// An empty configured phone falls back to a fixed number, so the span code below always
		// has text to cover.
		serviceTel = AccountManager.getConfig(this).getServicePhone();
		Logger.info(TAG, "account call=" + AccountManager.getConfig(this).getServicePhone());
		if (StringUtil.isEmpty(serviceTel)) {
			serviceTel = "020-12345678";
		}
		titleTv = titleBar.getTitleTv();
		closeBtn = titleBar.getLeftBtn();
		menuBtn = titleBar.getRightBtn();
		titleTv.setText("充值中心");
		closeBtn.setVisibility(View.GONE);
		titleTv.setVisibility(View.VISIBLE);
		menuBtn.setVisibility(View.VISIBLE);

		contentLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPayLoadTypeLayout);
		mobilePayView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutPayNet, null, false);
		netSubmitBtn = (Button) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNetGoPayBtn);
		netChooseTipTv = (TextView) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNetChooseTypeTipTv);
		netTypeTipTv = (TextView) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNetChooseTypeTipTv);
		netAmountBtn1 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet5Rb);
		netAmountBtn2 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet10Rb);
		netAmountBtn3 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet20Rb);
		netAmountBtn4 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet30Rb);
		netAmountBtn5 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet50Rb);
		netAmountBtn6 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet100Rb);
		netAmountBtn7 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet200Rb);
		netAmountBtn8 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet300Rb);
		netAmountBtn9 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet500Rb);
		netAmountBtn10 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet1000Rb);
		netAmountBtn11 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet1500Rb);
		netAmountBtn12 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet2000Rb);
		netAmountBtn13 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet3000Rb);
		netAmountBtn14 = (RadioButton) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNet5000Rb);
		netRateTv = (TextView) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNetRateTipTv);
		amountEt = (EditText) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetCustomEt);
		serviceTelTv = (TextView) mobilePayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayNetTelTv);
		billTv = (TextView) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetRechargeTv); // 订单金额
		feeTv = (TextView) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetGetfoodsTv); // 可得币量
		accountTv = (TextView) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetAccountTv);
		mobileVoucherRow = (RelativeLayout) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetVoucherLayout);
		voucherTv1 = (TextView) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetVoucherTv);
		voucherTipTv1 = (TextView) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetVoucherTipTv);
		voucherArrow1 = (ImageView) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetArrowIv);
		mobileVoucherLayout = (LinearLayout) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetArrowLayout);

		// 电话号码设置并且添加下划线
		serviceTelSpan = new SpannableString(serviceTel);
		// The underline and colour spans cover the whole number; the same span object is shown in
		// both the net and card phone labels.
		serviceTelSpan.setSpan(new UnderlineSpan(), 0, serviceTel.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceTelSpan.setSpan(new ForegroundColorSpan(-6236161), 0, serviceTel.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceTelTv.setText(serviceTelSpan);
		// Landscape shows the formatted account label and portrait the bare username; any other
		// orientation value leaves the label untouched.
		String account = getResources().getString(ResourceIdLoader.StringIds.stringCwPersonName,
				AccountManager.getLogin(this).getUsername());
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			accountTv.setText(account);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			accountTv.setText(AccountManager.getLogin(this).getUsername());
		}
		netNeedTv = (TextView) mobilePayView.findViewById(ResourceIdLoader.ViewIds.idCwPayNetNeedEcoinTv);
		// INVISIBLE rather than GONE keeps the row's space in the layout.
		netNeedTv.setVisibility(View.INVISIBLE);

		cardPayView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutPayCard, null, false);
		cardNoEt = (EditText) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardSerialEt);
		cardPwdEt = (EditText) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardPwdEt);
		cardSubmitBtn = (Button) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardGoPayBtn);
		cmccSwitchBtn = (Button) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCmccBtn);
		cuccSwitchBtn = (Button) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCuccBtn);
		cardTelTv = (TextView) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardTelTv);
		cardTelTv.setText(serviceTelSpan);
		cardAmountBtn1 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard10Rb);
		cardAmountBtn2 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard30Rb);
		cardAmountBtn3 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard50Rb);
		cardAmountBtn4 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard100Rb);
		cardAmountBtn5 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard300Rb);
		cardAmountBtn6 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard500Rb);
		cardAmountBtn7 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard1000Rb);
		cardAmountBtn8 = (RadioButton) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCard1500Rb);
		// The ninth card button is looked up only in portrait, so it stays null in landscape.
		// Every access to it is wrapped in the same orientation test.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardAmountBtn9 = (RadioButton) cardPayView
					.findViewById(ResourceIdLoader.ViewIds.idCwPayCard2000Rb);
		}
		noticeTv = (TextView) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardChooseTipTv);
		cardChooseTipTv = (TextView) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCardChooseTypeTipTv);
		warningTv = (TextView) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardIntroTv);
		chargeDescTv = (TextView) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardExplainFirstTv);
		chargeIntroTv = (TextView) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardExplainSecondTv);
		cardVoucherRow = (RelativeLayout) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCardVoucherLayout);
		voucherTv2 = (TextView) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCardVoucherTv);
		voucherTipTv2 = (TextView) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCardVoucherTipTv);
		voucherArrow2 = (ImageView) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCardArrowIv);
		cardVoucherLayout = (LinearLayout) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCardArrowLayout);
		// The card panel's notes are set in code: a heading, a first line, a tappable intro link
		// and a delay notice.
		warningTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
		warningTv.setText("温馨提示:");
		chargeDescTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
		chargeDescTv.setText("1.详情请查看");
		// The underline and colour cover the first four characters and leave the trailing
		// separator plain. Tapping this label opens the per-channel explanation in onClick.
		SpannableString introSS = new SpannableString("充值说明;");
		introSS.setSpan(new UnderlineSpan(), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		introSS.setSpan(new ForegroundColorSpan(-42684), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chargeIntroTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
		chargeIntroTv.setText(introSS);
		noticeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
		noticeTv.setText("2.充值成功后,可能会出现延时,请耐心等待.");
		rateTv = (TextView) cardPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayCardRateTipTv);
		cardNeedTv = (TextView) cardPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayCardNeedEcoinTv);
		cardNeedTv.setVisibility(View.GONE);

		epayView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutPayMsg, null, false);
		smsSubmitBtn = (Button) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsgGoPayBtn);
		smsTipTv = (TextView) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsgChooseTypeTipTv);
		smsMsgTv = (TextView) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsgTipTv);
		epayAmountBtn1 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg5Rb);
		epayAmountBtn2 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg10Rb);
		epayAmountBtn3 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg20Rb);
		epayAmountBtn4 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg30Rb);
		epayAmountBtn5 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg50Rb);
		epayAmountBtn6 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg100Rb);
		epayAmountBtn7 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg200Rb);
		epayAmountBtn8 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg300Rb);
		epayAmountBtn9 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg500Rb);
		epayAmountBtn10 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg1000Rb);
		epayAmountBtn11 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg1500Rb);
		epayAmountBtn12 = (RadioButton) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsg2000Rb);
		msgRateTv = (TextView) epayView.findViewById(ResourceIdLoader.ViewIds.idCwPayMsgRateTipTv);
		// Channel list items come from PayTypeAdapter2, and getPayType maps their positions to pay
		// types.
		amountList = (ListView) findViewById(ResourceIdLoader.ViewIds.idCwPaySelectTypeLv);

		amountAdapter = new PayTypeAdapter2(this);
		amountList.setAdapter(amountAdapter);

		epayPayView = (ScrollView) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutPayEpay, null, false);
		epayTelTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayTelTv); // 客服电话
		epayRechargeTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayRechargeTv); // 订单金额
		epayAccountTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayAccountTv);
		epayVoucherRow = (RelativeLayout) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayVoucherLayout);
		voucherTv3 = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayVoucherTv);
		voucherTipTv3 = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayVoucherTipTv);
		voucherArrow3 = (ImageView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayArrowIv);
		epayVoucherLayout = (LinearLayout) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayArrowLayout);
		// A separate span object is built for the e-coin panel's phone label.
		SpannableString epayServiceTel = new SpannableString(serviceTel);
		epayServiceTel.setSpan(new UnderlineSpan(), 0, serviceTel.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayServiceTel.setSpan(new ForegroundColorSpan(-6236161), 0, serviceTel.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayTelTv.setText(epayServiceTel);
		// The coins label is looked up and hidden only in landscape; in portrait epayGetfoodsTv
		// stays null.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			epayAccountTv.setText(account);
			epayGetfoodsTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayGetfoodsTv);
			epayGetfoodsTv.setVisibility(View.INVISIBLE);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			epayAccountTv.setText(AccountManager.getLogin(this).getUsername());
		}
		epayBalanceTv = (TextView) epayPayView
				.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayBalanceTipTv);
		epayRechargeLinkTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayRechargeTipTv);
		epayNeedPayTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayNeedPayTipTv);
		epayNeedRechargeTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayNeedRechargeTipTv);
		epayInfoTv = (TextView) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayInfoTv);
		epaySubmitBtn = (Button) epayPayView.findViewById(ResourceIdLoader.ViewIds.idCwPayEpayPayBtn);

		// The top-up link text is styled now but kept invisible, and loadEpayView also keeps it
		// invisible.
		SpannableString epayRechargeTip = new SpannableString(getResources().getString(
				ResourceIdLoader.StringIds.stringCwPay));
		epayRechargeTip.setSpan(new UnderlineSpan(), 0, epayRechargeTip.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayRechargeTip.setSpan(new ForegroundColorSpan(-8704), 0, epayRechargeTip.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayRechargeLinkTv.setText(epayRechargeTip);
		epayRechargeLinkTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * Resets per-screen state, redraws the labels for a restored bill and shows the panel for
	 * payType. It also reads the server id and custom info from the intent and fetches vouchers
	 * when they are enabled.
	 */
	private void initPayState() {
		// These fields are static, so leftovers from an earlier instance are cleared here.
		customInfoQueue = null;
		// No voucher is selected at start. Using the string "0" keeps every Integer.parseInt
		// caller working.
		voucherAmount = "0";
		selectedVoucherIds = "0";
		// Preselection targets the full requested charge until vouchers reduce it.
		chargeAmount = GlobalConfig.charge;

		// 恢复保存的支付金额
		if (!StringUtil.isEmpty(savedBill)) {
			// With a restored bill, the labels of whichever panel matches payType are recomputed
			// before the panel is shown.
			payBill = savedBill;
			switch (payType) {
			case alipay:
			case tenpay:
			case unionpay:
			case savecard:
			case creditcard:
			case mycard:
			case mycardPayCard:
			case mo9:
			case whalipay:
			case whtenpay:
			case whunionpay:
			case whcreditcard:
			case alipaysdk:
			case ppsavecard:
			case ppcreditcard: {
				Spannable netrateSp = buildRateSpan();
				netRateTv.setText(netrateSp);
				billTv.setText(buildBillSpan());
				feeTv.setText(buildFeeSpan());
				updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1,
						voucherArrow1);
				break;
			}
			case cmcc:
			case ctcc:
			case cucc:
			case jcard:
			case whcmcc:
			case whcucc:
			case whjcard: {
				Spannable rateSp = buildRateSpan();
				rateTv.setText(rateSp);
				updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2,
						voucherArrow2);
				break;
			}
			// The SMS panel has no voucher row, so only its rate label is redrawn.
			case msgPaycharge: {
				Spannable msgrateSp = buildRateSpan();
				msgRateTv.setText(msgrateSp);
				break;
			}
			// The e-coin panel shows the restored bill directly, without the rate conversion.
			case epay:
				epayRechargeTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayEpayRecharge, payBill));
				updateVoucherRow(epayVoucherRow, voucherTv3, voucherTipTv3,
						voucherArrow3);
				break;
			default:
				break;
			}
		}
		// A fresh empty list forces the SMS panel to fetch billing points the first time it is
		// shown.
		msgBillList = new ArrayList<MsgBillList>();
		// refreshPayLayout also preselects an amount for most panels, which writes payBill again.
		refreshPayLayout();
		if (getIntent() != null) {
			String serverId = getIntent().getStringExtra(EXTRA_SERVER_ID);
			// A missing server id only raises a dialog that finishes the activity when dismissed;
			// the empty value is still stored.
			if (StringUtil.isEmpty(serverId)) {
				showAlertDialog(false, 0, "提示", "服务器标识不能为空.", "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PayCenterActivity.this.finish();
					}
				}, "", null);
			}
			AccountManager.setServerId(serverId);
			String customStr = getIntent().getStringExtra(EXTRA_CUSTOM_INFO);
			// Custom info is parsed before any request, so getCustomInfo has a value or a queue to
			// hand out.
			setCustomInfo(customStr);
			// Index i of this array matches index i of msgBillList.
			rechargeRadios = new RadioButton[12];
			rechargeRadios[0] = epayAmountBtn1;
			rechargeRadios[1] = epayAmountBtn2;
			rechargeRadios[2] = epayAmountBtn3;
			rechargeRadios[3] = epayAmountBtn4;
			rechargeRadios[4] = epayAmountBtn5;
			rechargeRadios[5] = epayAmountBtn6;
			rechargeRadios[6] = epayAmountBtn7;
			rechargeRadios[7] = epayAmountBtn8;
			rechargeRadios[8] = epayAmountBtn9;
			rechargeRadios[9] = epayAmountBtn10;
			rechargeRadios[10] = epayAmountBtn11;
			rechargeRadios[11] = epayAmountBtn12;
		}
		// When vouchers are enabled, all three voucher rows appear and the list is prefetched
		// silently, with no spinner and no dialog. Otherwise the rows are removed from the layout.
		if (AccountManager.getConfig(this).isVouchersFlag()) {
			mobileVoucherRow.setVisibility(View.VISIBLE);
			cardVoucherRow.setVisibility(View.VISIBLE);
			epayVoucherRow.setVisibility(View.VISIBLE);
			loadVoucherList(Boolean.valueOf(false));
		} else {
			mobileVoucherRow.setVisibility(View.GONE);
			cardVoucherRow.setVisibility(View.GONE);
			epayVoucherRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires the shared handler to buttons and links, the per-panel listeners to the amount
	 * buttons, and a selection handler to the channel list.
	 */
	private void bindListeners() {
		menuBtn.setOnClickListener(this);
		cardSubmitBtn.setOnClickListener(this);
		cmccSwitchBtn.setOnClickListener(this);
		cuccSwitchBtn.setOnClickListener(this);
		chargeIntroTv.setOnClickListener(this);
		netSubmitBtn.setOnClickListener(this);
		smsSubmitBtn.setOnClickListener(this);
		serviceTelTv.setOnClickListener(this);
		cardTelTv.setOnClickListener(this);
		mobileVoucherRow.setOnClickListener(this);
		cardVoucherRow.setOnClickListener(this);
		epayVoucherRow.setOnClickListener(this);
		cardAmountBtn1.setOnClickListener(cardAmountClickListener);
		cardAmountBtn2.setOnClickListener(cardAmountClickListener);
		cardAmountBtn3.setOnClickListener(cardAmountClickListener);
		cardAmountBtn4.setOnClickListener(cardAmountClickListener);
		cardAmountBtn5.setOnClickListener(cardAmountClickListener);
		cardAmountBtn6.setOnClickListener(cardAmountClickListener);
		cardAmountBtn7.setOnClickListener(cardAmountClickListener);
		cardAmountBtn8.setOnClickListener(cardAmountClickListener);
		netAmountBtn1.setOnClickListener(netAmountClickListener);
		netAmountBtn2.setOnClickListener(netAmountClickListener);
		netAmountBtn3.setOnClickListener(netAmountClickListener);
		netAmountBtn4.setOnClickListener(netAmountClickListener);
		netAmountBtn5.setOnClickListener(netAmountClickListener);
		netAmountBtn6.setOnClickListener(netAmountClickListener);
		netAmountBtn7.setOnClickListener(netAmountClickListener);
		netAmountBtn8.setOnClickListener(netAmountClickListener);
		netAmountBtn9.setOnClickListener(netAmountClickListener);
		netAmountBtn10.setOnClickListener(netAmountClickListener);
		netAmountBtn11.setOnClickListener(netAmountClickListener);
		netAmountBtn12.setOnClickListener(netAmountClickListener);
		netAmountBtn13.setOnClickListener(netAmountClickListener);
		netAmountBtn14.setOnClickListener(netAmountClickListener);
		epayAmountBtn1.setOnClickListener(msgAmountClickListener);
		epayAmountBtn2.setOnClickListener(msgAmountClickListener);
		epayAmountBtn3.setOnClickListener(msgAmountClickListener);
		epayAmountBtn4.setOnClickListener(msgAmountClickListener);
		epayAmountBtn5.setOnClickListener(msgAmountClickListener);
		epayAmountBtn6.setOnClickListener(msgAmountClickListener);
		epayAmountBtn7.setOnClickListener(msgAmountClickListener);
		epayAmountBtn8.setOnClickListener(msgAmountClickListener);
		epayAmountBtn9.setOnClickListener(msgAmountClickListener);
		epayAmountBtn10.setOnClickListener(msgAmountClickListener);
		epayAmountBtn11.setOnClickListener(msgAmountClickListener);
		epayAmountBtn12.setOnClickListener(msgAmountClickListener);
		epayTelTv.setOnClickListener(this);
		epaySubmitBtn.setOnClickListener(this);
		epayRechargeLinkTv.setOnClickListener(this);
		// Selecting a channel stores the row and switches payType. It wipes the card fields so
		// they are not reused under another channel, and recomputes chargeRate before
		// refreshPayLayout, since the span builders read the rate.
		amountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				position = pos;
				amountAdapter.setSelectedIndex(pos);
				payType = amountAdapter.getPayType(pos);
				savedCardNo = "";
				savedCardPwd = "";
				chargeRate = getChargeRate();
				refreshPayLayout();
			}
		});
	}

	/**
	 * The watcher is added here, so text set on amountEt during onCreate did not reach it. The
	 * channel highlight and scroll are re-applied from position.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		amountEt.addTextChangedListener(amountWatcher);
		amountAdapter.setSelectedIndex(position);
		amountList.setSelection(position);
	}

	/**
	 * Central click handler for the submit buttons, operator switches, menu, phone labels, intro
	 * link, e-coin actions and voucher rows.
	 */
	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped, so one tap cannot create two orders.
		if (ClickUtil.isFastClick()) {
			return;
		}
		// Shared path for the card, net and SMS submit buttons: check the inputs of the tapped
		// panel, then route by payType.
		if (v.equals(cardSubmitBtn) || v.equals(netSubmitBtn) || v.equals(smsSubmitBtn)) {
			if (v.equals(cardSubmitBtn)) {
				String cardNo = cardNoEt.getText().toString();
				String cardPwd = cardPwdEt.getText().toString();
				// Card number and password are required only while vouchers do not cover the
				// charge. For example, charge 50 with 50 in vouchers skips both checks, because
				// the voucher-only path needs no card.
				if (StringUtil.isEmpty(cardNo) && Integer.parseInt(voucherAmount) < GlobalConfig.charge) {
					showMessageDialog("请输入卡号.");
					return;
				}
				if (StringUtil.isEmpty(cardPwd) && Integer.parseInt(voucherAmount) < GlobalConfig.charge) {
					showMessageDialog("请输入密码.");
					return;
				}
				// A card order also needs a session id.
				String sessionId = AccountManager.getLogin(this).getSessionId();
				if (StringUtil.isEmpty(sessionId)) {
					showMessageDialog("请先登录游戏再操作.");
					return;
				}
			} else if (v.equals(netSubmitBtn)) {
				amountEt.clearFocus();
				// payBill "0" means no preset was chosen and the custom field is empty or
				// unparsable.
				if ("0".equals(payBill) && Integer.parseInt(voucherAmount) < GlobalConfig.charge) {
					showToast("请输入有效金额（1-99999）！");
					return;
				}
				// The configured minimum is checked against the bill plus vouchers. For example, a
				// bill of 3 with vouchers of 2 passes a minimum of 5, while a bill of 3 alone
				// would not.
				if (Float.parseFloat(payBill) + Float.parseFloat(voucherAmount) < AccountManager.getConfig(this).getLeastCustomBill()) {
					showToast("最小金额为" + AccountManager.getConfig(this).getLeastCustomBill() + "元！");
					return;
				}
			}
			float fRealResult = Float.parseFloat(payBill) * chargeRate;
			int iRateResult = (int) fRealResult;
			if (iRateResult > fRealResult) {
				iRateResult--;
			}
			// Gateway channels and SMS go through requestNetPay, and card channels through
			// requestCardPay. If vouchers already cover the full charge, either group switches to
			// requestVoucherPay. Other types, including epay and manualcharge, do nothing here.
			switch (payType) {
			case alipay:
			case tenpay:
			case unionpay:
			case savecard:
			case creditcard:
			case msgPaycharge:
			case mo9:
			case whalipay:
			case whtenpay:
			case whunionpay:
			case whcreditcard:
			case alipaysdk:
			case ppsavecard:
			case ppcreditcard:
				if (Integer.parseInt(voucherAmount) >= GlobalConfig.charge) {
					requestVoucherPay();
					break;
				}
				requestNetPay();
				break;
			case cmcc:
			case ctcc:
			case cucc:
			case jcard:
			case whcmcc:
			case whcucc:
			case whjcard:
				if (Integer.parseInt(voucherAmount) >= GlobalConfig.charge) {
					requestVoucherPay();
					break;
				}
				requestCardPay();
				break;
			default:
				break;
			}
		} else if (v.equals(cmccSwitchBtn)) {
			if (isPayTypeEnabled(PayType.whcmcc)) {
				payType = PayType.whcmcc;
			} else {
				payType = PayType.cmcc;
			}
			savedCardNo = "";
			savedCardPwd = "";
			chargeRate = getChargeRate();
			refreshPayLayout();
		} else if (v.equals(cuccSwitchBtn)) {
			if (isPayTypeEnabled(PayType.whcucc)) {
				payType = PayType.whcucc;
			} else {
				payType = PayType.cucc;
			}
			savedCardNo = "";
			savedCardPwd = "";
			chargeRate = getChargeRate();
			refreshPayLayout();
		} else if (v.equals(menuBtn)) {
			showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (CwPlatform.getInstance().getPayResultListener() != null) {
								CwPlatform.getInstance().getPayResultListener().callback(105);
							}
							dialog.dismiss();
							PayCenterActivity.this.finish();
						}
					}, "继续支付", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else if (v.equals(serviceTelTv) || v.equals(cardTelTv) || v.equals(epayTelTv)) {
			// Dialling needs a SIM. ACTION_DIAL opens the dialer with the number filled in but
			// does not place the call.
			if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:" + serviceTel);
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
			} else {
				showToast("请插入SIM卡!");
			}
		} else if (v.equals(chargeIntroTv)) {
			// Shows the explanation for the current card or bank channel. Types with only a title
			// get an empty body, and unlisted types also get an empty title.
			String title = "";
			String text = "";
			switch (payType) {
			case cmcc:
			case whcmcc:
				title = "中国移动充值卡";
				text = "\uff081\uff09\u652f\u6301\u4f7f\u7528\u5e8f\u5217\u53f7\u4e3a17\u4f4d\u3001\u5bc6\u780118\u4f4d\u963f\u62c9\u4f2f\u6570\u5b57\u7684\u201c\u4e2d\u56fd\u79fb\u52a8\u201d\u5145\u503c\u5361\u5145\u503c\n\uff082\uff09\u76ee\u524d\u53ea\u652f\u630110\u5143\u300130\u5143\u300150\u5143\u3001100\u5143\u3001300\u5143\u4ee5\u53ca500\u5143\u9762\u989d\u7684\u79fb\u52a8\u5145\u503c\u5361\n\uff083\uff09\u540c\u65f6\u652f\u6301\u3010\u6d59\u6c5f\uff1a\u5361\u53f710\u4f4d\u5bc6\u78018\u4f4d\u3011\u3010\u798f\u5efa\uff1a\u5361\u53f716\u4f4d\u5bc6\u780117\u4f4d\u3011\u3010\u5e7f\u4e1c\uff1a\u5361\u53f717\u4f4d\u5bc6\u780118\u4f4d\u3011\u3010\u8fbd\u5b81\uff1a\u5361\u53f716\u4f4d\u5bc6\u780121\u4f4d\u3011\u56db\u7701\u5730\u65b9\u4e2d\u56fd\u79fb\u52a8\u5145\u503c\u5361\u5145\u503c\uff0c\u5176\u4ed6\u6682\u4e0d\u652f\u6301\n\uff084\uff09\u5361\u5185\u91d1\u989d\u5c06\u4e00\u6b21\u5168\u989d\u6263\u9664\uff0c\u8bf7\u52a1\u5fc5\u4f7f\u7528\u4e0e\u60a8\u6301\u6709\u9762\u989d\u76f8\u540c\u7684\u79fb\u52a8\u5145\u503c\u5361\uff0c\u5426\u5219\u53ef\u80fd\u4f1a\u5bfc\u81f4\u652f\u4ed8\u4e0d\u6210\u529f\u6216\u652f\u4ed8\u91d1\u989d\u4e22\u5931\uff0c\u6211\u4eec\u65e0\u6cd5\u5e2e\u60a8\u627e\u56de\n\uff085\uff09\u8bf7\u4ed4\u7ec6\u6838\u5bf9\u60a8\u7684\u5145\u503c\u5361\u5e8f\u5217\u53f7\u548c\u5bc6\u7801\uff0c\u5982\u56e0\u4e3a\u9519\u8bef\u8f93\u5165\u800c\u5bfc\u81f4\u60a8\u5145\u503c\u5361\u5931\u6548\uff0c\u6211\u4eec\u4f1a\u5c3d\u529b\u5e2e\u60a8\u627e\u56de\uff0c\u4f46\u4ecd\u5b58\u5728\u65e0\u6cd5\u627e\u56de\u7684\u53ef\u80fd\n\uff086\uff09\u8bf7\u60a8\u6ce8\u610f\uff0c\u7cfb\u7edf\u76ee\u524d\u4e0d\u652f\u6301\u4efb\u4f55\u9762\u989d\u7684\u5f69\u94c3\u5145\u503c\u5361\u548c\u77ed\u4fe1\u5145\u503c\u5361\uff0c\u8bf7\u60a8\u5207\u52ff\u4f7f\u7528\u76f8\u5173\u5361\u7247\u5145\u503c\uff0c\u4ee5\u514d\u7ed9\u60a8\u5e26\u6765\u635f\u5931\n\uff087\uff09\u7531\u4e8e\u7f51\u7edc\u60c5\u51b5\uff0c\u60a8\u7684\u5145\u503c\u53ef\u80fd\u6709\u4e9b\u8bb8\u5ef6\u8fdf\uff0c\u4e00\u822c\u5c06\u4e8e1-30\u5206\u949f\u5185\u5151\u6362\u6210\u529f\uff0c\u5982\u8d85\u8fc730\u5206\u949f\u4ecd\u7136\u672a\u5151\u6362\u6210\u529f\uff0c\u8bf7\u60a8\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d\u3002\u611f\u8c22\u60a8\u5bf9\u6211\u4eec\u7684\u652f\u6301\u548c\u7406\u89e3\u3002";
				break;
			case ctcc:
				title = "中国电信充值卡";
				text = "\uff081\uff09\u652f\u6301\u4f7f\u7528\u5e8f\u5217\u53f7\u4e3a19\u4f4d\u3001\u5bc6\u780118\u4f4d\u963f\u62c9\u4f2f\u6570\u5b57\uff0c\u5361\u53f7\u7b2c\u56db\u4f4d\u4e3a1\uff08\u5168\u56fd\u5361\uff09\u62162\uff08\u5e7f\u4e1c\u5361\uff09\u7684\u4e2d\u56fd\u7535\u4fe111888\u5145\u503c\u5361\n\uff082\uff09\u76ee\u524d\u53ea\u652f\u630150\u5143\u548c100\u5143\u9762\u989d\u7684\u7535\u4fe1\u5145\u503c\u5361\n\uff083\uff09\u5361\u5185\u91d1\u989d\u5c06\u4e00\u6b21\u5168\u989d\u6263\u9664\uff0c\u8bf7\u52a1\u5fc5\u4f7f\u7528\u4e0e\u60a8\u6301\u6709\u9762\u989d\u76f8\u540c\u7684\u79fb\u52a8\u5145\u503c\u5361\uff0c\u5426\u5219\u53ef\u80fd\u4f1a\u5bfc\u81f4\u652f\u4ed8\u4e0d\u6210\u529f\u6216\u652f\u4ed8\u91d1\u989d\u4e22\u5931\uff0c\u6211\u4eec\u65e0\u6cd5\u5e2e\u60a8\u627e\u56de\n\uff084\uff09\u8bf7\u4ed4\u7ec6\u6838\u5bf9\u60a8\u7684\u5145\u503c\u5361\u5e8f\u5217\u53f7\u548c\u5bc6\u7801\uff0c\u5982\u56e0\u4e3a\u9519\u8bef\u8f93\u5165\u800c\u5bfc\u81f4\u60a8\u5145\u503c\u5361\u5931\u6548\uff0c\u6211\u4eec\u4f1a\u5c3d\u529b\u5e2e\u60a8\u627e\u56de\uff0c\u4f46\u4ecd\u5b58\u5728\u65e0\u6cd5\u627e\u56de\u7684\u53ef\u80fd\n\uff085\uff09\u8bf7\u60a8\u6ce8\u610f\uff0c\u7cfb\u7edf\u76ee\u524d\u4e0d\u652f\u6301\u4efb\u4f55\u9762\u989d\u7684\u5f69\u94c3\u5145\u503c\u5361\u548c\u77ed\u4fe1\u5145\u503c\u5361\uff0c\u8bf7\u60a8\u5207\u52ff\u4f7f\u7528\u76f8\u5173\u5361\u7247\u5145\u503c\uff0c\u4ee5\u514d\u7ed9\u60a8\u5e26\u6765\u635f\u5931\n\uff086\uff09\u7531\u4e8e\u7f51\u7edc\u60c5\u51b5\uff0c\u60a8\u7684\u5145\u503c\u53ef\u80fd\u6709\u4e9b\u8bb8\u5ef6\u8fdf\uff0c\u4e00\u822c\u5c06\u4e8e1-30\u5206\u949f\u5185\u5151\u6362\u6210\u529f\uff0c\u5982\u8d85\u8fc730\u5206\u949f\u4ecd\u7136\u672a\u5151\u6362\u6210\u529f\uff0c\u8bf7\u60a8\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d\u3002\u611f\u8c22\u60a8\u5bf9\u6211\u4eec\u7684\u652f\u6301\u548c\u7406\u89e3\u3002";
				break;
			case cucc:
			case whcucc:
				title = "中国联通一卡付";
				text = "\uff081\uff09\u652f\u6301\u4f7f\u7528\u5e8f\u5217\u53f7\u4e3a15\u4f4d\u3001\u5bc6\u780119\u4f4d\u963f\u62c9\u4f2f\u6570\u5b57\u7684\u201c\u4e2d\u56fd\u8054\u901a\u201d\u5168\u56fd\u5145\u503c\u5361\n\uff082\uff09\u76ee\u524d\u53ea\u652f\u630120\u5143\u300130\u5143\u300150\u5143\u3001100\u5143\u3001300\u5143\u4ee5\u53ca500\u5143\u9762\u989d\u7684\u8054\u901a\u4e00\u5361\u4ed8\n\uff083\uff09\u5361\u5185\u91d1\u989d\u5c06\u4e00\u6b21\u5168\u989d\u6263\u9664\uff0c\u8bf7\u52a1\u5fc5\u4f7f\u7528\u4e0e\u60a8\u6301\u6709\u9762\u989d\u76f8\u540c\u7684\u5145\u503c\u5361\uff0c\u5426\u5219\u53ef\u80fd\u4f1a\u5bfc\u81f4\u652f\u4ed8\u4e0d\u6210\u529f\u6216\u652f\u4ed8\u91d1\u989d\u4e22\u5931\uff0c\u6211\u4eec\u65e0\u6cd5\u5e2e\u60a8\u627e\u56de\n\uff084\uff09\u8bf7\u4ed4\u7ec6\u6838\u5bf9\u60a8\u7684\u5145\u503c\u5361\u5e8f\u5217\u53f7\u548c\u5bc6\u7801\uff0c\u5982\u56e0\u4e3a\u9519\u8bef\u8f93\u5165\u800c\u5bfc\u81f4\u60a8\u5145\u503c\u5361\u5931\u6548\uff0c\u6211\u4eec\u4f1a\u5c3d\u529b\u5e2e\u60a8\u627e\u56de\uff0c\u4f46\u4ecd\u5b58\u5728\u65e0\u6cd5\u627e\u56de\u7684\u53ef\u80fd\n\uff085\uff09\u8bf7\u60a8\u6ce8\u610f\uff0c\u7cfb\u7edf\u76ee\u524d\u4e0d\u652f\u6301\u4efb\u4f55\u9762\u989d\u7684\u5f69\u94c3\u5145\u503c\u5361\u548c\u77ed\u4fe1\u5145\u503c\u5361\uff0c\u8bf7\u60a8\u5207\u52ff\u4f7f\u7528\u76f8\u5173\u5361\u7247\u5145\u503c\uff0c\u4ee5\u514d\u7ed9\u60a8\u5e26\u6765\u635f\u5931\n\uff086\uff09\u7531\u4e8e\u7f51\u7edc\u60c5\u51b5\uff0c\u60a8\u7684\u5145\u503c\u53ef\u80fd\u6709\u4e9b\u8bb8\u5ef6\u8fdf\uff0c\u4e00\u822c\u5c06\u4e8e1-30\u5206\u949f\u5185\u5151\u6362\u6210\u529f\uff0c\u5982\u8d85\u8fc730\u5206\u949f\u4ecd\u7136\u672a\u5151\u6362\u6210\u529f\uff0c\u8bf7\u60a8\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d\u3002\u611f\u8c22\u60a8\u5bf9\u6211\u4eec\u7684\u652f\u6301\u548c\u7406\u89e3\u3002";
				break;
			case jcard:
			case whjcard:
				title = "骏网一卡通";
				text = "\uff081\uff09\u672c\u5145\u503c\u4ec5\u652f\u6301\u5b98\u65b9\u6b63\u5f0f\u7684\u9a8f\u7f51\u5361\u3002\n\uff082\uff09\u5361\u53f7\u3001\u5bc6\u7801\u90fd\u662f16\u4f4d\u7684\u963f\u62c9\u4f2f\u6570\u5b57\u3002\n\uff083\uff09\u5145\u503c\u91d1\u989d\u5fc5\u987b\u4e0e\u5361\u9762\u91d1\u989d\u4fdd\u6301\u4e00\u81f4\uff0c\u5426\u5219\u53ef\u80fd\u5bfc\u81f4\u652f\u4ed8\u5931\u8d25\u53ca\u8d22\u4ea7\u635f\u5931\u3002\n\uff084\uff09\u4e0d\u80fd\u4f7f\u7528\u7279\u5b9a\u6e38\u620f\u4e13\u5c5e\u5145\u503c\u5361\u652f\u4ed8\u3002 \u7279\u5b9a\u6e38\u620f\u5305\u62ec\u5927\u5510\u98ce\u4e91\u3001\u4f20\u8bf4\u3001\u8717\u725b\u3001\u732b\u6251\u4e00\u5361\u901a\u3001\u4e5d\u9f0e\u3001\u96c5\u5178\u5a1c\u3001\u5c71\u6cb3\u7b49\u6e38\u620f\u3002";
				break;
			case unionpay:
			case whunionpay:
				title = "银联卡";
				break;
			case savecard:
				title = "储蓄卡";
				break;
			case creditcard:
			case whcreditcard:
			case ppcreditcard:
				title = "信用卡快捷";
				break;
			case ppsavecard:
				title = "银联卡快捷";
				break;
			default:
				break;
			}
			showContentDialog(title, text, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else if (v.equals(epaySubmitBtn)) {
			// E-coin payment. The balance and voucher total are compared with the charge to decide
			// between topping up first and paying from the balance; getBalance must return a
			// numeric string.
			String balance = AccountManager.getLogin(this).getBalance();
			int needPay;
			// Short-balance case. Example: charge 100, balance 30, vouchers 20 gives needEcoin 80.
			// The balance is below that, so needPay is 80 and needEcoin becomes 80 − 30 = 50 to
			// top up.
			if (GlobalConfig.charge > Integer.parseInt(balance) + Integer.parseInt(voucherAmount)) {
				// 余额不足,需要先充值E币
				int needEcoin;
				if (GlobalConfig.charge - Integer.parseInt(voucherAmount) <= 0) {
					needEcoin = 0;
				} else {
					needEcoin = GlobalConfig.charge - Integer.parseInt(voucherAmount);
				}
				if (Integer.parseInt(balance) >= needEcoin) {
					needPay = needEcoin;
					needEcoin = 0;
				} else {
					needPay = needEcoin;
					needEcoin -= Integer.parseInt(balance);
				}
				// With a payment password, the password screen receives the totals; without one,
				// the e-coin center opens to top up needEcoin.
				if (AccountManager.getLogin(this).isPayPwdFlag()) {
					Bundle extras = new Bundle();
					extras.putInt("intent_charge", GlobalConfig.charge);
					extras.putInt("intent_need_ecoin", needEcoin);
					extras.putInt("intent_need_pay_ecoin", needPay);
					extras.putString("intent_custominfo", getCustomInfo());
					extras.putString("intent_voucher_cid", selectedVoucherIds);
					Intent startIntent = new Intent(this, EpayInputPayPwdActivity.class);
					startIntent.putExtras(extras);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(startIntent);
				} else {
					Bundle extras = new Bundle();
					extras.putInt("charge", needEcoin);
					extras.putInt("gamebill", GlobalConfig.charge);
					extras.putString("custom_info", getCustomInfo());
					extras.putString("intent_voucher_cid", selectedVoucherIds);
					Intent startIntent = new Intent(this, EpayCenterActivity.class);
					startIntent.putExtras(extras);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(startIntent);
				}
				// finish goes through the override below, which may also relaunch the app entry.
				finish();
			} else {
				float fRealResult = Float.parseFloat(payBill) * chargeRate;
				int iRateResult = (int) fRealResult;
				if (iRateResult > fRealResult) {
					iRateResult--;
				}
				String subject = iRateResult + AccountManager.getConfig(this).getCurrency();
				int bill;
				if (GlobalConfig.charge - Integer.parseInt(voucherAmount) <= 0) {
					bill = 0;
				} else {
					bill = GlobalConfig.charge - Integer.parseInt(voucherAmount);
				}
				if (Integer.parseInt(balance) >= bill) {
					needPay = bill;
					bill = 0;
				} else {
					needPay = bill;
					bill -= Integer.parseInt(balance);
				}
				// A payment password sends the user to the password screen; without one,
				// requestEcoinPay charges the balance at once.
				if (AccountManager.getLogin(this).isPayPwdFlag()) {
					Bundle extras = new Bundle();
					extras.putInt("intent_charge", GlobalConfig.charge);
					extras.putString("intent_custominfo", getCustomInfo());
					extras.putInt("intent_need_ecoin", bill);
					extras.putInt("intent_need_pay_ecoin", needPay);
					extras.putString("intent_voucher_cid", selectedVoucherIds);
					Intent startIntent = new Intent(this, EpayInputPayPwdActivity.class);
					startIntent.putExtras(extras);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(startIntent);
					finish();
				} else {
					requestEcoinPay();
				}
			}
		} else if (v.equals(epayRechargeLinkTv)) {
			// The top-up link opens the e-coin center with zero amounts and leaves this screen.
			Bundle extras = new Bundle();
			extras.putInt("charge", 0);
			extras.putInt("gamebill", 0);
			Intent startIntent = new Intent(this, EpayCenterActivity.class);
			startIntent.putExtras(extras);
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startIntent);
			finish();
		} else if ((v.equals(mobileVoucherRow) || v.equals(cardVoucherRow) || v.equals(epayVoucherRow))
				&& !StringUtil.isEmpty(AccountManager.getLogin(this).getVBalance())
				&& Integer.parseInt(AccountManager.getLogin(this).getVBalance()) != 0) {
			// Voucher rows react only when the cached voucher balance is a non-zero number. With
			// the list loaded, the picker opens at once; otherwise a fetch starts, unless one is
			// already running, and opens the picker when it returns.
			if (voucherList != null) {
				VoucherDialog.Builder builder = new VoucherDialog.Builder(this);
				builder.setVouchers(voucherList);
				builder.setSelected(voucherSelected);
				builder.setTip(buildVoucherTitleSpan());
				builder.setPositiveListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Recomputes the total and the id list from scratch each time. Example:
						// selected vouchers with balances 10 and 5 and cids a and b give
						// voucherAmount "15" and selectedVoucherIds "a,b". With none selected,
						// both become "0".
						Boolean selectFlag = false;
						voucherAmount = "0";
						StringBuffer stringBuffer = new StringBuffer();
						for (int i = 0; i < voucherList.size(); i++) {
							if (voucherSelected[i]) {
								voucherAmount = String.valueOf(Integer.parseInt(voucherList.get(i).getBalance())
										+ Integer.parseInt(voucherAmount));
								stringBuffer.append(voucherList.get(i).getCid() + ",");
								selectFlag = true;
							}
						}
						if (stringBuffer.length() <= 0) {
							selectedVoucherIds = "0";
						} else {
							// The trailing comma left by the loop is removed.
							selectedVoucherIds = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
						}
						Log.i("", "curCids =" + selectedVoucherIds);
						if (!selectFlag) {
							voucherAmount = "0";
						}
						// If the vouchers now cover the whole charge, the order is placed right
						// away with requestVoucherPay.
						if (Integer.parseInt(voucherAmount) >= GlobalConfig.charge) {
							requestVoucherPay();
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (payType == PayType.epay) {
										refreshPayLayout();
									}
									// Otherwise the remainder becomes the preselection target, and
									// both the card and net panels reselect from it. Example:
									// charge 50 with vouchers 15 gives chargeAmount 35.
									chargeAmount = GlobalConfig.charge - Integer.parseInt(voucherAmount);
									selectCardAmount();
									selectNetAmount();
									updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1, voucherArrow1);
									updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2, voucherArrow2);
								}
							});
						}
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else if (!voucherLoading) {
				loadVoucherList(Boolean.valueOf(true));
			}
		}
	}

	/**
	 * Each net-panel loader differs only in the string resource it reads. setNetChooseTip ignores
	 * that string, so every loader shows the same tip, and resetViews does nothing.
	 */
	private void showTenpayView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayTenpay);
		setNetChooseTip(selPayType);
		selectNetAmount();
	}

	private void showAlipayView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayAlipay);
		setNetChooseTip(selPayType);
		selectNetAmount();
	}

	private void showSavecardView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPaySavecard);
		setNetChooseTip(selPayType);
		selectNetAmount();
	}

	private void showMo9View() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayMo9);
		setNetChooseTip(selPayType);
		selectNetAmount();
	}

	private void showCreditcardView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayCreditcard);
		setNetChooseTip(selPayType);
		selectNetAmount();
	}

	private void showUnionpayView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayUnionpay);
		setNetChooseTip(selPayType);
		selectNetAmount();
	}

	/**
	 * Fills the e-coin panel. payBill becomes the full charge. ecoinBill means the top-up when the
	 * balance is short and the amount payable when it is not.
	 */
	private void loadEpayView() {
		String balance = AccountManager.getLogin(this).getBalance();
		payBill = String.valueOf(GlobalConfig.charge);
		epayRechargeTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayEpayRecharge, payBill));
		// Short branch. Example: charge 100, balance 30, vouchers 20 gives needPayEcoin 80 and
		// ecoinBill 100 − 30 − 20 = 50, and the need-recharge line is shown.
		if (GlobalConfig.charge > Integer.parseInt(balance) + Integer.parseInt(voucherAmount)) {
			if (GlobalConfig.charge - Integer.parseInt(voucherAmount) <= 0) {
				needPayEcoin = 0;
			} else {
				needPayEcoin = GlobalConfig.charge - Integer.parseInt(voucherAmount);
			}
			if (GlobalConfig.charge - Integer.parseInt(balance) - Integer.parseInt(voucherAmount) <= 0) {
				ecoinBill = 0;
			} else {
				ecoinBill = GlobalConfig.charge - Integer.parseInt(balance) - Integer.parseInt(voucherAmount);
			}
			epayBalanceTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayEpayBalanceTip, balance));
			epayRechargeLinkTv.setVisibility(View.INVISIBLE);
			epayNeedPayTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayEpayNeedPayTip,
					String.valueOf(needPayEcoin)));
			epayNeedRechargeTv.setVisibility(View.VISIBLE);
			epayNeedRechargeTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayEpayNeedRechargeTip,
					String.valueOf(ecoinBill)));
			epayInfoTv.setText(ResourceIdLoader.StringIds.stringCwPayEpayTipText);
			epaySubmitBtn.setText(ResourceIdLoader.StringIds.stringCwPayEpayPayBtnText);
		} else {
			if (GlobalConfig.charge - Integer.parseInt(voucherAmount) <= 0) {
				ecoinBill = 0;
			} else {
				ecoinBill = GlobalConfig.charge - Integer.parseInt(voucherAmount);
				Log.i("loadepayview", "mEcoinBill =" + ecoinBill);
			}
			epayBalanceTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayEpayBalanceTip, balance));
			epayRechargeLinkTv.setVisibility(View.INVISIBLE);
			epayNeedPayTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayEpayNeedPayTip,
					String.valueOf(ecoinBill)));
			epayNeedRechargeTv.setVisibility(View.GONE);
			epayInfoTv.setText(ResourceIdLoader.StringIds.stringCwPayEpayBalanceEnoughTipText);
			epaySubmitBtn.setText(ResourceIdLoader.StringIds.stringCwPayEpayPayImmediatelyBtnText);
		}
	}

	/**
	 * The argument is ignored; the tip text is fixed.
	 */
	private void setNetChooseTip(String selPayType) {
		netChooseTipTv.setText("请选择充值金额：");
	}

	/**
	 * Preselects a net amount by comparing chargeAmount with the button labels. Zero, or a match
	 * with button 4, checks button 4. A match with buttons 5 to 8 checks that button, and any
	 * other amount goes into the custom field. Always returns true.
	 */
	private boolean selectNetAmount() {
		resetNetAmounts(false);
		if (chargeAmount != 0 && chargeAmount != getButtonAmount(netAmountBtn4)) {
			// The custom field is emptied before a preset is checked, so the field and the preset
			// never disagree.
			if (chargeAmount == getButtonAmount(netAmountBtn5)) {
				amountEt.setText("");
				netAmountBtn5.setChecked(true);
				netAmountBtn5.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn5);
			} else if (chargeAmount == getButtonAmount(netAmountBtn6)) {
				amountEt.setText("");
				netAmountBtn6.setChecked(true);
				netAmountBtn6.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn6);
			} else if (chargeAmount == getButtonAmount(netAmountBtn7)) {
				amountEt.setText("");
				netAmountBtn7.setChecked(true);
				netAmountBtn7.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn7);
			} else if (chargeAmount == getButtonAmount(netAmountBtn8)) {
				amountEt.setText("");
				netAmountBtn8.setChecked(true);
				netAmountBtn8.setTextColor(Color.WHITE);
				onAmountChecked(netAmountBtn8);
			} else {
				// 金额不在预设按钮中,填入自定义金额
				amountEt.setText(String.valueOf(chargeAmount));
				// payBill is set directly because the watcher may not be attached yet. For
				// example, a chargeAmount of 25 that matches no preset puts "25" in both the field
				// and payBill.
				payBill = String.valueOf(chargeAmount);
				Spannable netrateSp = buildRateSpan();
				netRateTv.setText(netrateSp);
				billTv.setText(buildBillSpan());
				feeTv.setText(buildFeeSpan());
			}
		} else {
			amountEt.setText("");
			netAmountBtn4.setChecked(true);
			netAmountBtn4.setTextColor(Color.WHITE);
			onAmountChecked(netAmountBtn4);
		}
		return true;
	}

	/**
	 * The ctcc card panel offers two labelled amounts; buttons 3 to 8 are hidden but keep their
	 * space.
	 */
	private void showCtccView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayCtcc);
		setCardChooseTip(selPayType);
		cardAmountBtn1.setText("50元");
		cardAmountBtn2.setText("100元");
		cardAmountBtn3.setVisibility(View.INVISIBLE);
		cardAmountBtn4.setVisibility(View.INVISIBLE);
		cardAmountBtn5.setVisibility(View.INVISIBLE);
		cardAmountBtn6.setVisibility(View.INVISIBLE);
		cardAmountBtn7.setVisibility(View.INVISIBLE);
		cardAmountBtn8.setVisibility(View.INVISIBLE);
		selectCardAmount();
	}

	/**
	 * The argument is ignored, as in setNetChooseTip.
	 */
	private void setCardChooseTip(String selPayType) {
		cardChooseTipTv.setText("请选择充值金额：");
	}

	/**
	 * Relabels the first six card buttons for cucc. In portrait, buttons 7 to 9 collapse; in
	 * landscape, only 7 and 8 exist, and they keep their space.
	 */
	private void showCuccView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayCucc);
		setCardChooseTip(selPayType);
		cardAmountBtn1.setText("20元");
		cardAmountBtn2.setText("30元");
		cardAmountBtn3.setText("50元");
		cardAmountBtn4.setText("100元");
		cardAmountBtn5.setText("300元");
		cardAmountBtn6.setText("500元");
		cardAmountBtn3.setVisibility(View.VISIBLE);
		cardAmountBtn4.setVisibility(View.VISIBLE);
		cardAmountBtn5.setVisibility(View.VISIBLE);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardAmountBtn7.setVisibility(View.GONE);
			cardAmountBtn8.setVisibility(View.GONE);
			cardAmountBtn9.setVisibility(View.GONE);
		} else {
			cardAmountBtn7.setVisibility(View.INVISIBLE);
			cardAmountBtn8.setVisibility(View.INVISIBLE);
		}
		cmccSwitchBtn.setVisibility(View.VISIBLE);
		cuccSwitchBtn.setVisibility(View.VISIBLE);
		// The backgrounds mark cucc as the active operator. The cmcc switch disappears when
		// neither cmcc variant is configured.
		cuccSwitchBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnSel);
		cmccSwitchBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnNor);
		if (!isPayTypeEnabled(PayType.cmcc) && !isPayTypeEnabled(PayType.whcmcc)) {
			cmccSwitchBtn.setVisibility(View.GONE);
		}
		selectCardAmount();
	}

	/**
	 * Labels six card buttons but leaves button 6 hidden, so five amounts are offered. The switch
	 * highlights cmcc and hides the cucc switch when no cucc variant is configured.
	 */
	private void showCmccView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayCmcc);
		setCardChooseTip(selPayType);
		cardAmountBtn1.setText("10元");
		cardAmountBtn2.setText("30元");
		cardAmountBtn3.setText("50元");
		cardAmountBtn4.setText("100元");
		cardAmountBtn5.setText("300元");
		cardAmountBtn6.setText("500元");
		cardAmountBtn3.setVisibility(View.VISIBLE);
		cardAmountBtn4.setVisibility(View.VISIBLE);
		cardAmountBtn5.setVisibility(View.VISIBLE);
		cardAmountBtn6.setVisibility(View.INVISIBLE);
		cardAmountBtn7.setVisibility(View.INVISIBLE);
		cardAmountBtn8.setVisibility(View.INVISIBLE);
		// Portrait collapses buttons 7 to 9; landscape has only 7 and 8, and they keep their
		// space.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardAmountBtn7.setVisibility(View.GONE);
			cardAmountBtn8.setVisibility(View.GONE);
			cardAmountBtn9.setVisibility(View.GONE);
		} else {
			cardAmountBtn7.setVisibility(View.INVISIBLE);
			cardAmountBtn8.setVisibility(View.INVISIBLE);
		}
		cmccSwitchBtn.setVisibility(View.VISIBLE);
		cuccSwitchBtn.setVisibility(View.VISIBLE);
		cmccSwitchBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnSel);
		cuccSwitchBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnNor);
		if (!isPayTypeEnabled(PayType.cucc) && !isPayTypeEnabled(PayType.whcucc)) {
			cuccSwitchBtn.setVisibility(View.GONE);
		}
		selectCardAmount();
	}

	/**
	 * The jcard panel shows buttons 1 to 5 and 7, and both operator switches are removed.
	 */
	private void showJcardView() {
		resetViews();
		String selPayType = getResources().getString(ResourceIdLoader.StringIds.stringCwPayJcard);
		setCardChooseTip(selPayType);
		cardAmountBtn1.setText("10元");
		cardAmountBtn2.setText("20元");
		cardAmountBtn3.setText("30元");
		cardAmountBtn4.setText("50元");
		cardAmountBtn5.setText("100元");
		cardAmountBtn6.setText("500元");
		cardAmountBtn7.setText("1000元");
		cardAmountBtn3.setVisibility(View.VISIBLE);
		cardAmountBtn4.setVisibility(View.VISIBLE);
		cardAmountBtn5.setVisibility(View.VISIBLE);
		cardAmountBtn6.setVisibility(View.INVISIBLE);
		cardAmountBtn7.setVisibility(View.VISIBLE);
		cardAmountBtn8.setVisibility(View.INVISIBLE);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardAmountBtn9.setVisibility(View.INVISIBLE);
		}
		cmccSwitchBtn.setVisibility(View.GONE);
		cuccSwitchBtn.setVisibility(View.GONE);
		selectCardAmount();
	}

	/**
	 * Shows up to twelve billing points from msgBillList on the SMS panel; positions past the end
	 * of the list are hidden but keep their space. An empty list removes the buttons and the
	 * submit button and shows a red notice instead.
	 */
	private void showMsgBills() {
		if (msgBillList.size() > 0) {
			resetViews();
			smsTipTv.setText("请选择充值金额：");
			for (int i = 0; i < 12; i++) {
				if (i <= msgBillList.size() - 1) {
					rechargeRadios[i].setVisibility(View.VISIBLE);
					rechargeRadios[i].setText(msgBillList.get(i).getBill() + "元");
				} else {
					rechargeRadios[i].setVisibility(View.INVISIBLE);
				}
			}
			selectMsgAmount();
			return;
		}
		// 没有可用的短信计费点
		for (int i = 0; i < 12; i++) {
			rechargeRadios[i].setVisibility(View.GONE);
		}
		smsSubmitBtn.setVisibility(View.GONE);
		smsMsgTv.setVisibility(View.GONE);
		smsTipTv.setText("亲，此手机卡暂不支持短信支付！");
		smsTipTv.setTextColor(Color.RED);
		smsTipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
	}

	/**
	 * Fetches the user's SMS billing points and dismisses the spinner either way. A reply of
	 * another type leaves msgBillList unchanged, so showMsgBills may fall to the empty state.
	 */
	private void requestMsgBills() {
		showLoading(null);
		ApiRequests.fetchGiftStatus(this, AccountManager.getLogin(this).getUserId(), new ResponseCallback() {
			@Override
			public void onSuccess(BaseResponse2 response) {
				dismissLoading();
				if (response instanceof ResponseMsgBills) {
					ResponseMsgBills msgBills = (ResponseMsgBills) response;
					Logger.info(TAG, "msgBillList.getMsgBillLists() =" + msgBills.getMsgBillLists().size());
					// The server's list replaces the local one, and rendering is posted to the UI
					// thread.
					msgBillList = msgBills.getMsgBillLists();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMsgBills();
					}
				});
			}

			@Override
			public void onFail(int errorCode, String msg) {
				dismissLoading();
				showMsgBills();
			}
		});
	}

	/**
	 * Prepares the SMS panel. payBill starts as the full charge and the notice text is rebuilt.
	 * The bill equal to the charge is checked if present; otherwise the first bill is checked and
	 * its label becomes payBill. Example: charge 30 with bills 10 and 30 checks the second button
	 * and keeps payBill "30"; charge 25 checks the first, and payBill becomes "10".
	 */
	private boolean selectMsgAmount() {
		resetMsgAmounts(false);
		payBill = String.valueOf(GlobalConfig.charge);
		Spannable netrateSp = buildRateSpan();
		msgRateTv.setText(netrateSp);
		Logger.info("11111", "fChargeRate==" + chargeRate);
		StringBuilder sb = new StringBuilder();
		sb.append("温馨提示：\n\n1.仅限使用本机号码充值。\n\n2.短信充值运营商会收取"
				+ (100 - (int) chargeRate * 10));
		sb.append("%的手续费及短信费，大额充值建议使用其它充值方式。");
		SpannableString netMsgS = new SpannableString(sb
				+ "\n\n3.如有任何问题，可拨打客服电话："
				+ serviceTel + ".");
		// The red span uses fixed character offsets 9 to 21 of the first notice line, so changing
		// that wording shifts what is highlighted.
		netMsgS.setSpan(new ForegroundColorSpan(Color.RED), 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 19 is the length of the line-three text inserted before the number: two line breaks plus
		// seventeen characters. That makes these spans cover exactly serviceTel.
		netMsgS.setSpan(new UnderlineSpan(), sb.length() + 19, sb.length() + serviceTel.length() + 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		netMsgS.setSpan(new ForegroundColorSpan(-2698841), sb.length() + 19, sb.length() + serviceTel.length() + 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		netMsgS.setSpan(new URLSpan("tel:" + serviceTel), sb.length() + 19, sb.length() + serviceTel.length() + 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		smsMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
		smsMsgTv.setText(netMsgS);
		// LinkMovementMethod makes the tel: URLSpan tappable inside the text view.
		smsMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
		// The loop stops at twelve buttons or at the list length, whichever is smaller.
		for (int i = 0; i < 12 && i < msgBillList.size(); i++) {
			if (msgBillList.get(i).getBill() == GlobalConfig.charge) {
				rechargeRadios[i].setChecked(true);
				rechargeRadios[i].setTextColor(Color.WHITE);
				return true;
			}
		}
		rechargeRadios[0].setChecked(true);
		rechargeRadios[0].setTextColor(Color.WHITE);
		onAmountChecked(rechargeRadios[0]);
		return true;
	}

	/**
	 * Chooses a card button from chargeAmount using the labels the current panel set. A target at
	 * or below button 1's value picks button 1. For ctcc, or for anything up to button 2's value,
	 * button 2 is picked. Otherwise the first of buttons 3 and 4 that is not below the target
	 * wins, else button 5. With cmcc labels 10, 30, 50, 100, 300: 35 picks 50, 20 picks 30, 500
	 * picks 300, and 0 picks 10.
	 */
	private boolean selectCardAmount() {
		if (chargeAmount <= getButtonAmount(cardAmountBtn1)) {
			resetCardAmounts(false);
			cardAmountBtn1.setChecked(true);
			cardAmountBtn1.setTextColor(Color.WHITE);
			onAmountChecked(cardAmountBtn1);
		} else if (!PayType.ctcc.equals(payType) && chargeAmount > getButtonAmount(cardAmountBtn2)) {
			if (chargeAmount <= getButtonAmount(cardAmountBtn3)) {
				resetCardAmounts(false);
				cardAmountBtn3.setChecked(true);
				cardAmountBtn3.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn3);
			} else if (chargeAmount <= getButtonAmount(cardAmountBtn4)) {
				resetCardAmounts(false);
				cardAmountBtn4.setChecked(true);
				cardAmountBtn4.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn4);
			} else {
				resetCardAmounts(false);
				cardAmountBtn5.setChecked(true);
				cardAmountBtn5.setTextColor(Color.WHITE);
				onAmountChecked(cardAmountBtn5);
			}
		} else {
			resetCardAmounts(false);
			cardAmountBtn2.setChecked(true);
			cardAmountBtn2.setTextColor(Color.WHITE);
			onAmountChecked(cardAmountBtn2);
		}
		return true;
	}

	/**
	 * Creates an order for a gateway or SMS channel and dispatches the reply by payType. The order
	 * subject is the coin amount, floor(payBill × chargeRate), followed by the currency name; for
	 * example, payBill 30 at rate 1.5 gives 45.
	 */
	private void requestNetPay() {
		showLoading("支付请求中...");
		float fRealResult = Float.parseFloat(payBill) * chargeRate;
		int iRateResult = (int) fRealResult;
		// The cast truncates toward zero, so the decrement only changes negative products.
		if (iRateResult > fRealResult) {
			iRateResult--;
		}
		final String subject = iRateResult + AccountManager.getConfig(this).getCurrency();
		ApiRequests.pay(this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getSessionId(), payType, ChargeType.other, subject,
				AccountManager.getServerId(), payBill, String.valueOf(GlobalConfig.charge), "", "",
				getCustomInfo(), selectedVoucherIds, new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						// For unionpay, creditcard, msgPaycharge, alipaysdk and the pp types, the
						// activity stack is kept, since their outcome arrives back on this
						// activity. For the other types, unless the screen was started from the
						// app entry, every stacked activity is finished before the next screen
						// opens.
						if (!PayType.unionpay.equals(payType)
								&& !PayType.whunionpay.equals(payType)
								&& !PayType.creditcard.equals(payType)
								&& !PayType.whcreditcard.equals(payType)
								&& !PayType.msgPaycharge.equals(payType)
								&& !PayType.alipaysdk.equals(payType)
								&& !PayType.ppcreditcard.equals(payType)
								&& !PayType.ppsavecard.equals(payType) && !GlobalConfig.fromAppEntry) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ActivityStack.finishAll();
								}
							});
						}
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							// Web-based channels receive the order's url, parameters, callback,
							// order number and method as extras.
							Intent urlIntent = new Intent();
							urlIntent.putExtra("url", pay.getUrl());
							urlIntent.putExtra("param", pay.getParameter());
							urlIntent.putExtra("callback", pay.getCallback());
							urlIntent.putExtra("orderno", pay.getOrdernum());
							urlIntent.putExtra("method", pay.getMethod());
							if (PayType.alipay.equals(payType) || PayType.whalipay.equals(payType)) {
								urlIntent.setClass(PayCenterActivity.this, AliPayActivity.class);
								startActivity(urlIntent);
							} else if (PayType.alipaysdk.equals(payType)) {
								// 支付信息格式: partner,key,rsa私钥,seller
								String[] strarray = pay.getSignkey().split("\\,");
								// Fewer than four comma-separated parts make this indexing throw.
								// The second part is stored globally in GlobalConfig.alipayKey.
								String partner = strarray[0];
								GlobalConfig.alipayKey = strarray[1];
								String rsa_praivate = strarray[2];
								String seller = strarray[3];
								String body = payBill + "元可兑换" + subject;
								Logger.info(TAG, "body ----" + body);
								Logger.info(TAG, "payBill ----" + payBill);
								payByAlipaySdk(partner, seller, subject, body, payBill,
										pay.getOrdernum(), pay.getCallback(), rsa_praivate);
							} else if (PayType.tenpay.equals(payType) || PayType.whtenpay.equals(payType)) {
								urlIntent.setClass(PayCenterActivity.this, TenpayActivity.class);
								startActivity(urlIntent);
							} else if (PayType.savecard.equals(payType)) {
								urlIntent.setClass(PayCenterActivity.this, AliPayActivity.class);
								startActivity(urlIntent);
							} else if (PayType.creditcard.equals(payType) || PayType.whcreditcard.equals(payType)) {
								Logger.info(TAG, "creditcard=" + pay.getOrdernum());
								startUnionPay(pay.getOrdernum());
							} else if (PayType.unionpay.equals(payType) || PayType.whunionpay.equals(payType)) {
								Logger.info(TAG, "unionpay=" + pay.getOrdernum());
								startUnionPay(pay.getOrdernum());
							} else if (PayType.msgPaycharge.equals(payType)) {
								Logger.info(TAG, "msgPaycharge=" + pay.getOrdernum());
								// For SMS, the reply's url carries the destination number and its
								// parameter carries the message text.
								payBySms(pay.getOrdernum(), pay.getUrl(), pay.getParameter());
							} else if (PayType.mo9.equals(payType)) {
								urlIntent.setClass(PayCenterActivity.this, Mo9PayActivity.class);
								startActivity(urlIntent);
							} else if (PayType.epay.equals(payType)) {
								// An epay reply is only logged here.
								Logger.info(TAG, "epay=" + pay.getOrdernum());
							} else if (PayType.ppsavecard.equals(payType) || PayType.ppcreditcard.equals(payType)) {
								// The device id serves as the merchant user id, and the order's
								// sign key as the merchant id.
								String ppDecs = "购买" + subject;
								payByPaypalm(pay.getOrdernum(), pay.getSignkey(),
										DeviceUtil.getDeviceID(PayCenterActivity.this), payBill,
										pay.getCallback(), ppDecs);
							}
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						// The alipay error message is a format string filled with the channel's
						// display name. Otherwise the server text is preferred, then the message
						// mapped from the error code.
						if (ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode) {
							showMessageDialog(String.format(getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_REQUEST_ALIPAY)
									.intValue()).toString(), PayType.getDisplayName(payType)));
						} else if (!StringUtil.isEmpty(msg)) {
							showMessageDialog(msg);
						} else {
							showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
						}
					}
				});
	}

	/**
	 * Pays from the e-coin balance in two calls: it creates an order with ChargeType.useecoin,
	 * then calls payWithBalance on that order number. On success, the cached login gets the new
	 * balances and is saved before the next screen opens.
	 */
	private void requestEcoinPay() {
		showLoading("支付请求中...");
		// Unlike requestNetPay, the subject uses plain truncation; for non-negative amounts the
		// result is the same floor.
		String subject = (int) (Float.parseFloat(payBill) * chargeRate) + AccountManager.getConfig(this).getCurrency();
		ApiRequests.pay(this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getSessionId(), payType, ChargeType.useecoin, subject,
				AccountManager.getServerId(), payBill, String.valueOf(GlobalConfig.charge), "", "",
				getCustomInfo(), selectedVoucherIds, new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							ApiRequests.payWithBalance(PayCenterActivity.this,
									AccountManager.getLogin(PayCenterActivity.this).getUserId(),
									AccountManager.getLogin(PayCenterActivity.this).getSessionId(), 1,
									pay.getOrdernum(), "", selectedVoucherIds, new ResponseCallback() {
										@Override
										public void onSuccess(BaseResponse2 response) {
											dismissLoading();
											final ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													ResponseLogin login = AccountManager.getLogin(PayCenterActivity.this);
													login.setBalance(ecoinPay.getBalance());
													login.setVBalance(ecoinPay.getVBalance());
													AccountManager.saveLogin(PayCenterActivity.this, login);
													// Any voucher in the order leads to the general done
													// screen. A balance-only payment shows the e-coin
													// done screen with the charged bill and the new
													// balance.
													if (!selectedVoucherIds.equals("0")) {
														startActivity(new Intent(PayCenterActivity.this,
																PayDoneActivity.class));
													} else {
														Bundle extras = new Bundle();
														extras.putString("intent_charge", payBill);
														extras.putString("intent_balance", ecoinPay.getBalance());
														Intent startIntent = new Intent(PayCenterActivity.this,
																EpayPayDoneActivity.class);
														startIntent.putExtras(extras);
														startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(startIntent);
													}
													PayCenterActivity.this.finish();
												}
											});
										}

										@Override
										public void onFail(int errorCode, String msg) {
											dismissLoading();
											if (!StringUtil.isEmpty(msg)) {
												showMessageDialog(msg);
											} else {
												showMessageDialog("未知错误.");
											}
										}
									});
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						if (!StringUtil.isEmpty(msg)) {
							showMessageDialog(msg);
						} else {
							showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
						}
					}
				});
	}

	// 代金券金额足够支付全部金额
	private void requestVoucherPay() {
		// Places an order for the full charge, with both bill and game bill equal to the charge,
		// then confirms it with the selected vouchers, so no money channel is opened. On success,
		// the cached login is updated from the reply and the done screen follows.
		showLoading("支付请求中...");
		// Coin subject: the truncated charge × rate; for example, charge 50 at rate 2 gives 100.
		String subject = (int) (Float.parseFloat(String.valueOf(GlobalConfig.charge)) * chargeRate)
				+ AccountManager.getConfig(this).getCurrency();
		ApiRequests.pay(this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getSessionId(), payType, ChargeType.other, subject,
				AccountManager.getServerId(), String.valueOf(GlobalConfig.charge),
				String.valueOf(GlobalConfig.charge), "", "", getCustomInfo(), selectedVoucherIds,
				new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							ApiRequests.confirmPayment(PayCenterActivity.this,
									AccountManager.getLogin(PayCenterActivity.this).getUserId(),
									AccountManager.getLogin(PayCenterActivity.this).getSessionId(),
									pay.getOrdernum(), selectedVoucherIds, new ResponseCallback() {
										@Override
										public void onSuccess(BaseResponse2 response) {
											dismissLoading();
											final ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													ResponseLogin login = AccountManager.getLogin(PayCenterActivity.this);
													login.setVBalance(ecoinPay.getBalance());
													AccountManager.saveLogin(PayCenterActivity.this, login);
													startActivity(new Intent(PayCenterActivity.this,
															PayDoneActivity.class));
													PayCenterActivity.this.finish();
												}
											});
										}

										@Override
										public void onFail(int errorCode, String msg) {
											dismissLoading();
											if (!StringUtil.isEmpty(msg)) {
												showMessageDialog(msg);
											} else {
												showMessageDialog("未知错误.");
											}
										}
									});
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						if (!StringUtil.isEmpty(msg)) {
							showMessageDialog(msg);
						} else {
							showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
						}
					}
				});
	}

	/**
	 * Sends the card number and password with the order. wh card types continue in submitCardOrder
	 * and the others in processCardPay; the loading dialog stays up until those finish.
	 */
	private void requestCardPay() {
		String cardNo = cardNoEt.getText().toString();
		String cardPwd = cardPwdEt.getText().toString();
		showLoading("支付请求中...");
		String subject = (int) (Float.parseFloat(payBill) * chargeRate) + AccountManager.getConfig(this).getCurrency();
		ApiRequests.pay(this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getSessionId(), payType, ChargeType.other, subject,
				AccountManager.getServerId(), payBill, String.valueOf(GlobalConfig.charge), cardNo,
				cardPwd, getCustomInfo(), selectedVoucherIds, new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							if (PayType.whcmcc.equals(payType) || PayType.whcucc.equals(payType)
									|| PayType.whjcard.equals(payType)) {
								submitCardOrder(pay);
							} else {
								processCardPay(pay);
							}
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						if (!StringUtil.isEmpty(msg)) {
							showMessageDialog(msg);
						} else {
							showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
						}
					}
				});
	}

	/**
	 * Lets PayCoordinator process the card order. An Integer result of 200 opens the done screen.
	 * Otherwise the mapped tip is shown, with a generic text when the mapper returns "-1".
	 * Whatever the result, the code is reported through confirmOrder, whose reply is ignored.
	 */
	private void processCardPay(final ResponsePay pay) {
		PayCoordinator.pay(this, pay, new PayListener() {
			@Override
			public void onResult(Object obj) {
				if (obj instanceof Integer) {
					dismissLoading();
					Integer ret = (Integer) obj;
					if (200 == ret.intValue()) {
						goPayDone();
					} else if ("-1".equals(PayTipMapper.getTip(ret))) {
						showMessageDialog("支付失败,请稍后重试.");
					} else {
						showMessageDialog("支付失败(原因:" + PayTipMapper.getTip(ret.intValue()) + ").");
					}
					ApiRequests.confirmOrder(PayCenterActivity.this,
							AccountManager.getLogin(PayCenterActivity.this).getUserId(),
							AccountManager.getLogin(PayCenterActivity.this).getSessionId(),
							AccountManager.getServerId(), pay.getOrdernum(), String.valueOf(ret),
							new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse2 response) {
								}

								@Override
								public void onFail(int errorCode, String msg) {
								}
							});
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				dismissLoading();
				if (!StringUtil.isEmpty(msg)) {
					showMessageDialog(msg);
				} else {
					showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
				}
			}
		});
	}

	/**
	 * Lets PayExecutor submit a wh card order. Any SubmitResult opens the done screen. Its text
	 * form, URL-encoded as UTF-8, is reported through confirmOrder with the order number it
	 * carries, and that reply is ignored.
	 */
	private void submitCardOrder(ResponsePay pay) {
		PayExecutor.submit(this, pay, new PayListener() {
			@Override
			public void onResult(Object obj) {
				dismissLoading();
				if (obj instanceof SubmitResult) {
					SubmitResult submitRet = (SubmitResult) obj;
					goPayDone();
					submitRet.toString();
					String result;
					// UTF-8 is a charset every Java platform must support, so the fallback to the
					// raw text is not expected to run.
					try {
						result = URLEncoder.encode(submitRet.toString(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						result = submitRet.toString();
					}
					ApiRequests.confirmOrder(PayCenterActivity.this,
							AccountManager.getLogin(PayCenterActivity.this).getUserId(),
							AccountManager.getLogin(PayCenterActivity.this).getSessionId(),
							AccountManager.getServerId(), submitRet.getOrderNo(), result,
							new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse2 response) {
								}

								@Override
								public void onFail(int errorCode, String msg) {
								}
							});
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				dismissLoading();
				if (!StringUtil.isEmpty(msg)) {
					showMessageDialog(msg);
				} else {
					showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString());
				}
			}
		});
	}

	/**
	 * Does nothing; the show* loaders still call it.
	 */
	@Deprecated
	private void resetViews() {
	}

	/**
	 * Unchecks net buttons 2 to 14, and button 1 unless firstChecked is true; every caller passes
	 * false. Text stays white whether a button is checked or not.
	 */
	private void resetNetAmounts(boolean firstChecked) {
		if (firstChecked) {
			netAmountBtn1.setChecked(true);
			netAmountBtn1.setTextColor(Color.WHITE);
		} else {
			netAmountBtn1.setChecked(false);
			netAmountBtn1.setTextColor(Color.WHITE);
		}
		netAmountBtn2.setChecked(false);
		netAmountBtn3.setChecked(false);
		netAmountBtn4.setChecked(false);
		netAmountBtn5.setChecked(false);
		netAmountBtn6.setChecked(false);
		netAmountBtn7.setChecked(false);
		netAmountBtn8.setChecked(false);
		netAmountBtn9.setChecked(false);
		netAmountBtn10.setChecked(false);
		netAmountBtn11.setChecked(false);
		netAmountBtn12.setChecked(false);
		netAmountBtn13.setChecked(false);
		netAmountBtn14.setChecked(false);
		netAmountBtn2.setTextColor(Color.WHITE);
		netAmountBtn3.setTextColor(Color.WHITE);
		netAmountBtn4.setTextColor(Color.WHITE);
		netAmountBtn5.setTextColor(Color.WHITE);
		netAmountBtn6.setTextColor(Color.WHITE);
		netAmountBtn7.setTextColor(Color.WHITE);
		netAmountBtn8.setTextColor(Color.WHITE);
		netAmountBtn9.setTextColor(Color.WHITE);
		netAmountBtn10.setTextColor(Color.WHITE);
		netAmountBtn11.setTextColor(Color.WHITE);
		netAmountBtn12.setTextColor(Color.WHITE);
		netAmountBtn13.setTextColor(Color.WHITE);
		netAmountBtn14.setTextColor(Color.WHITE);
	}

	/**
	 * Same as resetNetAmounts for the SMS buttons, except that unchecked buttons get black text
	 * and only a checked one is white.
	 */
	private void resetMsgAmounts(boolean firstChecked) {
		if (firstChecked) {
			epayAmountBtn1.setChecked(true);
			epayAmountBtn1.setTextColor(Color.WHITE);
		} else {
			epayAmountBtn1.setChecked(false);
			epayAmountBtn1.setTextColor(Color.BLACK);
		}
		epayAmountBtn2.setChecked(false);
		epayAmountBtn3.setChecked(false);
		epayAmountBtn4.setChecked(false);
		epayAmountBtn5.setChecked(false);
		epayAmountBtn6.setChecked(false);
		epayAmountBtn7.setChecked(false);
		epayAmountBtn8.setChecked(false);
		epayAmountBtn9.setChecked(false);
		epayAmountBtn10.setChecked(false);
		epayAmountBtn11.setChecked(false);
		epayAmountBtn12.setChecked(false);
		epayAmountBtn2.setTextColor(Color.BLACK);
		epayAmountBtn3.setTextColor(Color.BLACK);
		epayAmountBtn4.setTextColor(Color.BLACK);
		epayAmountBtn5.setTextColor(Color.BLACK);
		epayAmountBtn6.setTextColor(Color.BLACK);
		epayAmountBtn7.setTextColor(Color.BLACK);
		epayAmountBtn8.setTextColor(Color.BLACK);
		epayAmountBtn9.setTextColor(Color.BLACK);
		epayAmountBtn10.setTextColor(Color.BLACK);
		epayAmountBtn11.setTextColor(Color.BLACK);
		epayAmountBtn12.setTextColor(Color.BLACK);
	}

	// 按支付类型显示对应的支付界面
	final void refreshPayLayout() {
		// Each case removes the current panel, attaches the one for payType and scrolls it to the
		// top. The show* or load* method then preselects an amount, which sets payBill, before the
		// voucher row is redrawn from the new state.
		switch (payType) {
		case alipay:
		case whalipay:
		case alipaysdk:
			contentLayout.removeAllViews();
			contentLayout.addView(mobilePayView);
			mobilePayView.smoothScrollTo(0, 0);
			showAlipayView();
			updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1, voucherArrow1);
			break;
		case tenpay:
		case whtenpay:
			contentLayout.removeAllViews();
			contentLayout.addView(mobilePayView);
			mobilePayView.smoothScrollTo(0, 0);
			showTenpayView();
			updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1, voucherArrow1);
			break;
		case cmcc:
		case whcmcc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCmccView();
			// Card panels refill the card fields from savedCardNo and savedCardPwd; channel
			// switches clear these, and saved state restores them.
			cardNoEt.setText(savedCardNo);
			cardPwdEt.setText(savedCardPwd);
			updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2, voucherArrow2);
			break;
		case ctcc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			// Unlike the other cases, the ctcc panel is not scrolled back to the top.
			showCtccView();
			updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2, voucherArrow2);
			cardNoEt.setText(savedCardNo);
			cardPwdEt.setText(savedCardPwd);
			break;
		case cucc:
		case whcucc:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCuccView();
			updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2, voucherArrow2);
			cardNoEt.setText(savedCardNo);
			cardPwdEt.setText(savedCardPwd);
			break;
		case jcard:
		case whjcard:
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showJcardView();
			updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2, voucherArrow2);
			cardNoEt.setText(savedCardNo);
			cardPwdEt.setText(savedCardPwd);
			break;
		case unionpay:
		case whunionpay:
		case ppsavecard:
			contentLayout.removeAllViews();
			contentLayout.addView(mobilePayView);
			mobilePayView.smoothScrollTo(0, 0);
			showUnionpayView();
			updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1, voucherArrow1);
			break;
		case savecard:
			contentLayout.removeAllViews();
			contentLayout.addView(mobilePayView);
			mobilePayView.smoothScrollTo(0, 0);
			showSavecardView();
			updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1, voucherArrow1);
			break;
		case creditcard:
		case whcreditcard:
		case ppcreditcard:
			contentLayout.removeAllViews();
			contentLayout.addView(mobilePayView);
			mobilePayView.smoothScrollTo(0, 0);
			showCreditcardView();
			updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1, voucherArrow1);
			break;
		case msgPaycharge:
			contentLayout.removeAllViews();
			contentLayout.addView(epayView);
			epayView.smoothScrollTo(0, 0);
			// The SMS panel fetches billing points only while the cached list is empty; afterwards
			// the cached list is shown.
			if (msgBillList.size() <= 0) {
				requestMsgBills();
				break;
			}
			showMsgBills();
			break;
		case mo9:
			contentLayout.removeAllViews();
			contentLayout.addView(mobilePayView);
			mobilePayView.smoothScrollTo(0, 0);
			showMo9View();
			updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1, voucherArrow1);
			break;
		case manualcharge:
			// The web panel is built or refreshed before it is attached.
			loadManualChargeView();
			contentLayout.removeAllViews();
			contentLayout.addView(webContentLayout);
			break;
		case epay:
			contentLayout.removeAllViews();
			contentLayout.addView(epayPayView);
			epayPayView.smoothScrollTo(0, 0);
			loadEpayView();
			updateVoucherRow(epayVoucherRow, voucherTv3, voucherTipTv3, voucherArrow3);
			break;
		default:
			// Unknown types fall back to the cmcc card panel.
			contentLayout.removeAllViews();
			contentLayout.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCmccView();
			updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2, voucherArrow2);
			break;
		}
	}

	/**
	 * Card counterpart of resetNetAmounts for buttons 1 to 8; button 9 is never touched here.
	 */
	private void resetCardAmounts(boolean firstChecked) {
		if (firstChecked) {
			cardAmountBtn1.setChecked(true);
			cardAmountBtn1.setTextColor(Color.WHITE);
		} else {
			cardAmountBtn1.setChecked(false);
			cardAmountBtn1.setTextColor(Color.WHITE);
		}
		cardAmountBtn2.setChecked(false);
		cardAmountBtn3.setChecked(false);
		cardAmountBtn4.setChecked(false);
		cardAmountBtn5.setChecked(false);
		cardAmountBtn6.setChecked(false);
		cardAmountBtn7.setChecked(false);
		cardAmountBtn8.setChecked(false);
		cardAmountBtn2.setTextColor(Color.WHITE);
		cardAmountBtn3.setTextColor(Color.WHITE);
		cardAmountBtn4.setTextColor(Color.WHITE);
		cardAmountBtn5.setTextColor(Color.WHITE);
		cardAmountBtn6.setTextColor(Color.WHITE);
		cardAmountBtn7.setTextColor(Color.WHITE);
		cardAmountBtn8.setTextColor(Color.WHITE);
	}

	/**
	 * Reads the amount from a button label and redraws the current panel's rate labels. The label
	 * is split at 元, so "50元" gives "50". A label of just 元 splits to nothing and gives "0", and a
	 * label without 元 is used whole. For epay and manualcharge, only payBill changes.
	 */
	private void onAmountChecked(RadioButton checkRb) {
		String[] strs = checkRb.getText().toString().split("元");
		if (strs != null && strs.length > 0) {
			payBill = strs[0];
		} else {
			payBill = "0";
		}
		switch (payType) {
		case alipay:
		case tenpay:
		case unionpay:
		case savecard:
		case creditcard:
		case mo9:
		case whalipay:
		case whtenpay:
		case whunionpay:
		case whcreditcard:
		case alipaysdk:
		case ppsavecard:
		case ppcreditcard: {
			Spannable netrateSp = buildRateSpan();
			netRateTv.setText(netrateSp);
			billTv.setText(buildBillSpan());
			feeTv.setText(buildFeeSpan());
			break;
		}
		case cmcc:
		case ctcc:
		case cucc:
		case jcard:
		case whcmcc:
		case whcucc:
		case whjcard: {
			Spannable rateSp = buildRateSpan();
			rateTv.setText(rateSp);
			break;
		}
		case msgPaycharge: {
			Spannable msgrateSp = buildRateSpan();
			msgRateTv.setText(msgrateSp);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Saves the channel, card fields, bill and list row under the KEY_SAVE_* keys that onCreate
	 * reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_SAVE_PAY_TYPE, payType.getType());
		String cardNo = cardNoEt.getText().toString();
		String cardPwd = cardPwdEt.getText().toString();
		outState.putString(KEY_SAVE_CARD_NO, cardNo);
		outState.putString(KEY_SAVE_CARD_PWD, cardPwd);
		outState.putString(KEY_SAVE_PAY_BILL, payBill);
		outState.putInt(KEY_SAVE_POSITION, position);
	}

	/**
	 * Parses a button label such as "100元" into 100. Text that is not a number after removing 元
	 * yields 0 and a log line.
	 */
	private int getButtonAmount(RadioButton radioButton) {
		String str = radioButton.getText().toString();
		int charge = 0;
		try {
			charge = Integer.parseInt(str.replace("元", ""));
		} catch (Exception e) {
			Logger.info(TAG, "按钮获取金额失败。");
		}
		return charge;
	}

	// 充值金额及按汇率可得的游戏币
	private Spannable buildRateSpan() {
		// The bill shown includes vouchers, and the coins are floor(bill × rate); for example,
		// payBill 30 with vouchers 20 at rate 1.5 gives bill 50 and coins 75. The first
		// bill.length() characters are coloured, so the string resource is expected to begin with
		// the bill. The coin figure is located with indexOf, at its first match.
		String bill = String.valueOf(Integer.parseInt(payBill) + Integer.parseInt(voucherAmount));
		int iRateResult = (int) (Integer.parseInt(bill) * chargeRate);
		if (iRateResult > Integer.parseInt(bill) * chargeRate) {
			iRateResult--;
		}
		String rate = String.valueOf(iRateResult);
		String str = getResources().getString(ResourceIdLoader.StringIds.stringCwPayRateBill, bill, rate,
				AccountManager.getConfig(this).getCurrency());
		int start = str.indexOf(rate);
		Spannable rateSp = new SpannableString(str);
		rateSp.setSpan(new ForegroundColorSpan(-152045), start, rate.length() + start,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		rateSp.setSpan(new ForegroundColorSpan(-152045), 0, bill.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	// 订单金额
	private Spannable buildBillSpan() {
		// Bill plus vouchers, coloured where it first appears in the formatted string; for
		// example, payBill 30 with vouchers 20 shows 50.
		String bill = String.valueOf(Integer.parseInt(payBill) + Integer.parseInt(voucherAmount));
		String str = getResources().getString(ResourceIdLoader.StringIds.stringCwPayRecharge, bill);
		int start = str.indexOf(bill);
		Spannable rateSp = new SpannableString(str);
		rateSp.setSpan(new ForegroundColorSpan(-152045), start, bill.length() + start,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	/**
	 * Formats a string resource with one value and colours the first occurrence of that value.
	 */
	private Spannable buildFormattedSpan(int id, String bill) {
		String str = getResources().getString(id, bill);
		int start = str.indexOf(bill);
		Spannable rateSp = new SpannableString(str);
		rateSp.setSpan(new ForegroundColorSpan(-152045), start, bill.length() + start,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	// 可得币量
	private Spannable buildFeeSpan() {
		// Same coin figure as buildRateSpan, formatted with the currency first and the coin amount
		// second.
		String bill = String.valueOf(Integer.parseInt(payBill) + Integer.parseInt(voucherAmount));
		int iRateResult = (int) (Integer.parseInt(bill) * chargeRate);
		if (iRateResult > Integer.parseInt(bill) * chargeRate) {
			iRateResult--;
		}
		String rate = String.valueOf(iRateResult);
		String str = getResources().getString(ResourceIdLoader.StringIds.stringCwPayGetgoodsTip,
				AccountManager.getConfig(this).getCurrency(), rate);
		int start = str.indexOf(rate);
		Spannable rateSp = new SpannableString(str);
		rateSp.setSpan(new ForegroundColorSpan(-152045), start, rate.length() + start,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	/**
	 * Colours the charge plus the six characters after it in the voucher dialog tip. With charge
	 * 100, the first nine characters are coloured, so the span depends on the resource wording.
	 */
	private Spannable buildVoucherTitleSpan() {
		String bill = String.valueOf(GlobalConfig.charge);
		String str = getResources().getString(ResourceIdLoader.StringIds.stringCwPayCenterSelectVoucherBillTip, bill);
		Spannable rateSp = new SpannableString(str);
		rateSp.setSpan(new ForegroundColorSpan(-152045), 0, bill.length() + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	/**
	 * Enables a voucher row when the cached voucher balance is a non-zero number, and shows the
	 * selected total. Otherwise the row is greyed, unclickable and shows a fixed placeholder. The
	 * secondary tip is hidden in both cases.
	 */
	private void updateVoucherRow(RelativeLayout layout, TextView voucherBillTv, TextView tipTv, ImageView arrowIv) {
		if (!StringUtil.isEmpty(AccountManager.getLogin(this).getVBalance())
				&& Integer.parseInt(AccountManager.getLogin(this).getVBalance()) != 0) {
			layout.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanPayCenterVoucherBg);
			voucherBillTv.setText(buildFormattedSpan(ResourceIdLoader.StringIds.stringCwPayCenterVoucherTip, voucherAmount));
			tipTv.setVisibility(View.GONE);
			arrowIv.setVisibility(View.VISIBLE);
			layout.setClickable(true);
			layout.setFocusable(true);
		} else {
			layout.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanPayCenterVoucherNor);
			voucherBillTv.setText("暂无代金券，请多多关注示例官方活动");
			tipTv.setVisibility(View.GONE);
			tipTv.setText("暂无代金券，请多多关注示例官方活动");
			arrowIv.setVisibility(View.GONE);
			layout.setFocusable(false);
			layout.setClickable(false);
		}
	}

	/**
	 * Returns the custom info for the next order. Each call takes the next queued entry, so a
	 * queue of a and b returns a, then b, then b again. Every call also notifies the registered
	 * pay listener, and calling it more than once per order advances the queue.
	 */
	static String getCustomInfo() {
		if (customInfoQueue != null && !customInfoQueue.isEmpty()) {
			customInfo = customInfoQueue.remove(0);
			Logger.info(TAG, "获得游戏定单=" + customInfo);
		}
		if (CwPlatform.getInstance().getPayListener() != null) {
			CwPlatform.getInstance().getPayListener().callback(customInfo);
		}
		return customInfo;
	}

	// 自定义字段可为JSON(custominfo以逗号分隔多个定单)或普通字符串
	private void setCustomInfo(String customStr) {
		// A JSON object's custominfo field is split on commas into customInfoQueue, and the first
		// getCustomInfo call then sets customInfo. Text that is not JSON, or JSON without that
		// field, is kept as the single value; an empty extra gives an empty string.
		if (!StringUtil.isEmpty(customStr)) {
			try {
				String[] customArr = new JSONObject(customStr).getString("custominfo").split(",");
				List<String> customs = Arrays.asList(customArr);
				customInfoQueue = new ArrayList<String>();
				customInfoQueue.addAll(customs);
				Logger.info(TAG, "定单个数=" + customInfoQueue.size());
			} catch (JSONException e) {
				Logger.info(TAG, "充值自定义字段=" + customStr);
				customInfo = customStr;
			}
		} else {
			customInfo = "";
		}
	}

	/**
	 * Handles results from started activities that return a pay_result extra. Success opens the
	 * done screen, and cancel reports 105 to the pay-result listener. Every non-null result shows
	 * a toast and finishes all stacked activities; an unrecognised value shows an empty toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(PayCenterActivity.this, PayDoneActivity.class));
						PayCenterActivity.this.finish();
					}
				});
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
				if (CwPlatform.getInstance().getPayResultListener() != null) {
					CwPlatform.getInstance().getPayResultListener().callback(105);
				}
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
	 * Opens the done screen and closes this one on the UI thread, so network and payment callbacks
	 * can call it.
	 */
	private void goPayDone() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(PayCenterActivity.this, PayDoneActivity.class));
				PayCenterActivity.this.finish();
			}
		});
	}

	/**
	 * Starts the UnionPay payment activity for the order number on the UI thread; onActivityResult
	 * handles its outcome.
	 */
	private void startUnionPay(final String ordernum) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UPPayAssistEx.startPayByJAR(PayCenterActivity.this, PayActivity.class, null, null, ordernum, "00");
			}
		});
	}

	/**
	 * Posts the SMS send to the main looper, so it runs after the current callback returns. A
	 * missing number or text ends the payment with a toast and closes the screen.
	 */
	private void payBySms(final String ordernum, final String phonenum, final String content) {
		showLoading("正在支付中...");
		Handler handler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (phonenum != null && content != null) {
					sendSms(phonenum, content, ordernum);
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(PayCenterActivity.this,
									"支付失败，没有获取到相关的短信信息！",
									Toast.LENGTH_LONG).show();
							PayCenterActivity.this.finish();
						}
					});
				}
			}
		};
		handler.sendMessage(new Message());
	}

	/**
	 * Sends the payment SMS and has its sent status come back as a broadcast. A new token per call
	 * lets smsReceiver ignore broadcasts from earlier sends, and FLAG_UPDATE_CURRENT replaces the
	 * extras on the shared PendingIntent.
	 */
	private void sendSms(String phone, String message, String orderNum) {
		IntentFilter intentFilter = new IntentFilter("SMS_SEND_ACTION_FOR_CW");
		if (smsSendReceiver == null) {
			smsSendReceiver = new smsReceiver();
			registerReceiver(smsSendReceiver, intentFilter);
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction("SMS_SEND_ACTION_FOR_CW");
		smsToken = UUID.randomUUID().toString();
		sendIntent.putExtra("token", smsToken);
		sendIntent.putExtra("sendNumber", phone);
		sendIntent.putExtra("sendMessage", message);
		sendIntent.putExtra("orderNum", orderNum);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		SmsManager sms = SmsManager.getDefault();
		// Long texts are split into parts, and each part is sent with the same PendingIntent, so
		// the receiver can fire once per part.
		List<String> texts = sms.divideMessage(message);
		for (String text : texts) {
			sms.sendTextMessage(phone, null, text, sentPI, null);
		}
	}

	/**
	 * Returns the rate of the first configured channel whose type id maps to payType, or 1.0 when
	 * none matches.
	 */
	final float getChargeRate() {
		List<PayChannel2> records = AccountManager.getConfig(this).getPayTypes();
		float fRate = 1.0F;
		for (int i = 0; i < records.size(); i++) {
			PayChannel2 record = records.get(i);
			if (payType == PayType.fromType(record.getTypeId())) {
				fRate = record.getRate();
				break;
			}
		}
		return fRate;
	}

	/**
	 * True when any configured channel maps to the given type. Used to pick wh variants and to
	 * hide operator switches.
	 */
	private boolean isPayTypeEnabled(PayType curPayType) {
		List<PayChannel2> records = AccountManager.getConfig(this).getPayTypes();
		for (int i = 0; i < records.size(); i++) {
			PayChannel2 record = records.get(i);
			if (curPayType == PayType.fromType(record.getTypeId())) {
				return true;
			}
		}
		return false;
	}

	// 默认使用第一个支付渠道
	private void loadDefaultPayType() {
		// The config must hold at least one channel; an empty list makes get(0) throw.
		List<PayChannel2> records = AccountManager.getConfig(this).getPayTypes();
		PayChannel2 record = records.get(0);
		payType = PayType.fromType(record.getTypeId());
		chargeRate = getChargeRate();
	}

	/**
	 * Builds the web panel on first use and loads the configured recharge URL. The client is set
	 * again on every call: tel: links go to an ACTION_VIEW intent, other links load in the same
	 * view, and any SSL error cancels the load.
	 */
	private void loadManualChargeView() {
		if (webContentLayout == null || webView == null) {
			webContentLayout = new WebContentLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			webContentLayout.setLayoutParams(params);
			webView = webContentLayout.getWebView();
		}
		String payUrl = AccountManager.getConfig(this).getRechargeUrl();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading=" + url);
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.loadUrl(payUrl);
	}

	/**
	 * Builds the order string for the Alipay SDK as key="value" pairs joined by &, in a fixed
	 * order. Service, payment type, charset, timeout and show-url fields are appended. Values are
	 * inserted exactly as given, with no escaping.
	 */
	public static String buildAlipayOrderInfo(String partner, String seller, String subject, String body, String price,
			String orderNum, String callback) {
		String orderInfo = "partner=\"" + partner + "\"";
		orderInfo += "&";
		orderInfo += "seller_id=\"" + seller + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=\"" + orderNum + "\"";
		orderInfo += "&";
		orderInfo += "subject=\"" + subject + "\"";
		orderInfo += "&";
		orderInfo += "body=\"" + body + "\"";
		orderInfo += "&";
		orderInfo += "total_fee=\"" + price + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=\"" + callback + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		orderInfo += "&show_url=\"www.shop.example\"";
		Logger.info("", "orderInfo---" + orderInfo);
		return orderInfo;
	}

	/**
	 * Signs the order string with the server-supplied RSA key, URL-encodes the signature and
	 * appends it with sign_type, then hands the result to PayTask. Success opens the done screen.
	 * On failure the memo is shown, or, for the cancel status, the cancel code is reported to the
	 * pay-result listener; then all stacked activities are finished.
	 */
	public void payByAlipaySdk(String partner, String seller, String subject, String body, String price,
			String orderNum, String callback, String rsa_praivate) {
		String orderInfo = buildAlipayOrderInfo(partner, seller, subject, body, price, orderNum, callback);
		String sign = Rsa.sign(orderInfo, rsa_praivate);
		try {
			// If encoding fails, the signature is appended unencoded.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		String info = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + "sign_type=\"RSA\"";
		PayTask payTask = new PayTask(this, new PayTask.OnPayListener() {
			@Override
			public void onPaySuccess(Context context, String resultStatus, String memo, String result) {
				startActivity(new Intent(PayCenterActivity.this, PayDoneActivity.class));
				PayCenterActivity.this.finish();
			}

			@Override
			public void onPayFailed(Context context, String resultStatus, String memo, String result) {
				// 6001: 用户取消
				if (resultStatus.equalsIgnoreCase("6001")) {
					if (CwPlatform.getInstance().getPayResultListener() != null) {
						CwPlatform.getInstance().getPayResultListener().callback(105);
					}
				} else {
					Toast.makeText(context, memo, Toast.LENGTH_SHORT).show();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ActivityStack.finishAll();
					}
				});
			}
		});
		payTask.pay(info);
	}

	/**
	 * Starts the cn.paypalm payment through PPInterface on the UI thread, with an empty user-info
	 * map. Result -2 reports 106 to the pay-result listener and finishes all activities, 1 opens
	 * the done screen, and other codes are ignored. For example, payAmt "30" is passed as "3000",
	 * and a non-integer amount throws.
	 */
	private void payByPaypalm(final String order, final String merchantId, final String merchantUserId,
			final String payAmt, final String notifyUrl, final String orderDesc) {
		final HashMap<String, String> userInfo = new HashMap<String, String>();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 金额单位为分
				PPInterface.startPPPayment(PayCenterActivity.this, order, "", merchantId, merchantUserId,
						String.valueOf(Integer.parseInt(payAmt) * 100), "100001",
						"BANKCARD_PAY", notifyUrl, orderDesc, userInfo, "", new ResponseDataToMerchant() {
							@Override
							public void responseData(int resultCode, String resultMsg) {
								switch (resultCode) {
								case -2:
									if (CwPlatform.getInstance().getPayResultListener() != null) {
										CwPlatform.getInstance().getPayResultListener().callback(106);
									}
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ActivityStack.finishAll();
										}
									});
									break;
								case 1:
									startActivity(new Intent(PayCenterActivity.this, PayDoneActivity.class));
									PayCenterActivity.this.finish();
									break;
								default:
									break;
								}
							}
						});
			}
		});
	}

	// flag为true时显示加载框并在加载完成后弹出代金券选择框
	private void loadVoucherList(final Boolean flag) {
		// Fetches the user's vouchers with fetchAuthState. The selection array is recreated, which
		// clears earlier choices. With flag true, a spinner is shown and the picker opens on
		// success; with flag false, the fetch is silent and errors are dropped.
		if (flag) {
			showLoading("正在加载中....");
		}
		voucherLoading = true;
		ApiRequests.fetchAuthState(this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getSessionId(), new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						if (flag) {
							dismissLoading();
						}
						if (response instanceof UserVoucherInfo) {
							UserVoucherInfo payRecord = (UserVoucherInfo) response;
							voucherList = payRecord.getVouchers();
							voucherSelected = new boolean[voucherList.size()];
							voucherLoading = false;
							if (flag) {
								VoucherDialog.Builder builder = new VoucherDialog.Builder(PayCenterActivity.this);
								builder.setVouchers(voucherList);
								builder.setSelected(voucherSelected);
								builder.setTip(buildVoucherTitleSpan());
								builder.setPositiveListener(new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Same total and id computation as the picker in onClick,
										// but this handler only redraws; it does not start a
										// voucher-only payment or change chargeAmount.
										Boolean selectFlag = false;
										voucherAmount = "0";
										StringBuffer stringBuffer = new StringBuffer();
										for (int i = 0; i < voucherList.size(); i++) {
											if (voucherSelected[i]) {
												voucherAmount = String.valueOf(Integer.parseInt(voucherList.get(i)
														.getBalance()) + Integer.parseInt(voucherAmount));
												stringBuffer.append(voucherList.get(i).getCid() + ",");
												selectFlag = true;
											}
										}
										if (stringBuffer.length() <= 0) {
											selectedVoucherIds = "0";
										} else {
											selectedVoucherIds = stringBuffer.deleteCharAt(stringBuffer.length() - 1)
													.toString();
										}
										if (!selectFlag) {
											voucherAmount = "0";
										}
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (payType == PayType.epay) {
													refreshPayLayout();
												}
												updateVoucherRow(mobileVoucherRow, voucherTv1, voucherTipTv1,
														voucherArrow1);
												updateVoucherRow(cardVoucherRow, voucherTv2, voucherTipTv2,
														voucherArrow2);
											}
										});
										dialog.dismiss();
									}
								});
								builder.create().show();
							}
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						voucherLoading = false;
						if (flag) {
							dismissLoading();
							String tip;
							if (StringUtil.isEmpty(msg)) {
								tip = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
							} else {
								tip = msg;
							}
							showMessageDialog(tip);
						}
					}
				});
	}

	@Override
	public void finish() {
		if (GlobalConfig.fromAppEntry) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cn = new ComponentName(getPackageName(), getPackageName() + ".AppEntry");
			intent.setComponent(cn);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "================onDestroy111111111111");
		if (smsSendReceiver != null) {
			unregisterReceiver(smsSendReceiver);
			smsSendReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (CwPlatform.getInstance().getPayResultListener() != null) {
								CwPlatform.getInstance().getPayResultListener().callback(105);
							}
							dialog.dismiss();
							PayCenterActivity.this.finish();
						}
					}, "继续支付", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 短信发送结果
	public class smsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context ctx, final Intent intent) {
			dismissLoading();
			Logger.info(TAG, "================onReceive1111111111");
			if ("SMS_SEND_ACTION_FOR_CW".equals(intent.getAction()) && smsToken != null
					&& smsToken.equals(intent.getStringExtra("token"))) {
				Logger.info("CheckPayActivity", "==========>number = " + intent.getStringExtra("sendNumber"));
				Logger.info("CheckPayActivity", "==========>msg = " + intent.getStringExtra("sendMessage"));
				Logger.info("CheckPayActivity", "==========>orderNum = " + intent.getStringExtra("orderNum"));
				if (getResultCode() == Activity.RESULT_OK) {
					goPayDone();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ApiRequests.confirmOrder(ctx, AccountManager.getLogin(PayCenterActivity.this).getUserId(),
									AccountManager.getLogin(PayCenterActivity.this).getSessionId(),
									AccountManager.getServerId(), intent.getStringExtra("orderNum"),
									"send msg success", new ResponseCallback() {
										@Override
										public void onSuccess(BaseResponse2 response) {
											Logger.info(TAG, "================>Order submitted successfully!");
										}

										@Override
										public void onFail(int errorCode, String msg) {
											Logger.info(TAG, "================>Order submitted failed!");
										}
									});
						}
					});
				} else {
					Logger.info(TAG, "================onReceive2222222222222");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(PayCenterActivity.this, "短信请求发送失败",
									Toast.LENGTH_LONG).show();
							PayCenterActivity.this.finish();
						}
					});
				}
			}
		}
	}
}
