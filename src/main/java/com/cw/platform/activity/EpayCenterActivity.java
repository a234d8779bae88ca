/*
 * Hosts a full-screen payment screen where a logged-in user buys E币 or pays a game bill through
 * one of the configured channels: web wallets, bank cards, prepaid phone cards, SMS billing or a
 * web page. onCreate picks the first configured channel and restores saved input. initViews then
 * inflates the three amount panels, initData fills them through refreshPayPanel, and bindListeners
 * wires the clicks; this order matters because each step needs the views made by the one before.
 * The selected amount lives in chargeAmount as an integer string. The radio listeners, the amount
 * watcher and onAmountSelected write it, and the rate texts, submitNetPay and submitCardPay read
 * it. The submit methods ask the server for an order and hand the response to the channel's flow:
 * a follow-up activity, the Alipay, UnionPay or PPInterface SDKs, PayExecutor or PayCoordinator
 * for cards, or SmsManager plus a broadcast receiver.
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
import android.text.Spanned;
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
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.paypalm.pppayment.PPInterface;
import cn.paypalm.pppayment.global.ResponseDataToMerchant;

import com.alipay.android.app.encrypt.Rsa;
import com.alipay.android.app.pay.PayTask;
import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.PayTypeAdapter;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.MsgBillList;
import com.cw.platform.model.PayChannel2;
import com.cw.platform.model.PayType;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.pay.PayCoordinator;
import com.cw.platform.pay.PayExecutor;
import com.cw.platform.pay.PayListener;
import com.cw.platform.pay.PayTipMapper;
import com.cw.platform.pay.SubmitResult;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseMsgBills;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.ui.WebContentLayout;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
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
 * Implementing View.OnClickListener lets one onClick serve the submit buttons, the operator
 * buttons, the title-bar exit and the help links; the amount radios use the three dedicated
 * listeners further down instead.
 */
public class EpayCenterActivity extends BaseDialogActivity implements
		View.OnClickListener {
	protected static final String TAG = EpayCenterActivity.class.getSimpleName();
	/** 额币充值的自定义字段 **/
	public static final String EXTRA_CUSTOM_INFO = "custom_info";
	/** 额币充值的服务器 **/
	public static final String EXTRA_SERVER_ID = "server_id";

	/**
	 * Intent extra copied into GlobalConfig.charge; a value of 0 or below is stored as 0, meaning
	 * no preset amount.
	 */
	public static final String EXTRA_CHARGE = "charge";

	/**
	 * Intent extra sent as the voucher id with every pay request; a missing or empty value becomes
	 * "0".
	 */
	public static final String EXTRA_VOUCHER_CID = "intent_voucher_cid";

	/**
	 * Intent extra copied into GlobalConfig.gameBill. A value above 0 switches titles and hints to
	 * bill wording and sends success to PayDoneActivity instead of RechargeDoneActivity. Any
	 * nonzero value makes cancellation report 105 to the pay-result listener.
	 */
	public static final String EXTRA_GAME_BILL = "gamebill";

	private static final int UNSET_VALUE = -1;

	private static final int DEFAULT_BILL_TYPE = 2;

	/**
	 * Selected amount as a decimal integer string; "0" means nothing valid is chosen, which the E币
	 * submit rejects. buildRateSpan and buildRateSpanWithSpace parse it with Integer.parseInt, so
	 * it must only ever hold an integer string.
	 */
	private String chargeAmount = "0";
	/* 短信充值的话费列表 */
	private static List<MsgBillList> msgBillList;

	/**
	 * Custom-info entries queued by setCustomInfo; getCustomInfo removes the head on every pay
	 * request. The field is static, so it outlives the activity, and initData sets it back to null
	 * first.
	 */
	private static ArrayList<String> customInfoQueue;
	/**
	 * Last custom info handed out; it is kept when the queue runs dry, so later payments reuse it.
	 */
	private static String currentCustomInfo = "";

	private TextView introLinkText, cardServiceText, accountText,
			cardRateText, cardAgreementText, serviceTelText, rateText,
			ecoinServiceText, ecoinRecordText, ecoinRateText, cardTipText,
			msgRateText, cardWarnTitleText, cardWarnItemOneText,
			rechargeHintText, smsTipText, ecoinTipText, ecoinHintText,
			smsHintText;

	private TextView spareText;

	private TextView titleText;
	private Button rightBtn, leftBtn;
	// 充值面板
	private LinearLayout payContainer;
	// 额币充值的充值金额
	private EditText amountInput;
	// 额币、话费充值的帮助信息
	private SpannableString serviceTelSpan;
	private ScrollView ecoinPanel, smsPanel;
	private Button ecoinSubmitBtn;
	/**
	 * Adapter for the channel list; onResume marks the row at position as selected.
	 */
	PayTypeAdapter rechargeAdapter;
	private RadioButton ecoinRadio1, ecoinRadio2, ecoinRadio3, ecoinRadio4,
			ecoinRadio5, ecoinRadio6;
	/**
	 * Created by loadWebPay the first time the manualcharge channel is shown; null until then.
	 */
	private WebContentLayout payWebViewLayout;
	private WebView payWebView;
	private RadioButton ecoinRadio7, ecoinRadio8, ecoinRadio9, ecoinRadio10,
			ecoinRadio11, ecoinRadio12, ecoinRadio13, ecoinRadio14;
	private RadioButton smsRadio1, smsRadio2, smsRadio3, smsRadio4, smsRadio5,
			smsRadio6, smsRadio7, smsRadio8, smsRadio9, smsRadio10,
			smsRadio11, smsRadio12;
	/* 短信-话费类的数组 */
	private static RadioButton[] smsAmountRadios;
	// 手机充值的充值金额
	private RadioButton cardRadio1, cardRadio2, cardRadio3, cardRadio4,
			cardRadio5, cardRadio6, cardRadio7, cardRadio8, cardRadio9;
	// 手机充值的卡号和密码
	private EditText cardNoInput, cardPwdInput;
	private ScrollView cardPanel;
	// 手机充值的确认按钮
	private Button cardConfirmBtn;
	/**
	 * Operator switch buttons on the card panel. Clicking one moves payType between the cmcc and
	 * cucc families and prefers the wh variant when it is configured.
	 */
	private Button cmccTypeBtn, cuccTypeBtn;
	private Button smsSubmitBtn;

	/**
	 * savedPayBill, savedCardNo and savedCardPwd hold values restored from the bundle.
	 * refreshPayPanel writes the card pair back into the inputs, and the operator buttons blank
	 * the pair first so switching operator empties the fields.
	 */
	private String serviceTel, savedPayBill, voucherCid;
	String savedCardNo, savedCardPwd;

	public static final Integer[] ECOIN_OPTIONS_WIDE = { 10, 30, 50, 100,
			300, 500 };
	public static final Integer[] ECOIN_OPTIONS_MOBILE = { 20, 30, 50, 100,
			300, 500 };
	public static final Integer[] ECOIN_OPTIONS_SHORT = { 50, 100 };
	public static final Integer[] ECOIN_OPTIONS_ALL = { 5, 10, 20, 30, 50,
			100, 200, 300, 500, 1000, 1500, 2000 };

	// 充值类型
	PayType payType = PayType.cmcc;
	/**
	 * Index of the selected channel row; it is restored from the bundle and applied to the list in
	 * onResume.
	 */
	int position = 0;
	// 支付通道的折扣率
	float rateFactor = 1;

	public static boolean hasPendingOrder = false;
	/**
	 * Registered lazily by the first SMS send and unregistered in onDestroy; non-null means
	 * currently registered.
	 */
	private smsReceiver smsReceiverInstance = null;
	/**
	 * Random id of the latest SMS send; smsReceiver handles only broadcasts that carry this exact
	 * value.
	 */
	private String smsToken = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs further down in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 用户未登录处理
		String sessionId = AccountManager.getLogin(EpayCenterActivity.this).getSessionId();
		// A missing session shows a dialog whose button finishes the activity, but setup below
		// still runs, so the views exist behind the dialog.
		if (StringUtil.isEmpty(sessionId)) {
			showAlertDialog(false, 0, "提示", "请先登录账号再操作.", "确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
				}
			}, "", null);
		}

		// GlobalConfig fields are static, so every launch overwrites whatever a previous launch
		// left in charge and gameBill.
		Intent intent = getIntent();
		if (intent != null) {
			GlobalConfig.charge = intent.getIntExtra(EXTRA_CHARGE, 0);
			GlobalConfig.gameBill = intent.getIntExtra(EXTRA_GAME_BILL, 0);
			voucherCid = intent.getStringExtra(EXTRA_VOUCHER_CID);
		}
		if (StringUtil.isEmpty(voucherCid)) {
			voucherCid = "0";
		}
		// Clamping negatives to 0 leaves later checks with only two cases: 0 means no preset,
		// above 0 means a preset amount.
		if (GlobalConfig.charge <= 0) {
			GlobalConfig.charge = 0;
		}
		GlobalConfig.isPayInProgress = true;
		GlobalConfig.simReady = isSimReady();
		// Chooses the first configured channel and its rate; a restored bundle below can then
		// override payType.
		initPayTypeFromRecords();

		// Restores what onSaveInstanceState wrote; initData and refreshPayPanel apply the restored
		// amount and card fields.
		if (savedInstanceState != null) {
			int curType = savedInstanceState.getInt(KEY_SAVE_PAY_TYPE, 0);
			payType = PayType.fromType(curType);
			savedCardNo = savedInstanceState
					.getString(KEY_SAVE_CARD_NO);
			savedCardPwd = savedInstanceState
					.getString(KEY_SAVE_CARD_PWD);
			savedPayBill = savedInstanceState
					.getString(KEY_SAVE_PAY_BILL);
			position = savedInstanceState.getInt(
					KEY_SAVE_POSITION, 0);
		}
		LinearLayout activity_pay_center = (LinearLayout) LayoutInflater.from(
				this).inflate(LayoutIds.layoutActivityPayCenter, null, false);
		setContentView(activity_pay_center);
		// Order matters: initData calls refreshPayPanel, which needs the panels made by initViews,
		// and bindListeners needs every view, including rechargeListView.
		initViews();
		initData();
		bindListeners();

	}

	/**
	 * Inflates the title bar and the three amount panels (net/E币, phone card, SMS) once.
	 * refreshPayPanel later swaps them in and out of payContainer without inflating them again.
	 */
	protected void initViews() {
		// 页面上边栏
		LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.idCwPayCenterTitle);
		TitleBar2 barView = new TitleBar2(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);

		// 设置客服电话
		serviceTel = AccountManager.getConfig(this).getServicePhone();
		Logger.info(TAG, "account call="
				+ AccountManager.getConfig(this).getServicePhone());
		// 如果客服电话为空，则取默认的值
		if (StringUtil.isEmpty(serviceTel)) {
			serviceTel = "000-00000000";
		}

		// 获得主界面控件
		titleText = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();
		// gameBill above 0 marks a bill payment and titles the screen 充值中心; otherwise the screen
		// is a plain E币 top-up.
		if (GlobalConfig.gameBill <= 0) {
			titleText.setText("E币充值");
		} else {
			titleText.setText("充值中心");
		}
		leftBtn.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);

		// Host for whichever panel refreshPayPanel adds; it holds one panel at a time.
		payContainer = (LinearLayout) findViewById(ViewIds.idCwPayLoadTypeLayout);

		// init ecoinPanel buttons
		ecoinPanel = (ScrollView) LayoutInflater.from(this).inflate(
				LayoutIds.layoutLayoutPayNet, null, false);
		// Submit button of the net panel; onClick sends its click to submitNetPay or submitCardPay
		// according to payType.
		ecoinSubmitBtn = (Button) ecoinPanel.findViewById(ViewIds.idCwPayNetGoPayBtn);
		ecoinTipText = (TextView) ecoinPanel
				.findViewById(ViewIds.idCwPayNetChooseTypeTipTv);
		ecoinHintText = (TextView) ecoinPanel.findViewById(ViewIds.idCwPayNetTipTv);
		ecoinSubmitBtn.setText("充值（1元=1E币）");
		ecoinRadio1 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet5Rb);
		ecoinRadio2 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet10Rb);
		ecoinRadio3 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet20Rb);
		ecoinRadio4 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet30Rb);
		ecoinRadio5 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet50Rb);
		ecoinRadio6 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet100Rb);
		ecoinRadio7 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet200Rb);
		ecoinRadio8 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet300Rb);
		ecoinRadio9 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet500Rb);
		ecoinRadio10 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet1000Rb);
		ecoinRadio11 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet1500Rb);
		ecoinRadio12 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet2000Rb);
		ecoinRadio13 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet3000Rb);
		ecoinRadio14 = (RadioButton) ecoinPanel
				.findViewById(ViewIds.idCwPayNet5000Rb);
		
		rateText = (TextView) ecoinPanel.findViewById(ViewIds.idCwPayNetRateTipTv);
		amountInput = (EditText) ecoinPanel
				.findViewById(ViewIds.idCwPayNetCustomEt);
		serviceTelText = (TextView) ecoinPanel
				.findViewById(ViewIds.idCwPayNetTelTv);

		ecoinRecordText = (TextView) ecoinPanel
				.findViewById(ViewIds.idCwPayNetRechargeTv);
		ecoinRateText = (TextView) ecoinPanel
				.findViewById(ViewIds.idCwPayNetGetfoodsTv);
		accountText = (TextView) ecoinPanel
				.findViewById(ViewIds.idCwPayNetAccountTv);

		// One span object feeds both serviceTelText and cardAgreementText; tapping either one
		// opens the dialer in onClick.
		serviceTelSpan = new SpannableString(serviceTel);
		serviceTelSpan.setSpan(new UnderlineSpan(), 0, serviceTel.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceTelSpan.setSpan(new ForegroundColorSpan(0xFFA0D7FF), 0,
				serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		serviceTelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		serviceTelText.setText(serviceTelSpan);

		ecoinServiceText = (TextView) ecoinPanel
				.findViewById(ViewIds.idCwPayNetNeedEcoinTv);

		// 提示未充值或充值和消费的金额
		if (GlobalConfig.gameBill <= 0) {
			// 账户充值 画面提示语句的处理
			ecoinServiceText.setVisibility(View.GONE);
			// Top-up mode shows the current balance; buildHintSpan colors the first place where
			// the balance string appears.
			ecoinRecordText.setText(buildHintSpan(
					StringIds.stringCwPayEpaycenterEcoinBalanceTip,
					AccountManager.getLogin(this).getBalance()));
			
			ecoinHintText.setVisibility(View.GONE);
		} else {
			ecoinServiceText.setVisibility(View.GONE);
			// Bill mode shows the amount still due, taken from GlobalConfig.charge.
			ecoinRecordText.setText(buildHintSpan(
					StringIds.stringCwPayEpayNeedRechargeEcoinTip,
					GlobalConfig.charge + ""));

			ecoinHintText.setVisibility(View.VISIBLE);
			ecoinHintText.setText(StringIds.stringCwPayEpayTipText);

		}
		// 横竖屏兼容处理
		String account = getResources().getString(
				StringIds.stringCwPersonName,
				AccountManager.getLogin(this).getUsername());
		// Landscape shows the formatted name resource and portrait just the username; any other
		// orientation keeps the layout's own text.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			accountText.setText(account);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			accountText
					.setText(AccountManager.getLogin(this).getUsername());
		}
		// //////////////////////////////////init cardPanel buttons/////////////////////////////////////////////////////////
		cardPanel = (ScrollView) LayoutInflater.from(this).inflate(
				LayoutIds.layoutLayoutEpayCard, null, false);
		// 充值卡-面板编辑框的处理
		cardNoInput = (EditText) cardPanel.findViewById(ViewIds.idCwPayCardSerialEt);
		cardPwdInput = (EditText) cardPanel.findViewById(ViewIds.idCwPayCardPwdEt);
		cardConfirmBtn = (Button) cardPanel.findViewById(ViewIds.idCwPayCardGoPayBtn);
		cmccTypeBtn = (Button) cardPanel.findViewById(ViewIds.idCwPayCmccBtn);
		cuccTypeBtn = (Button) cardPanel.findViewById(ViewIds.idCwPayCuccBtn);
		cardConfirmBtn.setText("充值（1元=1E币）");
		cardAgreementText = (TextView) cardPanel
				.findViewById(ViewIds.idCwPayCardTelTv);
		cardAgreementText.setText(serviceTelSpan);
		cardAgreementText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		cardRadio1 = (RadioButton) cardPanel.findViewById(ViewIds.idCwPayCard10Rb);
		cardRadio2 = (RadioButton) cardPanel.findViewById(ViewIds.idCwPayCard30Rb);
		cardRadio3 = (RadioButton) cardPanel.findViewById(ViewIds.idCwPayCard50Rb);
		cardRadio4 = (RadioButton) cardPanel.findViewById(ViewIds.idCwPayCard100Rb);
		cardRadio5 = (RadioButton) cardPanel.findViewById(ViewIds.idCwPayCard300Rb);
		cardRadio6 = (RadioButton) cardPanel.findViewById(ViewIds.idCwPayCard500Rb);
		cardRadio7 = (RadioButton) cardPanel
				.findViewById(ViewIds.idCwPayCard1000Rb);
		cardRadio8 = (RadioButton) cardPanel
				.findViewById(ViewIds.idCwPayCard1500Rb);

		// cardRadio9 is looked up only in portrait, so it stays null in landscape. Every later use
		// is guarded by the same orientation check, and it never gets a click listener.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardRadio9 = (RadioButton) cardPanel
					.findViewById(ViewIds.idCwPayCard2000Rb);
		}

		cardTipText = (TextView) cardPanel.findViewById(ViewIds.idCwPayCardChooseTipTv);
		rechargeHintText = (TextView) cardPanel.findViewById(ViewIds.idCwPayCardChooseTypeTipTv);
		introLinkText = (TextView) cardPanel.findViewById(ViewIds.idCwPayCardIntroTv);
		cardWarnTitleText = (TextView) cardPanel
				.findViewById(ViewIds.idCwPayCardExplainFirstTv);
		cardWarnItemOneText = (TextView) cardPanel
				.findViewById(ViewIds.idCwPayCardExplainSecondTv);
		cardRateText = (TextView) cardPanel.findViewById(ViewIds.idCwPayCardRateTipTv);

		// 手机卡充值的提示和金额处理
		cardServiceText = (TextView) cardPanel.findViewById(ViewIds.idCwPayCardNeedEcoinTv);
		
		
		// Both branches build the same numbered hint list. Bill mode inserts an extra first item
		// about overpayment, which shifts the other numbers up by one.
		if (GlobalConfig.gameBill <= 0) {
			// 账户充值 画面提示语句的处理
			cardServiceText.setVisibility(View.VISIBLE);
			cardServiceText.setText(buildHintSpan(
					StringIds.stringCwPayEpaycenterEcoinBalanceTip,
					AccountManager.getLogin(this).getBalance()));
			String text = "温馨提示:";
			introLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			introLinkText.setText(text);

			String text1 = "1.详情请查看";
			cardWarnTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			cardWarnTitleText.setText(text1);
			// Offsets 0 to 4 color and underline 充值说明 and leave the semicolon plain. The text is
			// clickable and opens the channel help dialog in onClick.
			SpannableString introSS = new SpannableString("充值说明;");
			introSS.setSpan(new UnderlineSpan(), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			introSS.setSpan(new ForegroundColorSpan(0xFFFF5944), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			cardWarnItemOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			cardWarnItemOneText.setText(introSS);

			String text3 = "2.充值成功后,可能会出现延时,请耐心等待.";
			cardTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			cardTipText.setText(text3);

		} else {
			cardServiceText.setVisibility(View.VISIBLE);
			cardServiceText.setText(buildHintSpan(
					StringIds.stringCwPayEpayNeedRechargeEcoinTip,
					GlobalConfig.charge + ""));
			String text = "温馨提示:\n1.充值超出应付金额部分，会转换成账户E币。";
			introLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			introLinkText.setText(text);

			String text1 = "2.详情请查看";
			cardWarnTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			cardWarnTitleText.setText(text1);
			SpannableString introSS = new SpannableString("充值说明;");
			introSS.setSpan(new UnderlineSpan(), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			introSS.setSpan(new ForegroundColorSpan(0xFFFF5944), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			cardWarnItemOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			

			cardWarnItemOneText.setText(introSS);

			String text3 = "3.充值成功后,可能会出现延时,请耐心等待.";
			cardTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			cardTipText.setText(text3);
		}

		// ////////////////////////////////end of cardPanel buttons///////////////////////////////////////////////////////////////////

		// ////////////////////////////////start of smsPanel buttons//////////////////////////////////////////////////////////////////////
		smsPanel = (ScrollView) LayoutInflater.from(this).inflate(
				LayoutIds.layoutLayoutPayMsg, null, false);
		smsSubmitBtn = (Button) smsPanel.findViewById(ViewIds.idCwPayMsgGoPayBtn);
		smsHintText = (TextView) smsPanel.findViewById(ViewIds.idCwPayMsgChooseTypeTipTv);
		smsTipText = (TextView) smsPanel.findViewById(ViewIds.idCwPayMsgTipTv);
		smsRadio1 = (RadioButton) smsPanel.findViewById(ViewIds.idCwPayMsg5Rb);
		smsRadio2 = (RadioButton) smsPanel.findViewById(ViewIds.idCwPayMsg10Rb);
		smsRadio3 = (RadioButton) smsPanel.findViewById(ViewIds.idCwPayMsg20Rb);
		smsRadio4 = (RadioButton) smsPanel.findViewById(ViewIds.idCwPayMsg30Rb);
		smsRadio5 = (RadioButton) smsPanel.findViewById(ViewIds.idCwPayMsg50Rb);
		smsRadio6 = (RadioButton) smsPanel
				.findViewById(ViewIds.idCwPayMsg100Rb);
		smsRadio7 = (RadioButton) smsPanel
				.findViewById(ViewIds.idCwPayMsg200Rb);
		smsRadio8 = (RadioButton) smsPanel
				.findViewById(ViewIds.idCwPayMsg300Rb);
		smsRadio9 = (RadioButton) smsPanel
				.findViewById(ViewIds.idCwPayMsg500Rb);
		smsRadio10 = (RadioButton) smsPanel
				.findViewById(ViewIds.idCwPayMsg1000Rb);
		smsRadio11 = (RadioButton) smsPanel
				.findViewById(ViewIds.idCwPayMsg1500Rb);
		smsRadio12 = (RadioButton) smsPanel
				.findViewById(ViewIds.idCwPayMsg2000Rb);

		msgRateText = (TextView) smsPanel.findViewById(ViewIds.idCwPayMsgRateTipTv);
		

		// The channel list belongs to the activity layout, not to a panel, so it stays visible
		// while the panels swap.
		rechargeListView = (ListView) findViewById(ViewIds.idCwPaySelectTypeLv);
		rechargeAdapter = new PayTypeAdapter(this);
		rechargeListView.setAdapter(rechargeAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Drops a queue left by an earlier instance, since the field is static; setCustomInfo
		// below refills it from this intent.
		customInfoQueue = null;

		// A restored amount rewrites the rate text of the panel family payType belongs to, using
		// the same grouping as onAmountSelected.
		if (!StringUtil.isEmpty(savedPayBill)) {
			chargeAmount = savedPayBill;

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
			case ppcreditcard:
				Spannable netrateSp = buildRateSpan();
				rateText.setText(netrateSp);
				ecoinRateText.setText(buildRateSpanWithSpace());
				break;
			case cmcc:
			case ctcc:
			case cucc:
			case jcard:
			case whcmcc:
			case whcucc:
			case whjcard:
				Spannable rateSp = buildRateSpan();
				cardRateText.setText(rateSp);
				break;

			case msgPaycharge:
				Spannable msgrateSp = buildRateSpan();
				msgRateText.setText(msgrateSp);
				break;
			}

		}
		// A fresh empty list makes the SMS channel fetch bills from the server the first time
		// refreshPayPanel shows it.
		msgBillList = new ArrayList<MsgBillList>();
		// Shows the panel for payType. Its default amount selection can overwrite the chargeAmount
		// restored above.
		refreshPayPanel();
		Intent intent = getIntent();
		if (intent != null) {
			// The server id is fixed to "0" and stored in AccountManager; both submit methods read
			// it back with getServerId.
			String serverId = "0";
			if (StringUtil.isEmpty(serverId)) {
				showAlertDialog(false, 0, "提示", "服务器标识不能为空.", "确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
							}
						}, "", null);
			}
			AccountManager.setServerId(serverId);

			// Custom info comes from the launch intent; setCustomInfo accepts either a JSON list
			// or plain text.
			String customStr = intent.getStringExtra(EXTRA_CUSTOM_INFO);
			setCustomInfo(customStr);
			
			// Collects the SMS radios in display order. refreshMsgBillList and showMsgChargeHint
			// index this static array from 0 to 11, one slot per bill, so it must be filled before
			// either of them runs.
			smsAmountRadios = new RadioButton[12];
			smsAmountRadios[0] = smsRadio1;
			smsAmountRadios[1] = smsRadio2;
			smsAmountRadios[2] = smsRadio3;
			smsAmountRadios[3] = smsRadio4;
			smsAmountRadios[4] = smsRadio5;
			smsAmountRadios[5] = smsRadio6;
			smsAmountRadios[6] = smsRadio7;
			smsAmountRadios[7] = smsRadio8;
			smsAmountRadios[8] = smsRadio9;
			smsAmountRadios[9] = smsRadio10;
			smsAmountRadios[10] = smsRadio11;
			smsAmountRadios[11] = smsRadio12;
		}

	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		// All buttons and help links share onClick, each amount radio gets its family's listener,
		// and the channel list gets PayTypeItemClickListener. Only card radios 1 to 8 are wired;
		// cardRadio9 gets no listener.
		rightBtn.setOnClickListener(this);
		cardConfirmBtn.setOnClickListener(this);
		cmccTypeBtn.setOnClickListener(this);
		cuccTypeBtn.setOnClickListener(this);
		cardWarnItemOneText.setOnClickListener(this);
		ecoinSubmitBtn.setOnClickListener(this);
		smsSubmitBtn.setOnClickListener(this);
		serviceTelText.setOnClickListener(this);
		cardAgreementText.setOnClickListener(this);
		// ///////////cardPanel items/////////////////////
		cardRadio1.setOnClickListener(cardAmountClickListener);
		cardRadio2.setOnClickListener(cardAmountClickListener);
		cardRadio3.setOnClickListener(cardAmountClickListener);
		cardRadio4.setOnClickListener(cardAmountClickListener);
		cardRadio5.setOnClickListener(cardAmountClickListener);
		cardRadio6.setOnClickListener(cardAmountClickListener);
		cardRadio7.setOnClickListener(cardAmountClickListener);
		cardRadio8.setOnClickListener(cardAmountClickListener);
		//
		ecoinRadio1.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio2.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio3.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio4.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio5.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio6.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio7.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio8.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio9.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio10.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio11.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio12.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio13.setOnClickListener(ecoinAmountClickListener);
		ecoinRadio14.setOnClickListener(ecoinAmountClickListener);
		
		smsRadio1.setOnClickListener(smsAmountClickListener);
		smsRadio2.setOnClickListener(smsAmountClickListener);
		smsRadio3.setOnClickListener(smsAmountClickListener);
		smsRadio4.setOnClickListener(smsAmountClickListener);
		smsRadio5.setOnClickListener(smsAmountClickListener);
		smsRadio6.setOnClickListener(smsAmountClickListener);
		smsRadio7.setOnClickListener(smsAmountClickListener);
		smsRadio8.setOnClickListener(smsAmountClickListener);
		smsRadio9.setOnClickListener(smsAmountClickListener);
		smsRadio10.setOnClickListener(smsAmountClickListener);
		smsRadio11.setOnClickListener(smsAmountClickListener);
		smsRadio12.setOnClickListener(smsAmountClickListener);
		rechargeListView.setOnItemClickListener(new PayTypeItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The watcher is attached here, after onCreate has filled the panels, so the setText calls
		// made during setup in onCreate do not reach it.
		amountInput.addTextChangedListener(amountWatcher);
		// Highlights the channel row at position and scrolls the list to it.
		rechargeAdapter.setSelectedItem(position);
		rechargeListView.setSelection(position);
	}

	/**
	 * Turns typed text into chargeAmount. A leading 0 clears the field; anything else unchecks all
	 * E币 radios and parses the number, and empty, non-numeric or overflowing text gives 0.
	 * Example: typing 150 sets "150". Typing 0 clears the field, which re-enters the watcher with
	 * empty text and sets "0".
	 */
	private TextWatcher amountWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String amount = amountInput.getText().toString();
			// Rejecting a leading zero keeps entries such as 05 out, so chargeAmount stays a plain
			// integer string.
			if (amount.startsWith("0")) {
				amountInput.setText("");
			} else {
				setEcoinRadiosChecked(false);
				int money = 0;
				try {
					// A parse failure leaves money at 0, which the E币 submit then rejects as an
					// invalid amount.
					money = Integer.parseInt(amount);
				} catch (Exception e) {

				}
				chargeAmount = String.valueOf(money);
				Spannable rateSp = buildRateSpan();
				rateText.setText(rateSp);
				ecoinRateText.setText(buildRateSpanWithSpace());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
	ListView rechargeListView;

	@Override
	public void onClick(View v) {
		// 快速被点时防止重复提交
		if (ClickUtil.isFastClick()) {
			return;
		}
		// Each of the three submit buttons validates its own panel first, then all share the
		// dispatch by payType below.
		if (v.equals(cardConfirmBtn) || v.equals(ecoinSubmitBtn)
				|| v.equals(smsSubmitBtn)) {
			if (v.equals(cardConfirmBtn)) {
				String cardNo = cardNoInput.getText().toString();
				String cardPwd = cardPwdInput.getText().toString();
				// Card number, password and a live session are each required before a card request
				// goes out; a missing one shows a dialog and stops the submit.
				if (StringUtil.isEmpty(cardNo)) {
					showMessageDialog("请输入卡号.");
					return;
				}
				if (StringUtil.isEmpty(cardPwd)) {
					showMessageDialog("请输入密码.");
					return;
				}
				String sessionId = AccountManager.getLogin(EpayCenterActivity.this).getSessionId();
				if (StringUtil.isEmpty(sessionId)) {
					showMessageDialog("请先登录游戏再操作.");
					return;
				}
			} else if (v.equals(ecoinSubmitBtn)) {
				amountInput.clearFocus();
				// chargeAmount is "0" when nothing valid is selected or typed, for example right
				// after the custom field is cleared.
				if ("0".equals(chargeAmount)) {
					showToast("请输入有效金额（1-99999）！");
					return;
				}
			}

			float fRealResult = Float.parseFloat(chargeAmount) * rateFactor;
			int iRateResult = (int) fRealResult;
			if (iRateResult > fRealResult) {
				iRateResult--;
			}

			// Wallet, bank-card, web and SMS channels go through submitNetPay. The card channels
			// (cmcc, ctcc, cucc, jcard and their wh variants), which need a number and password,
			// go through submitCardPay. Channels in neither list, such as manualcharge, send
			// nothing from here.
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
				submitNetPay();
				break;
			case cmcc:
			case ctcc:
			case cucc:
			case jcard:
			case whcmcc:
			case whcucc:
			case whjcard:
				submitCardPay();
				break;
			}
			return;
		}
		// Operator switch: picks whcmcc if configured, else cmcc. It then blanks the saved card
		// fields, reloads the rate for the new type and rebuilds the card panel; the cucc branch
		// below mirrors it.
		if (v.equals(cmccTypeBtn)) {
			if (isPayTypeAvailable(PayType.whcmcc)) {
				payType = PayType.whcmcc;
			} else {
				payType = PayType.cmcc;
			}
			savedCardNo = "";
			savedCardPwd = "";
			rateFactor = loadPayRate();
			refreshPayPanel();
		} else if (v.equals(cuccTypeBtn)) {
			if (isPayTypeAvailable(PayType.whcucc)) {
				payType = PayType.whcucc;
			} else {
				payType = PayType.cucc;
			}
			savedCardNo = "";
			savedCardPwd = "";
			rateFactor = loadPayRate();
			refreshPayPanel();
		} else if (v.equals(rightBtn)) {
			// Exit confirmation. On confirm, the pay-result listener gets 105 only for bill
			// payments (gameBill not 0), then the activity finishes; "继续支付" just closes the
			// dialog. onKeyDown shows the same dialog for the back key.
			showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 回调平台充值结果
							if (CwPlatform.getInstance().getPayResultListener() != null
									&& GlobalConfig.gameBill != 0) {
								CwPlatform.getInstance().getPayResultListener()
										.callback(105);
							}

							dialog.dismiss();
							finish();
						}
					}, "继续支付", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else if (v.equals(serviceTelText) || v.equals(cardAgreementText)) {

			// The dialer opens only when a SIM card is present; without one, a toast asks the user
			// to insert it.
			if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:" + serviceTel);
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
			} else {
				showToast("请插入SIM卡!");
			}

		} else if (v.equals(cardWarnItemOneText)) {
			// Builds the help dialog for the current channel. Bank-card types get a title only,
			// and channels not listed show an empty title and body.
			String title = "";
			String text = "";
			switch (payType) {
			case cmcc:
			case whcmcc:
				title = "中国移动充值卡";
				text = "（1）支持使用序列号为17位、密码18位阿拉伯数字的“中国移动”充值卡充值\n（2）目前只支持10元、30元、50元、100元、300元以及500元面额的移动充值卡\n（3）同时支持【浙江：卡号10位密码8位】【福建：卡号16位密码17位】【广东：卡号17位密码18位】【辽宁：卡号16位密码21位】四省地方中国移动充值卡充值，其他暂不支持\n（4）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n（5）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n（6）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n（7）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case ctcc:
				title = "中国电信充值卡";
				text = "（1）支持使用序列号为19位、密码18位阿拉伯数字，卡号第四位为1（全国卡）或2（广东卡）的中国电信11888充值卡\n（2）目前只支持50元和100元面额的电信充值卡\n（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case cucc:
			case whcucc:
				title = "中国联通一卡付";
				text = "（1）支持使用序列号为15位、密码19位阿拉伯数字的“中国联通”全国充值卡\n（2）目前只支持20元、30元、50元、100元、300元以及500元面额的联通一卡付\n（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的充值卡，否则可能会导致支付不成功或支付金额丢失，我们无法帮您找回\n（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮您找回，但仍存在无法找回的可能\n（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值，以免给您带来损失\n（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case jcard:
			case whjcard:
				title = "骏网一卡通";
				text = "（1）本充值仅支持官方正式的骏网卡。\n（2）卡号、密码都是16位的阿拉伯数字。\n（3）充值金额必须与卡面金额保持一致，否则可能导致支付失败及财产损失。\n（4）不能使用特定游戏专属充值卡支付。 特定游戏包括大唐风云、传说、蜗牛、猫扑一卡通、九鼎、雅典娜、山河等游戏。";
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
				title = "信用卡";
				break;

			case ppsavecard:
				title = "银联卡快捷";
				break;
			case ppcreditcard:
				title = "信用卡快捷";
				break;
			}
			showContentDialog(title, text, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

	}

	/**
	 * Net panel for tenpay channels. All six net-panel methods follow the same steps: reset state,
	 * set the hint, then preselect an amount with selectRechargeAmount. Every channel gets the
	 * same hint text.
	 */
	private void showDefaultPanel() {
		clearPanelState();
		String selPayType = getResources().getString(
				StringIds.stringCwPayTenpay);
		showRechargeHint(selPayType);
		selectRechargeAmount();
	}

	/**
	 * Used for alipay, whalipay and alipaysdk.
	 */
	private void showAlipayPanel() {
		clearPanelState();
		String selPayType = getResources().getString(
				StringIds.stringCwPayAlipay);
		showRechargeHint(selPayType);
		selectRechargeAmount();
	}

	/**
	 * Used for savecard.
	 */
	private void showSimpleCardPanel() {
		clearPanelState();
		String selPayType = getResources().getString(
				StringIds.stringCwPaySavecard);
		showRechargeHint(selPayType);
		selectRechargeAmount();
	}

	/**
	 * Used for mo9.
	 */
	private void showWhaliPanel() {
		clearPanelState();
		String selPayType = getResources().getString(StringIds.stringCwPayMo9);
		showRechargeHint(selPayType);
		selectRechargeAmount();
	}

	/**
	 * Used for unionpay, whunionpay and ppsavecard.
	 */
	private void showUnionPanel() {
		clearPanelState();
		String selPayType = getResources().getString(
				StringIds.stringCwPayUnionpay);
		showRechargeHint(selPayType);
		selectRechargeAmount();
	}

	/**
	 * Used for creditcard, whcreditcard and ppcreditcard.
	 */
	private void showCreditPanel() {
		clearPanelState();
		String selPayType = getResources().getString(
				StringIds.stringCwPayCreditcard);
		showRechargeHint(selPayType);
		selectRechargeAmount();
	}

	private void showRechargeHint(String selPayType) {
		ecoinTipText.setText("请选择E币数量：(1元=1E币)");
	}

	/**
	 * Preselects the E币 radio whose label equals GlobalConfig.charge, or ecoinRadio2 when there is
	 * no preset; any other preset goes into the custom field. Only radios 2, 4, 5, 6, 8, 9, 10,
	 * 12, 13 and 14 are compared, so a preset equal to the label of radio 1, 3, 7 or 11 also lands
	 * in the field. Example: charge 0 checks ecoinRadio2, and charge 77 puts 77 in the field.
	 * Always returns true.
	 */
	private boolean selectRechargeAmount() {
		setEcoinRadiosChecked(false);
		if (GlobalConfig.charge == 0
				|| GlobalConfig.charge == parseRadioAmount(ecoinRadio2)) {
			// Clearing the field comes first: once amountWatcher is attached, the clear sets
			// chargeAmount to "0" and unchecks all radios, so the check and onAmountSelected must
			// come after it.
			amountInput.setText("");
			ecoinRadio2.setChecked(true);
			ecoinRadio2.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio2);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio4)) {
			amountInput.setText("");
			ecoinRadio4.setChecked(true);
			ecoinRadio4.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio4);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio5)) {
			amountInput.setText("");
			ecoinRadio5.setChecked(true);
			ecoinRadio5.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio5);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio6)) {
			amountInput.setText("");
			ecoinRadio6.setChecked(true);
			ecoinRadio6.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio6);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio8)) {
			amountInput.setText("");
			ecoinRadio8.setChecked(true);
			ecoinRadio8.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio8);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio9)) {
			amountInput.setText("");
			ecoinRadio9.setChecked(true);
			ecoinRadio9.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio9);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio10)) {
			amountInput.setText("");
			ecoinRadio10.setChecked(true);
			ecoinRadio10.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio10);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio12)) {
			amountInput.setText("");
			ecoinRadio12.setChecked(true);
			ecoinRadio12.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio12);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio13)) {
			amountInput.setText("");
			ecoinRadio13.setChecked(true);
			ecoinRadio13.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio13);
		} else if (GlobalConfig.charge == parseRadioAmount(ecoinRadio14)) {
			amountInput.setText("");
			ecoinRadio14.setChecked(true);
			ecoinRadio14.setTextColor(Color.WHITE);
			onAmountSelected(ecoinRadio14);
		} else {
			// During onCreate the watcher is not attached yet, so chargeAmount and both rate texts
			// are set here directly rather than left to it.
			amountInput.setText(String.valueOf(GlobalConfig.charge));
			chargeAmount = String.valueOf(GlobalConfig.charge);
			Spannable netrateSp = buildRateSpan();
			rateText.setText(netrateSp);
			ecoinRateText.setText(buildRateSpanWithSpace());
		}
		return true;
	}

	/**
	 * Card panel for ctcc, which has only two denominations, 50 and 100, on the first two radios.
	 * Radios 3 to 8 turn INVISIBLE so they keep their place in the grid, and the operator buttons
	 * keep whatever visibility they already had.
	 */
	private void showTelecomCardAmounts() {
		clearPanelState();
		String selPayType = getResources().getString(StringIds.stringCwPayCtcc);
		showCardHint(selPayType);
		// 中国电信充值卡固定面额：50（1）和100（2）
		cardRadio1.setText("50元");
		cardRadio2.setText("100元");

		cardRadio3.setVisibility(View.INVISIBLE);
		
		cardRadio4.setVisibility(View.INVISIBLE);
		cardRadio5.setVisibility(View.INVISIBLE);
		cardRadio6.setVisibility(View.INVISIBLE);
		cardRadio7.setVisibility(View.INVISIBLE);
		cardRadio8.setVisibility(View.INVISIBLE);

		selectCardAmountRadio();
	}

	/**
	 * Every card channel gets the same fixed hint text.
	 */
	private void showCardHint(String selPayType) {
		rechargeHintText.setText("请选择E币数量：(1元=1E币)");
	}

	/**
	 * Fills radios 1 to 6 with 20 to 500 and hides the rest: GONE in portrait, where cardRadio9
	 * exists, and INVISIBLE in landscape. refreshPayPanel uses this layout for cucc and whcucc.
	 */
	private void showMobileCardAmounts() {
		clearPanelState();
		String selPayType = getResources().getString(StringIds.stringCwPayCmcc);
		showCardHint(selPayType);
		cardRadio1.setText("20元");
		cardRadio2.setText("30元");
		cardRadio3.setText("50元");
		cardRadio4.setText("100元");
		cardRadio5.setText("300元");
		cardRadio6.setText("500元");
		cardRadio3.setVisibility(View.VISIBLE);
		cardRadio4.setVisibility(View.VISIBLE);
		cardRadio5.setVisibility(View.VISIBLE);
		cardRadio6.setVisibility(View.VISIBLE);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardRadio7.setVisibility(View.GONE);
			cardRadio8.setVisibility(View.GONE);
			cardRadio9.setVisibility(View.GONE);
		} else {
			cardRadio7.setVisibility(View.INVISIBLE);
			cardRadio8.setVisibility(View.INVISIBLE);
		}
		cmccTypeBtn.setVisibility(View.VISIBLE);
		cuccTypeBtn.setVisibility(View.VISIBLE);

		// Marks the cucc button with the selected drawable and removes the cmcc button when
		// neither cmcc variant is configured, so the user cannot switch to a channel that is not
		// available.
		cuccTypeBtn.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnSel);
		cmccTypeBtn.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
		if ((!isPayTypeAvailable(PayType.cmcc))
				&& (!isPayTypeAvailable(PayType.whcmcc))) {
			cmccTypeBtn.setVisibility(View.GONE);
		}
		selectCardAmountRadio();
	}

	/**
	 * Same steps as showMobileCardAmounts, but with labels 10 to 500. refreshPayPanel uses it for
	 * cmcc, whcmcc and unknown types. Here the cmcc button gets the selected drawable, and the
	 * cucc button disappears when neither cucc variant is configured.
	 */
	private void showUnicomCardAmounts() {
		clearPanelState();
		String selPayType = getResources().getString(StringIds.stringCwPayCucc);
		showCardHint(selPayType);
		cardRadio1.setText("10元");
		cardRadio2.setText("30元");
		cardRadio3.setText("50元");
		cardRadio4.setText("100元");
		cardRadio5.setText("300元");
		cardRadio6.setText("500元");
		cardRadio3.setVisibility(View.VISIBLE);
		cardRadio4.setVisibility(View.VISIBLE);
		cardRadio5.setVisibility(View.VISIBLE);
		cardRadio6.setVisibility(View.VISIBLE);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardRadio7.setVisibility(View.GONE);
			cardRadio8.setVisibility(View.GONE);
			cardRadio9.setVisibility(View.GONE);
		} else {
			cardRadio7.setVisibility(View.INVISIBLE);
			cardRadio8.setVisibility(View.INVISIBLE);
		}
		cmccTypeBtn.setVisibility(View.VISIBLE);
		cuccTypeBtn.setVisibility(View.VISIBLE);
		cmccTypeBtn.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnSel);
		cuccTypeBtn.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
		if ((!isPayTypeAvailable(PayType.cucc))
				&& (!isPayTypeAvailable(PayType.whcucc))) {
			cuccTypeBtn.setVisibility(View.GONE);
		}
		selectCardAmountRadio();
	}

	/**
	 * Seven denominations from 10 to 1000 go on radios 1 to 7. Radio 8, and radio 9 in portrait,
	 * stay invisible, and both operator buttons are removed because they only switch between the
	 * cmcc and cucc families.
	 */
	private void showJcardAmounts() {
		clearPanelState();
		String selPayType = getResources().getString(StringIds.stringCwPayJcard);
		showCardHint(selPayType);
		cardRadio1.setText("10元");
		cardRadio2.setText("20元");
		cardRadio3.setText("30元");
		cardRadio4.setText("50元");
		cardRadio5.setText("100元");
		cardRadio6.setText("500元");
		cardRadio7.setText("1000元");
		cardRadio3.setVisibility(View.VISIBLE);
		cardRadio4.setVisibility(View.VISIBLE);
		cardRadio5.setVisibility(View.VISIBLE);
		cardRadio6.setVisibility(View.VISIBLE);
		cardRadio7.setVisibility(View.VISIBLE);
		cardRadio8.setVisibility(View.INVISIBLE);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			cardRadio9.setVisibility(View.INVISIBLE);
		}
		cmccTypeBtn.setVisibility(View.GONE);
		cuccTypeBtn.setVisibility(View.GONE);
		selectCardAmountRadio();
	}

	/**
	 * 刷新短信充值列表
	 */
	private void refreshMsgBillList() {
		// With bills, radio i shows bill i as "N元" for the first min(size, 12) bills and the later
		// radios turn INVISIBLE; three bills, for example, show radios 0 to 2, and bills beyond
		// the twelfth are not shown. Without bills the panel collapses to a red notice, and the
		// submit button and tip are hidden.
		if (msgBillList.size() > 0) {
			clearPanelState();
			
			smsHintText.setText("请选择充值金额：");

			for (int i = 0; i < 12; i++) {
				if (i <= msgBillList.size() - 1) {
					smsAmountRadios[i].setVisibility(View.VISIBLE);
					smsAmountRadios[i].setText(msgBillList.get(i).getBill()
							+ "元");
				} else {
					smsAmountRadios[i].setVisibility(View.INVISIBLE);
				}
			}
			// showMsgChargeHint needs a non-empty msgBillList, which this branch guarantees.
			showMsgChargeHint();
		} else {
			for (int i = 0; i < 12; i++) {
				smsAmountRadios[i].setVisibility(View.GONE);
			}
			smsSubmitBtn.setVisibility(View.GONE);
			smsTipText.setVisibility(View.GONE);
			
			smsHintText.setText("亲，此手机卡暂不支持短信支付！");
			smsHintText.setTextColor(Color.RED);
			smsHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
	}

	/**
	 * 加载短信账单信息
	 */
	private void loadMsgBills() {
		// A loading dialog stays up until the callback. Success replaces the static msgBillList
		// and failure keeps it empty; either way refreshMsgBillList redraws the panel.
		showLoading(null);

		ApiRequests.fetchGiftStatus(EpayCenterActivity.this,
				AccountManager.getLogin(EpayCenterActivity.this).getUserId(),
				new ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						// A response of any other type leaves the list unchanged, so an empty list
						// still ends in the no-support notice.
						if (response instanceof ResponseMsgBills) {
							ResponseMsgBills msgBillList = (ResponseMsgBills) response;
							Logger.info(TAG,
									"msgBillList.getMsgBillLists() ="
											+ msgBillList.getMsgBillLists().size());
							EpayCenterActivity.msgBillList = msgBillList
									.getMsgBillLists();
						}
						// The redraw goes through runOnUiThread so the views are touched on the
						// main thread, whatever thread delivers the callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refreshMsgBillList();
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						refreshMsgBillList();
					}
				});
	}

	/**
	 * Resets the SMS radios, writes the preset into chargeAmount, builds the tip text with a tel:
	 * link, then checks the radio whose bill equals GlobalConfig.charge. If none matches, the
	 * first radio is checked and onAmountSelected replaces chargeAmount with its label. Example
	 * with bills 10, 20, 30: charge 20 checks the second radio and keeps "20"; charge 0 selects
	 * "10". Always returns true.
	 */
	private boolean showMsgChargeHint() {

		setSmsRadiosChecked(false);

		// 设置金额显示
		chargeAmount = String.valueOf(GlobalConfig.charge);
		// chargeAmount already holds the preset here, so a matching radio found below needs no
		// onAmountSelected call.
		Spannable netrateSp = buildRateSpan();
		msgRateText.setText(netrateSp);

		Logger.info("11111", "fChargeRate==" + rateFactor);
		StringBuilder sb = new StringBuilder();
		sb.append("温馨提示：\n\n1.仅限使用本机号码充值。\n\n2.短信充值运营商会收取").append((100-(int)rateFactor * 10))
				.append("%的手续费及短信费，大额充值建议使用其它充值方式。");

		SpannableString netMsgS = new SpannableString(sb
				+ "\n\n3.如有任何问题，可拨打客服电话：" + serviceTel + ".");
		// Offsets 9 to 21 color the first rule, which starts at 仅限; these fixed offsets depend on
		// the text built just above.
		netMsgS.setSpan(new ForegroundColorSpan(0xFFFF0000), 9, 21,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The literal placed before the phone number, "\n\n3.如有任何问题，可拨打客服电话：", is exactly 19
		// characters, so these ranges cover just the number. With sb of length 60 and a
		// 12-character number the spans run from 79 to 91. Changing that literal means changing
		// the 19 in all three spans.
		netMsgS.setSpan(new UnderlineSpan(), sb.length() + 19, sb.length()
				+ serviceTel.length() + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		netMsgS.setSpan(new ForegroundColorSpan(0xFFD6D1A7), sb.length() + 19,
				sb.length() + serviceTel.length() + 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		netMsgS.setSpan(new URLSpan("tel:" + serviceTel), sb.length() + 19, sb
				.length() + serviceTel.length() + 19,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		smsTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		smsTipText.setText(netMsgS);
		// LinkMovementMethod makes the URLSpan respond to taps, so tapping the number opens the
		// tel: link.
		smsTipText.setMovementMethod(LinkMovementMethod.getInstance());

		// Only the first 12 bills can match, because there are only 12 radios.
		for (int i = 0; i < 12 && i < msgBillList.size(); i++) {
			if (msgBillList.get(i).getBill() == GlobalConfig.charge) {
				smsAmountRadios[i].setChecked(true);
				smsAmountRadios[i].setTextColor(Color.WHITE);
				return true;
			}
		}

		smsAmountRadios[0].setChecked(true);
		smsAmountRadios[0].setTextColor(Color.WHITE);
		onAmountSelected(smsAmountRadios[0]);
		return true;
	}

	/**
	 * 选定卡类充值金额
	 */
	private boolean selectCardAmountRadio() {
		// Checks the smallest card radio whose label is at least GlobalConfig.charge, walking
		// radios 1 to 5 in label order, then stops at the family's top denomination. With labels
		// 10, 30, 50, 100, 300, 500: charge 0 or 10 gives radio 1, charge 40 gives radio 3 (50),
		// and charge 800 gives radio 6 (500). For ctcc, anything above the first label lands on
		// radio 2 (100); jcard falls through to radio 7 when the charge exceeds radio 6.
		if (GlobalConfig.charge <= parseRadioAmount(cardRadio1)) {
			setCardRadiosChecked(false);
			cardRadio1.setChecked(true);
			cardRadio1.setTextColor(Color.WHITE);
			onAmountSelected(cardRadio1);
		} else if (PayType.ctcc.equals(payType)
				|| GlobalConfig.charge <= parseRadioAmount(cardRadio2)) {
			setCardRadiosChecked(false);
			cardRadio2.setChecked(true);
			cardRadio2.setTextColor(Color.WHITE);
			onAmountSelected(cardRadio2);
		} else if (GlobalConfig.charge <= parseRadioAmount(cardRadio3)) {
			setCardRadiosChecked(false);
			cardRadio3.setChecked(true);
			cardRadio3.setTextColor(Color.WHITE);
			onAmountSelected(cardRadio3);
		} else if (GlobalConfig.charge <= parseRadioAmount(cardRadio4)) {
			setCardRadiosChecked(false);
			cardRadio4.setChecked(true);
			cardRadio4.setTextColor(Color.WHITE);
			onAmountSelected(cardRadio4);
		} else if (GlobalConfig.charge <= parseRadioAmount(cardRadio5)) {
			setCardRadiosChecked(false);
			cardRadio5.setChecked(true);
			cardRadio5.setTextColor(Color.WHITE);
			onAmountSelected(cardRadio5);
		} else if (PayType.cmcc.equals(payType)
				|| PayType.whcmcc.equals(payType)
				|| PayType.cucc.equals(payType)
				|| PayType.whcucc.equals(payType)
				|| GlobalConfig.charge <= parseRadioAmount(cardRadio6)) {
			setCardRadiosChecked(false);
			cardRadio6.setChecked(true);
			cardRadio6.setTextColor(Color.WHITE);
			onAmountSelected(cardRadio6);
		} else {
			setCardRadiosChecked(false);
			cardRadio7.setChecked(true);
			cardRadio7.setTextColor(Color.WHITE);
			onAmountSelected(cardRadio7);
		}
		return true;
	}

	/**
	 * Requests an order for a non-card channel and passes the server response to that channel's
	 * payment flow; the card number and password are sent empty.
	 */
	private void submitNetPay() {
		showLoading("支付请求中...");

		float fRealResult = Float.parseFloat(chargeAmount) * rateFactor;
		int iRateResult = (int) fRealResult;
		if (iRateResult > fRealResult) {
			iRateResult--;
		}

		// A positive GlobalConfig.charge selects ChargeType.useecoin, and zero selects
		// rechargeecoin; submitCardPay applies the same rule.
		ChargeType type = ChargeType.rechargeecoin;
		if (GlobalConfig.charge > 0) {
			type = ChargeType.useecoin;
		}
		final String subject = chargeAmount + "E币";
		// getCustomInfo is evaluated once per request, so each request consumes one queued
		// custom-info entry.
		ApiRequests.pay(EpayCenterActivity.this,
				AccountManager.getLogin(EpayCenterActivity.this).getUserId(),
				AccountManager.getLogin(EpayCenterActivity.this).getSessionId(), payType, type, subject,
				AccountManager.getServerId(), chargeAmount, GlobalConfig.gameBill + "", "",
				"", getCustomInfo(), voucherCid,
				new ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						// For alipay, tenpay, savecard, mo9 and their wh variants, every activity
						// in ActivityStack is finished before the follow-up activity starts,
						// unless restartAppOnFinish is set. The SDK and SMS channels keep this
						// activity alive because their results come back to it.
						if (!PayType.unionpay.equals(payType)
								&& !PayType.whunionpay.equals(payType)
								&& !PayType.creditcard.equals(payType)
								&& !PayType.whcreditcard.equals(payType)
								&& !PayType.msgPaycharge.equals(payType)
								&& !PayType.alipaysdk.equals(payType)
								&& !PayType.ppcreditcard.equals(payType)
								&& !PayType.ppsavecard.equals(payType)
								&& !GlobalConfig.restartAppOnFinish) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ActivityStack.finishAll();
								}
							});
						}
						if (response instanceof ResponsePay) {
							final ResponsePay pay = (ResponsePay) response;
							// Extras read by the follow-up activities: url, param, callback,
							// orderno and method, all taken from the server response.
							Intent urlIntent = new Intent();
							urlIntent.putExtra("url", pay.getUrl());
							urlIntent.putExtra("param", pay.getParameter());
							urlIntent.putExtra("callback", pay.getCallback());
							urlIntent.putExtra("orderno", pay.getOrdernum());
							urlIntent.putExtra("method", pay.getMethod());
							if (PayType.alipay.equals(payType)
									|| PayType.whalipay.equals(payType)) {
								urlIntent.setClass(EpayCenterActivity.this,
										AliPayActivity.class);
								startActivity(urlIntent);
							} else if (PayType.alipaysdk.equals(payType)) {
								// 支付宝的参数都是从接口获得的
								String[] strarray = pay.getSignkey()
										.split("\\,");
								// signkey holds four comma-separated parts in a fixed order:
								// partner, a value stored in GlobalConfig.alipayExtra, the RSA
								// private key, and the seller. Fewer than four parts throws
								// ArrayIndexOutOfBoundsException.
								String partner = strarray[0];
								GlobalConfig.alipayExtra = strarray[1];
								String rsa_praivate = strarray[2];
								String seller = strarray[3];
								String body = chargeAmount + "元可兑换"+subject;
								Logger.info(TAG, "body ----" + body);
								Logger.info(TAG, "payBill ----" + chargeAmount);
								startAlipay(partner, seller, subject, body,
										chargeAmount, pay.getOrdernum(),
										pay.getCallback(), rsa_praivate);
							} else if (PayType.tenpay.equals(payType)
									|| PayType.whtenpay.equals(payType)) {
								urlIntent.setClass(EpayCenterActivity.this,
										TenpayActivity.class);
								startActivity(urlIntent);
							} else if (PayType.savecard.equals(payType)) {
								urlIntent.setClass(EpayCenterActivity.this,
										AliPayActivity.class);
								startActivity(urlIntent);
							} else if (PayType.creditcard.equals(payType)
									|| PayType.whcreditcard.equals(payType)) {
								Logger.info(TAG,
										"creditcard=" + pay.getOrdernum());
								startUnionPay(pay.getOrdernum());
							} else if (PayType.unionpay.equals(payType)
									|| PayType.whunionpay.equals(payType)) {
								Logger.info(TAG,
										"unionpay=" + pay.getOrdernum());
								startUnionPay(pay.getOrdernum());
							} else if (PayType.msgPaycharge.equals(payType)) {
								Logger.info(TAG,
										"msgPaycharge=" + pay.getOrdernum());
								// For SMS billing, the response url is the destination number and
								// parameter is the message body.
								showSmsPayAndSend(pay.getOrdernum(),
										pay.getUrl(), pay.getParameter());
							} else if (PayType.mo9.equals(payType)) {
								urlIntent.setClass(EpayCenterActivity.this,
										Mo9PayActivity.class);
								startActivity(urlIntent);
							}
							// 快捷支付
							else if (PayType.ppsavecard.equals(payType)
									|| PayType.ppcreditcard.equals(payType)) {
								// Quick pay passes signkey as the merchant id and the device id as
								// the merchant user id.
								String ppDecs = "购买" + subject;
								startPPPay(
										pay.getOrdernum(),
										pay.getSignkey(),
										DeviceUtil
												.getDeviceID(EpayCenterActivity.this),
										chargeAmount, pay.getCallback(),
										ppDecs);
							}

						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						// ERROR_REQUEST_ALIPAY uses a format resource filled with the channel's
						// display name. Other errors show the server message or, when that is
						// empty, the message mapped from the error code.
						if (ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode) {
							showMessageDialog(String.format(
									getString(ErrorCodes.getMessageResId(
											ErrorCodes.ERROR_REQUEST_ALIPAY).intValue())
											.toString(),
									PayType.getDisplayName(payType)));
						} else {
							if (!StringUtil.isEmpty(msg)) {
								showMessageDialog(msg);
							} else {
								showMessageDialog(getString(
										ErrorCodes.getMessageResId(errorCode).intValue()).toString());
							}
						}
					}
				});
	}

	/**
	 * Reads the card number and password and requests a card order. The response goes to
	 * PayCoordinator for wh card types and to PayExecutor for the rest. The loading dialog stays
	 * up across both steps, and the second step's listener closes it.
	 */
	private void submitCardPay() {
		final String cardNo = cardNoInput.getText().toString();
		final String cardPwd = cardPwdInput.getText().toString();

		showLoading("支付请求中...");

		String subject = chargeAmount + "E币";
		ChargeType type = ChargeType.rechargeecoin;
		if (GlobalConfig.charge > 0) {
			type = ChargeType.useecoin;
		}
		ApiRequests.pay(EpayCenterActivity.this,
				AccountManager.getLogin(EpayCenterActivity.this).getUserId(),
				AccountManager.getLogin(EpayCenterActivity.this).getSessionId(), payType,
				type, subject, AccountManager.getServerId(), chargeAmount,
				GlobalConfig.gameBill + "", cardNo, cardPwd,
				getCustomInfo(),voucherCid,
				new ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse2 response) {
						if (response instanceof ResponsePay) {
							final ResponsePay pay = (ResponsePay) response;
							Logger.info(TAG, "orderno =" + pay.getOrdernum()
									+ " chargeAmount=" + chargeAmount);
							if (PayType.whcmcc.equals(payType)
									|| PayType.whcucc.equals(payType)
									|| PayType.whjcard.equals(payType)) {
								submitPayRecord(pay);
							} else {
								submitPayRequest(pay);
							}
						} else {
							// A response of any other type ends the flow with only the loading
							// dialog dismissed.
							dismissLoading();
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						if (!StringUtil.isEmpty(msg)) {
							showMessageDialog(msg);
						} else {
							showMessageDialog(getString(
									ErrorCodes.getMessageResId(errorCode).intValue()).toString());
						}
					}
				});
	}

	/**
	 * Runs a card payment through PayExecutor. An Integer result of 200 opens the done screen;
	 * other codes show the PayTipMapper text, or a generic retry message when the mapper returns
	 * "-1". Every Integer result, success or not, is reported to the server with confirmOrder,
	 * whose outcome is ignored.
	 */
	private void submitPayRequest(final ResponsePay pay) {
		PayExecutor.execute(this, pay,
				new PayListener() {

					@Override
					public void onResult(Object obj) {
						if (obj instanceof Integer) {
							dismissLoading();
							Integer ret = (Integer) obj;
							if (200 == ret.intValue()) {
								showPayDone();
							} else {
								if ("-1".equals(PayTipMapper.getTip(ret))) {
									showMessageDialog("支付失败,请稍后重试.");
								} else {
									showMessageDialog("支付失败(原因:"
											+ PayTipMapper.getTip(ret.intValue()) + ").");
								}
							}
							ApiRequests.confirmOrder(
									EpayCenterActivity.this,
									AccountManager.getLogin(EpayCenterActivity.this).getUserId(),
									AccountManager.getLogin(EpayCenterActivity.this).getSessionId(),
									AccountManager.getServerId(),
									pay.getOrdernum(), ret + "",
									new ResponseCallback() {

										@Override
										public void onSuccess(
												BaseResponse2 response) {
										}

										@Override
										public void onFail(int errorCode,
												String msg) {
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
							showMessageDialog(getString(
									ErrorCodes.getMessageResId(errorCode).intValue()).toString());
						}
					}
				});
	}

	/**
	 * Runs wh card payments through PayCoordinator. Any SubmitResult opens the done screen and
	 * reports the result's URL-encoded string form to confirmOrder under the result's own order
	 * number; if UTF-8 encoding is reported unsupported, the raw string is sent instead.
	 */
	private void submitPayRecord(final ResponsePay pay) {
		PayCoordinator.submit(this, pay, new PayListener() {

					@Override
					public void onResult(Object obj) {
						dismissLoading();
						if (obj instanceof SubmitResult) {
							final SubmitResult submitRet = (SubmitResult) obj;
							showPayDone();
							String result;
							submitRet.toString();
							try {
								result = URLEncoder.encode(
										submitRet.toString(), "UTF-8");
							} catch (UnsupportedEncodingException e) {
								result = submitRet.toString();
							}
							ApiRequests.confirmOrder(
									EpayCenterActivity.this,
									AccountManager.getLogin(EpayCenterActivity.this).getUserId(),
									AccountManager.getLogin(EpayCenterActivity.this).getSessionId(),
									AccountManager.getServerId(),
									submitRet.getOrderNo(), result,
									new ResponseCallback() {

										@Override
										public void onSuccess(
												BaseResponse2 response) {
										}

										@Override
										public void onFail(int errorCode,
												String msg) {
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
							showMessageDialog(getString(
									ErrorCodes.getMessageResId(errorCode).intValue()).toString());
						}
					}
				});
	}

	@Deprecated
	private void clearPanelState() {
	}

	/**
	 * Unchecks all 14 E币 radios, except radio 1 when firstChecked is true; the text color is white
	 * whatever the state.
	 */
	private void setEcoinRadiosChecked(boolean firstChecked) {
		if (firstChecked) {
			ecoinRadio1.setChecked(true);
			ecoinRadio1.setTextColor(Color.WHITE);
		} else {
			ecoinRadio1.setChecked(false);
			ecoinRadio1.setTextColor(Color.WHITE);
		}
		ecoinRadio2.setChecked(false);
		ecoinRadio3.setChecked(false);
		ecoinRadio4.setChecked(false);
		ecoinRadio5.setChecked(false);
		ecoinRadio6.setChecked(false);
		ecoinRadio7.setChecked(false);
		ecoinRadio8.setChecked(false);
		ecoinRadio9.setChecked(false);
		ecoinRadio10.setChecked(false);
		ecoinRadio11.setChecked(false);
		ecoinRadio12.setChecked(false);
		ecoinRadio13.setChecked(false);
		ecoinRadio14.setChecked(false);
		ecoinRadio2.setTextColor(Color.WHITE);
		ecoinRadio3.setTextColor(Color.WHITE);
		ecoinRadio4.setTextColor(Color.WHITE);
		ecoinRadio5.setTextColor(Color.WHITE);
		ecoinRadio6.setTextColor(Color.WHITE);
		ecoinRadio7.setTextColor(Color.WHITE);
		ecoinRadio8.setTextColor(Color.WHITE);
		ecoinRadio9.setTextColor(Color.WHITE);
		ecoinRadio10.setTextColor(Color.WHITE);
		ecoinRadio11.setTextColor(Color.WHITE);
		ecoinRadio12.setTextColor(Color.WHITE);
		ecoinRadio13.setTextColor(Color.WHITE);
		ecoinRadio14.setTextColor(Color.WHITE);
	}

	/**
	 * Same as the E币 helper, but unchecked SMS radios turn black, so callers that check a radio
	 * must set its text to white themselves.
	 */
	private void setSmsRadiosChecked(boolean firstChecked) {
		if (firstChecked) {
			smsRadio1.setChecked(true);
			smsRadio1.setTextColor(Color.WHITE);
		} else {
			smsRadio1.setChecked(false);
			smsRadio1.setTextColor(Color.BLACK);
		}
		smsRadio2.setChecked(false);
		smsRadio3.setChecked(false);
		smsRadio4.setChecked(false);
		smsRadio5.setChecked(false);
		smsRadio6.setChecked(false);
		smsRadio7.setChecked(false);
		smsRadio8.setChecked(false);
		smsRadio9.setChecked(false);
		smsRadio10.setChecked(false);
		smsRadio11.setChecked(false);
		smsRadio12.setChecked(false);
		smsRadio2.setTextColor(Color.BLACK);
		smsRadio3.setTextColor(Color.BLACK);
		smsRadio4.setTextColor(Color.BLACK);
		smsRadio5.setTextColor(Color.BLACK);
		smsRadio6.setTextColor(Color.BLACK);
		smsRadio7.setTextColor(Color.BLACK);
		smsRadio8.setTextColor(Color.BLACK);
		smsRadio9.setTextColor(Color.BLACK);
		smsRadio10.setTextColor(Color.BLACK);
		smsRadio11.setTextColor(Color.BLACK);
		smsRadio12.setTextColor(Color.BLACK);
	}

	/**
	 * 根据支付方式决定刷新哪一个充值面板
	 */
	final void refreshPayPanel() {
		// Replaces the content of payContainer with the panel for payType and fills it. Net
		// channels get the E币 panel with a preselected amount; card channels get the card panel
		// with denominations and the saved card fields; SMS gets the bill panel; manualcharge gets
		// a web page. Unknown types fall back to the card panel.
		switch (payType) {
		case alipay:
		case whalipay:
		case alipaysdk:
			payContainer.removeAllViews();
			payContainer.addView(ecoinPanel);
			ecoinPanel.smoothScrollTo(0, 0);
			showAlipayPanel();
			break;
		case tenpay:
		case whtenpay:
			payContainer.removeAllViews();
			payContainer.addView(ecoinPanel);
			ecoinPanel.smoothScrollTo(0, 0);
			showDefaultPanel();
			break;
		case cmcc:
		case whcmcc:
			payContainer.removeAllViews();
			payContainer.addView(cardPanel);
			cardPanel.smoothScrollTo(0, 0);
			// cmcc and whcmcc get the 10-to-500 denominations set by showUnicomCardAmounts.
			showUnicomCardAmounts();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			break;
		case ctcc:
			payContainer.removeAllViews();
			payContainer.addView(cardPanel);
			showTelecomCardAmounts();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			break;
		case cucc:
		case whcucc:
			payContainer.removeAllViews();
			payContainer.addView(cardPanel);
			cardPanel.smoothScrollTo(0, 0);
			// cucc and whcucc get the 20-to-500 denominations set by showMobileCardAmounts.
			showMobileCardAmounts();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			break;
		case jcard:
		case whjcard:
			payContainer.removeAllViews();
			payContainer.addView(cardPanel);
			cardPanel.smoothScrollTo(0, 0);
			showJcardAmounts();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			break;
		case unionpay:
		case whunionpay:
		case ppsavecard:
			payContainer.removeAllViews();
			payContainer.addView(ecoinPanel);
			ecoinPanel.smoothScrollTo(0, 0);
			showUnionPanel();
			break;
		case savecard:
			payContainer.removeAllViews();
			payContainer.addView(ecoinPanel);
			ecoinPanel.smoothScrollTo(0, 0);
			showSimpleCardPanel();
			break;
		case creditcard:
		case whcreditcard:
		case ppcreditcard:
			payContainer.removeAllViews();
			payContainer.addView(ecoinPanel);
			ecoinPanel.smoothScrollTo(0, 0);
			showCreditPanel();
			break;
		case msgPaycharge:
			payContainer.removeAllViews();
			payContainer.addView(smsPanel);
			smsPanel.smoothScrollTo(0, 0);
			// Bills are fetched only while the list is empty; initData empties it, and a
			// successful load keeps it filled for later switches.
			if (msgBillList.size() <= 0) {
				loadMsgBills();
			} else {
				refreshMsgBillList();
			}
			break;
		case mo9:
			payContainer.removeAllViews();
			payContainer.addView(ecoinPanel);
			ecoinPanel.smoothScrollTo(0, 0);
			showWhaliPanel();
			break;
		case manualcharge:
			// loadWebPay must run before addView, because it creates payWebViewLayout on first
			// use.
			loadWebPay();
			payContainer.removeAllViews();
			payContainer.addView(payWebViewLayout);
			break;
		default:
			payContainer.removeAllViews();
			payContainer.addView(cardPanel);
			cardPanel.smoothScrollTo(0, 0);
			showUnicomCardAmounts();
			break;
		}
	}

	/**
	 * Card version of the uncheck helper; it covers radios 1 to 8 and leaves cardRadio9 alone.
	 */
	private void setCardRadiosChecked(boolean firstChecked) {
		if (firstChecked) {
			cardRadio1.setChecked(true);
			cardRadio1.setTextColor(Color.WHITE);
		} else {
			cardRadio1.setChecked(false);
			cardRadio1.setTextColor(Color.WHITE);
		}
		cardRadio2.setChecked(false);
		cardRadio3.setChecked(false);
		cardRadio4.setChecked(false);
		cardRadio5.setChecked(false);
		cardRadio6.setChecked(false);
		cardRadio7.setChecked(false);
		cardRadio8.setChecked(false);
		cardRadio2.setTextColor(Color.WHITE);
		cardRadio3.setTextColor(Color.WHITE);
		cardRadio4.setTextColor(Color.WHITE);
		cardRadio5.setTextColor(Color.WHITE);
		cardRadio6.setTextColor(Color.WHITE);
		cardRadio7.setTextColor(Color.WHITE);
		cardRadio8.setTextColor(Color.WHITE);
	}

	/**
	 * Keeps SMS selection exclusive: every radio is cleared, then the clicked one is checked,
	 * turned white, and its label parsed into chargeAmount.
	 */
	private View.OnClickListener smsAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setSmsRadiosChecked(false);
			if (v.equals(smsRadio1)) {
				smsRadio1.setChecked(true);
				smsRadio1.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio1);
			} else if (v.equals(smsRadio2)) {
				smsRadio2.setChecked(true);
				smsRadio2.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio2);
			} else if (v.equals(smsRadio3)) {
				smsRadio3.setChecked(true);
				smsRadio3.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio3);
			} else if (v.equals(smsRadio4)) {
				smsRadio4.setChecked(true);
				smsRadio4.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio4);
			} else if (v.equals(smsRadio5)) {
				smsRadio5.setChecked(true);
				smsRadio5.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio5);
			} else if (v.equals(smsRadio6)) {
				smsRadio6.setChecked(true);
				smsRadio6.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio6);
			} else if (v.equals(smsRadio7)) {
				smsRadio7.setChecked(true);
				smsRadio7.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio7);
			} else if (v.equals(smsRadio8)) {
				smsRadio8.setChecked(true);
				smsRadio8.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio8);
			} else if (v.equals(smsRadio9)) {
				smsRadio9.setChecked(true);
				smsRadio9.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio9);
			} else if (v.equals(smsRadio10)) {
				smsRadio10.setChecked(true);
				smsRadio10.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio10);
			} else if (v.equals(smsRadio11)) {
				smsRadio11.setChecked(true);
				smsRadio11.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio11);
			} else if (v.equals(smsRadio12)) {
				smsRadio12.setChecked(true);
				smsRadio12.setTextColor(Color.WHITE);
				onAmountSelected(smsRadio12);
			}
		}
	};

	/**
	 * Picking a preset clears the custom field first. With amountWatcher attached, that clear
	 * resets chargeAmount to "0" and unchecks everything, so the radio check and onAmountSelected
	 * must come after it.
	 */
	private View.OnClickListener ecoinAmountClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			amountInput.setText("");
			amountInput.clearFocus();
			setEcoinRadiosChecked(false);
			if (v.equals(ecoinRadio1)) {
				ecoinRadio1.setChecked(true);
				ecoinRadio1.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio1);
			} else if (v.equals(ecoinRadio2)) {
				ecoinRadio2.setChecked(true);
				ecoinRadio2.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio2);
			} else if (v.equals(ecoinRadio3)) {
				ecoinRadio3.setChecked(true);
				ecoinRadio3.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio3);
			} else if (v.equals(ecoinRadio4)) {
				ecoinRadio4.setChecked(true);
				ecoinRadio4.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio4);
			} else if (v.equals(ecoinRadio5)) {
				ecoinRadio5.setChecked(true);
				ecoinRadio5.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio5);
			} else if (v.equals(ecoinRadio6)) {
				ecoinRadio6.setChecked(true);
				ecoinRadio6.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio6);
			} else if (v.equals(ecoinRadio7)) {
				ecoinRadio7.setChecked(true);
				ecoinRadio7.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio7);
			} else if (v.equals(ecoinRadio8)) {
				ecoinRadio8.setChecked(true);
				ecoinRadio8.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio8);
			} else if (v.equals(ecoinRadio9)) {
				ecoinRadio9.setChecked(true);
				ecoinRadio9.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio9);
			} else if (v.equals(ecoinRadio10)) {
				ecoinRadio10.setChecked(true);
				ecoinRadio10.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio10);
			} else if (v.equals(ecoinRadio11)) {
				ecoinRadio11.setChecked(true);
				ecoinRadio11.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio11);
			} else if (v.equals(ecoinRadio12)) {
				ecoinRadio12.setChecked(true);
				ecoinRadio12.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio12);
			} else if (v.equals(ecoinRadio13)) {
				ecoinRadio13.setChecked(true);
				ecoinRadio13.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio13);
			} else if (v.equals(ecoinRadio14)) {
				ecoinRadio14.setChecked(true);
				ecoinRadio14.setTextColor(Color.WHITE);
				onAmountSelected(ecoinRadio14);
			}
		}

	};

	/**
	 * Same exclusive-selection pattern for card radios 1 to 8.
	 */
	private View.OnClickListener cardAmountClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setCardRadiosChecked(false);
			if (v.equals(cardRadio1)) {
				cardRadio1.setChecked(true);
				cardRadio1.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio1);
			} else if (v.equals(cardRadio2)) {
				cardRadio2.setChecked(true);
				cardRadio2.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio2);
			} else if (v.equals(cardRadio3)) {
				cardRadio3.setChecked(true);
				cardRadio3.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio3);
			} else if (v.equals(cardRadio4)) {
				cardRadio4.setChecked(true);
				cardRadio4.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio4);
			} else if (v.equals(cardRadio5)) {
				cardRadio5.setChecked(true);
				cardRadio5.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio5);
			} else if (v.equals(cardRadio6)) {
				cardRadio6.setChecked(true);
				cardRadio6.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio6);
			} else if (v.equals(cardRadio7)) {
				cardRadio7.setChecked(true);
				cardRadio7.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio7);
			} else if (v.equals(cardRadio8)) {
				cardRadio8.setChecked(true);
				cardRadio8.setTextColor(Color.WHITE);
				onAmountSelected(cardRadio8);
			}
		}
	};

	/**
	 * Takes the number before 元 in the radio label as chargeAmount, so "100元" gives "100"; a label
	 * without 元 is used whole. It then rewrites the rate text of the panel family for payType,
	 * using the same grouping as initData.
	 */
	private void onAmountSelected(RadioButton checkRb) {
		String[] strs = checkRb.getText().toString().split("元");
		if (strs != null && strs.length > 0) {
			chargeAmount = strs[0];
		} else {
			chargeAmount = "0";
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
		case ppcreditcard:
			Spannable netrateSp = buildRateSpan();
			rateText.setText(netrateSp);
			ecoinRateText.setText(buildRateSpanWithSpace());
			break;
		case cmcc:
		case ctcc:
		case cucc:
		case jcard:
		case whcmcc:
		case whcucc:
		case whjcard:
			Spannable rateSp = buildRateSpan();
			cardRateText.setText(rateSp);
			break;

		case msgPaycharge:
			Spannable msgrateSp = buildRateSpan();
			msgRateText.setText(msgrateSp);
			break;
		}
	}

	/**
	 * Bundle keys shared by onSaveInstanceState and onCreate.
	 */
	private static final String KEY_SAVE_PAY_TYPE = "save_pay_type";
	private static final String KEY_SAVE_PAY_BILL = "save_pay_bill";
	private static final String KEY_SAVE_CARD_NO = "save_card_no";
	private static final String KEY_SAVE_CARD_PWD = "save_card_pwd";
	private static final String KEY_SAVE_POSITION = "save_pay_position";

	/**
	 * Saves the channel type, the card inputs, the selected amount and the list position; onCreate
	 * reads them back, and initData and refreshPayPanel apply them again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_SAVE_PAY_TYPE, payType.getType());

		String cardNo = cardNoInput.getText().toString();
		String cardPwd = cardPwdInput.getText().toString();

		outState.putString(KEY_SAVE_CARD_NO, cardNo);
		outState.putString(KEY_SAVE_CARD_PWD, cardPwd);
		outState.putString(KEY_SAVE_PAY_BILL, chargeAmount);
		outState.putInt(KEY_SAVE_POSITION, position);
	}

	/**
	 * Integer value of a label such as "50元", which gives 50; a label that fails to parse is
	 * logged and gives 0.
	 */
	private int parseRadioAmount(RadioButton radioButton) {
		String text = radioButton.getText().toString();
		int charge = 0;
		try {
			charge = Integer.parseInt(text.replace("元", ""));
		} catch (Exception e) {
			Logger.info(TAG, "按钮获取金额失败。");
		}
		return charge;
	}

	/** 构造充值返回信息 */
	private Spannable buildRateSpan() {
		// Formats stringCwPayRateBill with chargeAmount, rate (the same number after parsing) and
		// the unit. It colors the first place rate appears and a second range at the fixed offset
		// rate.length()+4. Example: for "30" the second range is characters 6 to 8. Throws
		// NumberFormatException unless chargeAmount is an integer string.
		int iRateResult = Integer.parseInt(chargeAmount);
		if (iRateResult > Integer.parseInt(chargeAmount)) {
			iRateResult--;
		}

		String rate = String.valueOf(iRateResult);
		String text = getResources().getString(StringIds.stringCwPayRateBill,
				chargeAmount, rate, "E币");

		int start = text.indexOf(rate);
		Spannable rateSp = new SpannableString(text);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), start,
				start + rate.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), rate
				.length()
				+ 4, rate.length() + 4 + rate.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	private Spannable buildAmountSpan() {

		String text = getResources().getString(StringIds.stringCwPayRecharge,
				chargeAmount);

		int start = text.indexOf(chargeAmount);
		Spannable rateSp = new SpannableString(text);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), start,
				start + chargeAmount.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		return rateSp;
	}

	/**
	 * Formats resource id with bill and colors the first place bill appears. bill must appear in
	 * the formatted text: a missing match gives index -1, and setSpan then throws.
	 */
	private Spannable buildHintSpan(int id, String bill) {

		String text = getResources().getString(id, bill);

		int start = text.indexOf(bill);
		Spannable rateSp = new SpannableString(text);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), start,
				start + bill.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		return rateSp;
	}

	/** 构造充值返回信息 */
	private Spannable buildRateSpanWithSpace() {
		// Same as buildRateSpan but uses stringCwPayGetecoinTip and passes the number with a
		// trailing space; the colored range covers only the digits.
		int iRateResult = Integer.parseInt(chargeAmount);
		if (iRateResult > Integer.parseInt(chargeAmount)) {
			iRateResult--;
		}
		String rate = String.valueOf(iRateResult);
		String text = getResources().getString(StringIds.stringCwPayGetecoinTip,
				chargeAmount, rate + " ");

		int start = text.indexOf(rate);
		Spannable rateSp = new SpannableString(text);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), start,
				start + rate.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), rate
				.length()
				+ 4, rate.length() + 4 + rate.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	/**
	 * Each call removes the head of customInfoQueue and makes it current; once the queue is empty,
	 * the last value is returned again. Example: custominfo "a,b" yields a, then b, then b again.
	 * The value also goes to the platform PayListener, if one is set, on every call.
	 */
	static String getCustomInfo() {
		if (customInfoQueue != null && !customInfoQueue.isEmpty()) {
			currentCustomInfo = customInfoQueue.remove(0);
			Logger.info(TAG, "获得游戏定单=" + currentCustomInfo);
		}
		if (CwPlatform.getInstance().getPayListener() != null) {
			CwPlatform.getInstance().getPayListener()
					.callback(currentCustomInfo);
		}
		return currentCustomInfo;
	}

	/**
	 * Accepts a JSON object whose custominfo field is a comma list and queues its entries in
	 * order. Any other text, including JSON without that field (getString then throws
	 * JSONException), becomes the single custom info for every payment. Empty input clears it.
	 */
	private void setCustomInfo(String customStr) {

		if (!StringUtil.isEmpty(customStr)) {
			try {
				String customArr = new JSONObject(customStr).getString("custominfo");
				String[] customInfos = customArr.split(",");
				List<String> customs = Arrays.asList(customInfos);
				customInfoQueue = new ArrayList<String>();
				customInfoQueue.addAll(customs);
				Logger.info(TAG, "定单个数="
						+ customInfoQueue.size());
			} catch (JSONException e) {
				Logger.info(TAG, "充值自定义字段=" + customStr);
				currentCustomInfo = customStr;
			}
		} else {
			currentCustomInfo = "";
		}
	} // setCustomInfo

	/**
	 * Handles results that carry a pay_result extra, as returned to startUnionPay. success opens
	 * the done screen; fail and cancel show a toast, and cancel also reports 105 for bill
	 * payments. Whatever the result, all activities in ActivityStack are then finished; a null
	 * intent is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			String msg = "";
			// 结果返回码，由支付控件返回
			String text = data.getExtras().getString("pay_result");
			if (text.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				// 跳转到支付完成界面
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (GlobalConfig.gameBill <= 0) {
							startActivity(new Intent(EpayCenterActivity.this,
									RechargeDoneActivity.class));
						} else {
							startActivity(new Intent(EpayCenterActivity.this,
									PayDoneActivity.class));
						}
						finish();
					}
				});
			} else if (text.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (text.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
				// 回调平台充值结果
				if (CwPlatform.getInstance().getPayResultListener() != null
						&& GlobalConfig.gameBill != 0) {
					CwPlatform.getInstance().getPayResultListener()
							.callback(105);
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
	 * Opens RechargeDoneActivity for top-ups (gameBill 0 or below) or PayDoneActivity for bills,
	 * then finishes. Posting through runOnUiThread lets callbacks on any thread use it.
	 */
	private void showPayDone() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (GlobalConfig.gameBill <= 0) {
					startActivity(new Intent(EpayCenterActivity.this,
							RechargeDoneActivity.class));
				} else {
					startActivity(new Intent(EpayCenterActivity.this,
							PayDoneActivity.class));
				}
				finish();
			}
		});
	}

	/**
	 * Starts the UnionPay plug-in on the UI thread, with the server order number as its
	 * transaction number.
	 */
	private void startUnionPay(final String ordernum) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UPPayAssistEx.startPayByJAR(EpayCenterActivity.this,
						PayActivity.class, null, null, ordernum, "00");
			}
		});
	}

	/**
	 * Shows loading and posts one message to a main-looper Handler, so the send runs on the main
	 * thread. A missing number or body shows a toast and finishes; otherwise sendSmsOrder sends
	 * the message and smsReceiver reports the outcome.
	 */
	private void showSmsPayAndSend(final String ordernum,
			final String phonenum, final String content) {
		showLoading("正在支付中...");
		Handler handler = new Handler(this.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (phonenum == null || content == null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(EpayCenterActivity.this, "支付失败，没有获取到相关的短信信息！", Toast.LENGTH_LONG).show();
							finish();
						}
					});
				} else {
					sendSmsOrder(phonenum, content, ordernum);
				}
			}
		};
		Message msg = new Message();
		handler.sendMessage(msg);
	}

	/**
	 * Receives the sent-status broadcast from sendSmsOrder and handles only the
	 * SMS_SEND_ACTION_FOR_CW action carrying the current smsToken. RESULT_OK opens the done screen
	 * and confirms the order with the server; any other result code shows a toast and finishes.
	 * The loading dialog closes on every broadcast, whether it matches or not.
	 */
	public class smsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context ctx, final Intent intent) {
			dismissLoading();
			// 发送短信回调
			Logger.info(TAG, "================onReceive1111111111");
			if ("SMS_SEND_ACTION_FOR_CW".equals(intent.getAction()) && smsToken != null
					&& smsToken.equals(intent.getStringExtra("token"))) {

				Logger.info("CheckPayActivity",
						"==========>number = "
								+ intent.getStringExtra("sendNumber"));
				Logger.info("CheckPayActivity",
						"==========>msg = "
								+ intent.getStringExtra("sendMessage"));
				Logger.info("CheckPayActivity",
						"==========>orderNum = "
								+ intent.getStringExtra("orderNum"));

				// getResultCode returns the send status that the system attaches to the
				// PendingIntent broadcast.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					showPayDone();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ApiRequests.confirmOrder(ctx,
									AccountManager.getLogin(EpayCenterActivity.this).getUserId(),
									AccountManager.getLogin(EpayCenterActivity.this).getSessionId(),
									AccountManager.getServerId(),
									intent.getStringExtra("orderNum"),
									"send msg success", new ResponseCallback() {
										@Override
										public void onSuccess(
												BaseResponse2 response) {
											Logger.info(TAG,
													"================>Order submitted successfully!");
										}

										@Override
										public void onFail(int errorCode,
												String msg) {
											Logger.info(TAG,
													"================>Order submitted failed!");
										}
									});
						}
					});
					break;
				default:
					Logger.info(TAG, "================onReceive2222222222222");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(EpayCenterActivity.this, "短信请求发送失败",
									Toast.LENGTH_LONG).show();
							finish();
						}
					});
					break;
				}
			}
		}
	}

	/**
	 * Registers the receiver on first use, creates a new token, and sends the message, split by
	 * divideMessage when long, with one sent PendingIntent. Request code 0 with
	 * FLAG_UPDATE_CURRENT makes any existing PendingIntent of this kind carry the new token and
	 * order extras.
	 */
	private void sendSmsOrder(String phone, String message, String orderNum) {
		IntentFilter intenFilter = new IntentFilter("SMS_SEND_ACTION_FOR_CW");
		if (smsReceiverInstance == null) {
			smsReceiverInstance = new smsReceiver();
			registerReceiver(smsReceiverInstance, intenFilter);
		}
		Intent sentIntent = new Intent();
		sentIntent.setAction("SMS_SEND_ACTION_FOR_CW");
		smsToken = UUID.randomUUID().toString();
		sentIntent.putExtra("token", smsToken);
		sentIntent.putExtra("sendNumber", phone);
		sentIntent.putExtra("sendMessage", message);
		sentIntent.putExtra("orderNum", orderNum);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		SmsManager sms = SmsManager.getDefault();
		List<String> texts = sms.divideMessage(message);
		for (String text : texts) {
			sms.sendTextMessage(phone, null, text, sentPI, null);
		}
	}

	/**
	 * Returns the rate of the first configured channel whose type id maps to payType, or 1 when
	 * payType is not configured.
	 */
	final float loadPayRate() {
		float fRate = 1;
		List<PayChannel2> records = AccountManager.getConfig(
				this).getPayTypes();
		for (int i = 0; i < records.size(); i++) {
			PayChannel2 record = records.get(i);
			if (payType == PayType.fromType(record.getTypeId())) {
				fRate = record.getRate();
				break;
			}
		}
		return fRate;
	}

	/** 判断充值方式是否启用 */
	private boolean isPayTypeAvailable(PayType curPayType) {
		// True when any configured channel maps to curPayType. The operator buttons and card
		// panels use it to prefer wh variants and to hide operators that are not available.
		List<PayChannel2> records = AccountManager.getConfig(
				this).getPayTypes();
		for (int i = 0; i < records.size(); i++) {
			PayChannel2 record = records.get(i);
			if (curPayType == PayType.fromType(record.getTypeId())) {
				return true;
			}
		}
		return false;
	}

	/** 获取充值方式 初始状态 */
	private void initPayTypeFromRecords() {
		// Takes the first configured channel as the starting type, so the configuration must list
		// at least one channel; an empty list throws IndexOutOfBoundsException.
		List<PayChannel2> records = AccountManager.getConfig(this)
				.getPayTypes();
		PayChannel2 record = records.get(0);
		payType = PayType.fromType(record.getTypeId());
		rateFactor = loadPayRate();
	}

	/**
	 * Creates the web layout once, then on every call installs a fresh client and loads the
	 * configured pay URL. tel: links open outside, other links load in the same WebView, and an
	 * SSL error cancels the load.
	 */
	private void loadWebPay() {
		if (payWebViewLayout == null || payWebView == null) {
			payWebViewLayout = new WebContentLayout(EpayCenterActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			payWebViewLayout.setLayoutParams(params);

			payWebView = payWebViewLayout.getWebView();
		}

		String payUrl = AccountManager.getConfig(this).getPayUrl();

		payWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG,
						"shouldOverrideUrlLoading=" + url);
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// 证书校验失败时不加载页面
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}

		});
		payWebView.loadUrl(payUrl);

	}

	/**
	 * 构建支付信息
	 * 
	 * @param partner
	 * @param seller
	 * @param subject
	 * @param body
	 * @param price
	 * @param orderNum
	 * @param callback
	 * @return
	 */
	public static String buildOrderInfo(String partner, String seller,
			String subject, String body, String price, String orderNum,
			String callback) {
		// Builds key="value" pairs joined by &, in this fixed order: partner, seller_id,
		// out_trade_no, subject, body, total_fee, notify_url. Constant service, payment type,
		// charset, a 30-minute unpaid timeout and show_url follow. Values are inserted verbatim.
		// Example start: partner="P"&seller_id="S"&out_trade_no="O".
		String orderInfo = "partner=" + "\"" + partner + "\"";
		orderInfo += "&";
		orderInfo += "seller_id=" + "\"" + seller + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + orderNum + "\"";
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + subject + "\"";
		orderInfo += "&";
		orderInfo += "body=" + "\"" + body + "\"";
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + price + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + callback + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\""; // 设置未付款交易的超时时间
		orderInfo += "&show_url=\"pay.example\"";
		Logger.info("", "orderInfo---" + orderInfo);
		return orderInfo;
	}

	/**
	 * 调用支付宝起支付
	 * 
	 * @param partner
	 *            商户号
	 * @param seller
	 *            卖家账号
	 * @param subject
	 *            订单标题
	 * @param body
	 *            内容
	 * @param price
	 *            金额
	 * @param orderNum
	 *            订单号
	 * @param callback
	 *            回调地址
	 */
	public void startAlipay(String partner, String seller, String subject,
			String body, String price, String orderNum, String callback,
			String rsa_praivate) {
		// Signs the exact orderInfo string with Rsa.sign and the private key, URL-encodes the
		// signature, and appends it with sign_type RSA; the signed text must not change
		// afterwards. If encoding fails, the raw signature is used.
		String orderInfo = buildOrderInfo(partner, seller, subject, body,
				price, orderNum, callback);
		String payInfo = Rsa.sign(orderInfo,
				rsa_praivate);
		try {
			payInfo = URLEncoder.encode(payInfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// 完整的符合支付宝参数规范的订单信息
		final String info = orderInfo + "&sign=" + "\"" + payInfo + "\""
				+ "&" + "sign_type=\"RSA\"";

		// onPaySuccess opens the done screen. onPayFailed reports 105 for bill payments when the
		// status is 6001 (no toast) and shows memo for other statuses; either way, every activity
		// in ActivityStack is then finished.
		PayTask payTask = new PayTask(EpayCenterActivity.this,
				new PayTask.OnPayListener() {

					@Override
					public void onPaySuccess(Context context,
							String resultStatus, String memo, String result) {
						// 跳转到支付完成界面
						if (GlobalConfig.gameBill <= 0) {
							startActivity(new Intent(EpayCenterActivity.this,
									RechargeDoneActivity.class));
						} else {
							startActivity(new Intent(EpayCenterActivity.this,
									PayDoneActivity.class));
						}
						finish();
					}

					@Override
					public void onPayFailed(Context context,
							String resultStatus, String memo, String result) {
						if (resultStatus.equalsIgnoreCase("6001")) {
							if (CwPlatform.getInstance().getPayResultListener() != null
									&& GlobalConfig.gameBill != 0) {
								CwPlatform.getInstance()
										.getPayResultListener()
										.callback(105);
							}
						} else {
							Toast.makeText(context, memo, Toast.LENGTH_SHORT)
									.show();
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
	 * Starts PPInterface on the UI thread with the amount in hundredths, so payAmt "30" is sent as
	 * "3000"; payAmt must be an integer string. Result 1 opens the done screen. -2 reports 106 to
	 * the pay-result listener, whatever gameBill is, and finishes. Other codes are ignored.
	 */
	private void startPPPay(final String order, final String merchantId,
			final String merchantUserId, final String payAmt,
			final String notifyUrl, final String orderDesc) {
		// userInfo is passed to the SDK empty.
		HashMap<String, String> userInfo = new HashMap<String, String>();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PPInterface.startPPPayment(EpayCenterActivity.this,
						order,
						"",
						merchantId,
						merchantUserId,

						(Integer.parseInt(payAmt) * 100) + "", "100001",
						"BANKCARD_PAY", notifyUrl,
						orderDesc, userInfo, "",
						new ResponseDataToMerchant() {
							@Override
							public void responseData(int resultCode,
									String resultMsg) {
								switch (resultCode) {
								case 1:
									if (GlobalConfig.gameBill <= 0) {
										startActivity(new Intent(
												EpayCenterActivity.this,
												RechargeDoneActivity.class));
									} else {
										startActivity(new Intent(
												EpayCenterActivity.this,
												PayDoneActivity.class));
									}
									finish();
									break;
								case -2:
									if (CwPlatform.getInstance()
											.getPayResultListener() != null) {
										CwPlatform
												.getInstance()
												.getPayResultListener()
												.callback(106);
									}
									finish();
									break;
								default:
									break;
								}
							}
						});
			}
		});
	}

	/**
	 * With restartAppOnFinish set, every finish first launches the host package's AppEntry
	 * activity with the MAIN action. This includes finishes from dialogs and from the done paths.
	 */
	@Override
	public void finish() {
		if (GlobalConfig.restartAppOnFinish) {
			Intent intent = new Intent("android.intent.action.MAIN");
			ComponentName cn = new ComponentName(getPackageName(),
					getPackageName() + ".AppEntry");
			intent.setComponent(cn);
			startActivity(intent);
		}
		super.finish();

	}

	/**
	 * Unregisters the SMS receiver only if sendSmsOrder registered it, then clears the field.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "================onDestroy111111111111");
		if (smsReceiverInstance != null) {
			unregisterReceiver(smsReceiverInstance);
			smsReceiverInstance = null;
		}
	}

	/**
	 * Back shows the same exit confirmation as the title-bar button and consumes the key; other
	 * keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (CwPlatform.getInstance().getPayResultListener() != null
									&& GlobalConfig.gameBill != 0) {
								CwPlatform.getInstance().getPayResultListener()
										.callback(105);
							}
							dialog.dismiss();
							finish();
						}
					}, "继续支付", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			bRet = true;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
}
