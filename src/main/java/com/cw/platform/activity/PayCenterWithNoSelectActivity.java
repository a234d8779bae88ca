/*
 * Runs the recharge screen. It reads the amount, product title, server id and custom info from the
 * launching Intent, and lets the user pick a channel from a pay-type list. The chosen channel
 * decides which of three inflated panels (online pay, prepaid card entry, balance pay) or a web
 * page is shown in one shared container. A pay click creates an order with ApiRequests.pay and
 * passes it on to the matching handler: a channel activity, the Alipay or UnionPay SDK, the PP
 * card SDK, PayCoordinator or PayExecutor, or a balance deduction. Vouchers are fetched on demand
 * and their summed balance is kept in voucherDiscount; when it covers the whole charge, every
 * channel takes the voucher-only path. The amount and title live in GlobalConfig statics shared
 * with other screens, and most outcomes end by opening PayDoneActivity or finishing the whole
 * activity stack.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.cw.platform.dialog.VoucherDialog;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.model.ChargeType;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付主界面(没有选择界面)
 */
public class PayCenterWithNoSelectActivity extends BaseDialogActivity implements View.OnClickListener {

	/**
	 * 充值金额
	 */
	public static final String KEY_CHARGE = "charge";
	/**
	 * 服务器标识
	 */
	public static final String KEY_SERVER_ID = "server_id";
	/**
	 * 商品标题
	 */
	public static final String KEY_PRODUCT_TITLE = "product_title";
	/**
	 * 自定义字段
	 */
	public static final String KEY_CUSTOM_INFO = "custom_info";
	
	private static final int NO_INDEX = -1;
	
	protected static final String TAG = PayCenterWithNoSelectActivity.class.getSimpleName();
	/**
	 * 支付金额
	 */
	private String chargeAmount = "0";
	/**
	 * 默认的支付方式
	 */
	PayType currentPayType = PayType.cmcc;
	
	/**
	 * Row of the pay-type list last tapped. onCreate restores it from saved state and the list's
	 * item listener updates it.
	 */
	int position = 0;
	/**
	 * 自定义字段
	 */
	private String customInfo = "";
	/**
	 * 兑换比例
	 */
	private float ecoinRate = 1;
	
	RadioButton[] amountOptions = null;
	
	private int pageIndex = 1;
	
	private int optionIndex = 0;
	/**
	 * 代金券
	 */
	private boolean[] voucherSelected = null;
	/**
	 * 现在代金券的优惠金额
	 */
	private String voucherDiscount;
	/**
	 * 现在选中的代金券cids
	 */
	private String selectedVoucherIds = null;
	
	/**
	 * True while a voucher fetch is running, so tapping a voucher row cannot start a second fetch.
	 * Both callbacks of loadVouchers clear it.
	 */
	private Boolean voucherLoading = false;
	
	/**
	 * 剩余需要支付的游戏币
	 */
	private int remainingCharge = 0;
	
	/**
	 * Runs on the thread that built the activity. what 1 shows msg.obj as a non-cancelable alert
	 * whose only button just closes it; what 2 passes msg.obj to handleResult; any other what is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 错误消息
				String msgError = (String) msg.obj;
				new AlertDialog.Builder(PayCenterWithNoSelectActivity.this).setTitle("提示").setMessage(msgError)
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).create().show();
				break;
			case 2: // 支付结果
				handleResult(msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws, so both window
		// calls come before the layout is set below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//check if the session is empty.
		if (StringUtil.isEmpty(AccountManager.getConfig(this).getContent())) {
			// With no session content the user gets a dialog whose button finishes the activity.
			// onCreate does not return here: the screen is still built behind the dialog.
			showAlertDialog(false, 0, "提示", "充值中心初始化失败,请重新登录游戏.", "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
				
			}, "", null);
		}
		// 从Intent中接受充值额数据
		if (getIntent() != null) {
			// The amount arrives as an int extra defaulting to 0. chargeAmount keeps it as text
			// because the order requests and Float.parseFloat calls below take the amount as a
			// string.
			GlobalConfig.charge = getIntent().getIntExtra(KEY_CHARGE, 0);
			GlobalConfig.productTitle = getIntent().getStringExtra(KEY_PRODUCT_TITLE);
			chargeAmount = GlobalConfig.charge+"";
		}
		// Negative amounts become 0. gameBill then mirrors the clamped charge for other screens
		// that read GlobalConfig.
		if (GlobalConfig.charge <= 0) {
			GlobalConfig.charge = 0;
		}
		GlobalConfig.gameBill = GlobalConfig.charge;
		
		// 恢复上一次的状态,如卡类型
		if (savedInstanceState != null) {
			// Restores the pay type, typed card number and password, bill and list row. The pay
			// type read here is replaced again by selectDefaultPayType, which runs at the end of
			// initViews.
			int curType = savedInstanceState.getInt(SAVE_PAY_TYPE_KEY, 0);
			currentPayType = PayType.fromType(curType);
			savedCardNo = savedInstanceState.getString(SAVE_CARD_NO_KEY);
			savedCardPwd = savedInstanceState.getString(SAVE_CARD_PWD_KEY);
			savedBill = savedInstanceState.getString(SAVE_PAY_BILL_KEY);
			position = savedInstanceState.getInt(SAVE_PAY_POSITION_KEY, 0); 
		}
		
		LinearLayout activity_pay_center = (LinearLayout) LayoutInflater.from(this).inflate(LayoutIds.layoutActivityPayCenter, null, false);
		// The three calls must stay in this order: initViews finds every view, initData then
		// writes texts and visibility into them, and bindListeners attaches click handlers to the
		// same fields.
		setContentView(activity_pay_center);
		initViews();
		initData();
		bindListeners();
	}
	
	/**
	 * Bundle keys for the state read back in onCreate.
	 */
	private static String SAVE_PAY_TYPE_KEY = "save_pay_type";
	private static String SAVE_PAY_BILL_KEY = "save_pay_bill";
	private static String SAVE_CARD_NO_KEY = "save_card_no";
	private static String SAVE_CARD_PWD_KEY = "save_card_pwd";
	private static String SAVE_PAY_POSITION_KEY = "save_pay_position";
	
	private Button rightButton;
	
	private Button leftButton;
	
	private TextView titleText;

	private Button nextButton;

	private Button cmccButton;

	private Button cuccButton;

	private Button serviceButton;

	private TextView tipText;

	private TextView netCallTip;

	private TextView introText;

	private EditText cardNoInput;

	private EditText cardPwdInput;

	private TextView payTipTitle;

	private TextView payTipContent;

	private TextView warningText;

	private TextView cardTipTitle;

	private TextView rechargeIntroLink;

	private EditText amountInput;

	private TextView balanceText;

	private TextView cardHintText;
	private TextView cardInputHint;

	private TextView toPayTextCard;

	private ScrollView cardPayView;
	private ScrollView cardInputView;
	private ScrollView epayView;
	
	private TextView orderAmountText;
	private TextView itemCountText;
	private TextView feeNoteText;
	
	private TextView orderAmountTextTwo;
	private TextView itemCountTextTwo;
	private TextView feeNoteTextTwo;
	
	private LinearLayout voucherContainer;
	
	private ListView cardTypeList;
	
	private RelativeLayout voucherLayout;
	
	private LinearLayout voucherRowA;
	/**代金卷1项*/
	private TextView voucherBillText;
	private TextView voucherTipText;
	private ImageView voucherArrowImage;

	private RelativeLayout cardVoucherLayout;
	private TextView voucherBillTextCard;
	private TextView voucherTipCard;
	private ImageView voucherArrowCard;
	private LinearLayout cardVoucherRow;
	
	private RelativeLayout epayVoucherLayout;
	private TextView voucherBillTextEpay;
	private TextView voucherTipEpay;
	private ImageView voucherArrowEpay;
	private LinearLayout epayVoucherRow;


	String savedCardNo;
	String savedCardPwd;
	private String serviceTel;
	private TextView cardServiceTel;
	private LinearLayout payContainer;

	private TextView remainText;

	private String savedBill;

	ListView payTypeList;
	PayTypeAdapter2 payTypeAdapter;

	private WebView payWebView;
	private WebContentLayout webContainer;
	private TextView serviceTelView;
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The title bar is built in code at 50dp height and added to the layout's title holder.
		// The left button is hidden, and only the right one, which opens the exit dialog, is
		// shown.
		LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.idCwPayCenterTitle);
		
		TitleBar2 barView = new TitleBar2(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);
		
		// The service phone comes from the account config, with a fixed fallback when it is empty.
		// The same string feeds four styled spans and the tel: dial intent in onClick.
		serviceTel = AccountManager.getConfig(this).getServicePhone();
		Logger.info(TAG, "account call="+AccountManager.getConfig(this).getServicePhone());
		if(StringUtil.isEmpty(serviceTel)){
			serviceTel = "010-55501234";
		}
		
		titleText = barView.getTitleTv();
		leftButton = barView.getLeftBtn();
		rightButton = barView.getRightBtn();
		
		titleText.setText("充值中心");
		titleText.setVisibility(View.VISIBLE);
		leftButton.setText("关闭");
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);

		payContainer = (LinearLayout) findViewById(ViewIds.idCwPayLoadTypeLayout);
		// Panel shared by the online channels (alipay, tenpay, unionpay, credit card, mo9 and the
		// PP types). It is inflated once here and attached to payContainer again whenever one of
		// those types is picked.
		cardPayView = (ScrollView) LayoutInflater.from(this).inflate(LayoutIds.layoutLayoutPayNetNoRadio, null,
				false);
		serviceButton = (Button) cardPayView.findViewById(ViewIds.idCwPayNetGoPayBtn);
		tipText = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetChooseTypeTipTv);
		orderAmountTextTwo = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetPayMoneyTv);
		itemCountTextTwo = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetPayProductTv);
		feeNoteTextTwo = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetPayNoteTv);
		netCallTip = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetNoRadioTipTv);
		
		toPayTextCard = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetPayVoucherTextTv);
		
		voucherLayout = (RelativeLayout) cardPayView.findViewById(ViewIds.idCwPayNetVoucherLayout);
		voucherBillText = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetVoucherTv);
		voucherTipText = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetVoucherTipTv);
		voucherArrowImage = (ImageView) cardPayView.findViewById(ViewIds.idCwPayNetArrowIv);
		voucherRowA = (LinearLayout) cardPayView.findViewById(ViewIds.idCwPayNetArrowLayout);
		
		SpannableString netCallS = new SpannableString("温馨提示：\n\n1.如有任何问题，可拨打客服电话："+serviceTel+".");
		// Offset 24 is the length of the fixed prefix text before the number, so the underline,
		// color and optional link cover exactly serviceTel. Changing the prefix wording means
		// changing this offset too.
		netCallS.setSpan(new UnderlineSpan(), 24, 24+serviceTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		netCallS.setSpan(new ForegroundColorSpan(0xFFD6D1A7), 24, 24+serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The tappable tel: link is added only when a SIM is present; without one the number is
		// styled but inert here.
		if(DeviceUtil.hasSimCard(this)){
			netCallS.setSpan(new URLSpan("tel:"+serviceTel), 24, 24+serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		netCallTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		netCallTip.setText(netCallS);
		// LinkMovementMethod is what makes the URLSpan respond to taps in a TextView.
		netCallTip.setMovementMethod(LinkMovementMethod.getInstance());
		
		serviceTelView = (TextView) cardPayView.findViewById(ViewIds.idCwPayNetTelTv);
		
		SpannableString ss = new SpannableString(serviceTel);
		ss.setSpan(new UnderlineSpan(), 0, serviceTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFFA0D7FF), 0, serviceTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceTelView.setText(ss);

		// Panel for prepaid cards: operator toggle buttons, number and password inputs, order
		// summary and the remaining-amount line.
		cardInputView = (ScrollView) LayoutInflater.from(this).inflate(LayoutIds.layoutLayoutPayCardNoRadio, null,
				false);
		nextButton = (Button) cardInputView.findViewById(ViewIds.idCwPayCardGoPayBtn);
		cmccButton = (Button) cardInputView.findViewById(ViewIds.idCwPayCmccBtn);
		cuccButton = (Button) cardInputView.findViewById(ViewIds.idCwPayCuccBtn);
		
		remainText = (TextView)cardInputView.findViewById(ViewIds.idCwPayCardPayVoucherTextTv);
		
		cardHintText = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardChooseTypeTipTv);
		orderAmountText = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardPayMoneyTv);
		itemCountText = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardPayProductTv);
		feeNoteText = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardPayNoteTv);
		cardInputHint = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardNofoTv);
		cardNoInput = (EditText) cardInputView.findViewById(ViewIds.idCwPayCardSerialEt);
		cardPwdInput = (EditText) cardInputView.findViewById(ViewIds.idCwPayCardPwdEt);
		warningText = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardIntroTv);
		introText = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardChooseTipTv);
		cardTipTitle = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardExplainFirstTv);
		rechargeIntroLink = (TextView) cardInputView.findViewById(ViewIds.idCwPayCardExplainSecondTv);
		cardVoucherLayout = (RelativeLayout)cardInputView.findViewById(ViewIds.idCwPayCardVoucherLayout);
		voucherBillTextCard = (TextView)cardInputView.findViewById(ViewIds.idCwPayCardVoucherTv);
		voucherTipCard = (TextView)cardInputView.findViewById(ViewIds.idCwPayCardVoucherTipTv);
		voucherArrowCard = (ImageView)cardInputView.findViewById(ViewIds.idCwPayCardArrowIv);
		cardVoucherRow = (LinearLayout) cardInputView.findViewById(ViewIds.idCwPayCardArrowLayout);
		
		warningText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		warningText.setText("温馨提示:");

		cardTipTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		cardTipTitle.setText("1.详情请查看");
		SpannableString introSS = new SpannableString("充值说明;");
		// Span 0 to 4 styles the first four characters of the link text and leaves the trailing
		// semicolon plain.
		introSS.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		introSS.setSpan(new ForegroundColorSpan(0xFFFF5944), 0, 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rechargeIntroLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		rechargeIntroLink.setText(introSS);
		introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		introText.setText("2.充值成功后,可能会出现延时,请耐心等待.\n" +
				"3.充值卡面额小于应付金额时会自动充值为乐享E币,游戏内不会到账,只需要补足E币即可充值游戏.\n" +
				"4.充值卡面额大于应付金额时超出部分会自动转换成E币,您下次可直接使用E币余额支付.");
		
		cardServiceTel = (TextView) cardInputView.findViewById(ViewIds.idCwPayNetTelTv);
		
		SpannableString cardTel = new SpannableString(serviceTel);
		cardTel.setSpan(new UnderlineSpan(), 0, serviceTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		cardTel.setSpan(new ForegroundColorSpan(0xFFA0D7FF), 0, serviceTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		cardServiceTel.setText(cardTel);
		
		// epay 相关控件引用,这里容纳
		epayView = (ScrollView) LayoutInflater.from(this).inflate(LayoutIds.layoutLayoutPayEpay, null,
				false);
		// Balance-pay panel. Its balance, E-coin and cash lines are filled later by
		// refreshEpayPanel each time the panel is shown.
		epayServiceTel = (TextView)epayView.findViewById(ViewIds.idCwPayEpayTelTv);
		epayBillText = (TextView)epayView.findViewById(ViewIds.idCwPayEpayRechargeTv);
		epayAccountText = (TextView)epayView.findViewById(ViewIds.idCwPayEpayAccountTv);
		
		epayVoucherLayout = (RelativeLayout)epayView.findViewById(ViewIds.idCwPayEpayVoucherLayout);
		voucherBillTextEpay =  (TextView)epayView.findViewById(ViewIds.idCwPayEpayVoucherTv);
		voucherTipEpay = (TextView)epayView.findViewById(ViewIds.idCwPayEpayVoucherTipTv);
		voucherArrowEpay = (ImageView)epayView.findViewById(ViewIds.idCwPayEpayArrowIv);
		epayVoucherRow = (LinearLayout)epayView.findViewById(ViewIds.idCwPayEpayArrowLayout);
		
		SpannableString epayServiceTelSpan = new SpannableString(serviceTel);
		epayServiceTelSpan.setSpan(new UnderlineSpan(), 0, serviceTel.length()+0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayServiceTelSpan.setSpan(new ForegroundColorSpan(0xFFA0D7FF), 0, serviceTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayServiceTel.setText(epayServiceTelSpan);
		
		// In landscape the username is formatted through a string resource and an extra hint is
		// hidden. In portrait the raw username is shown. Any other orientation leaves the account
		// text unset.
		String account = getResources().getString(StringIds.stringCwPersonName, AccountManager.getLogin(this).getUsername());
		
		if(GlobalConfig.screenOrientation == CwScreenOrientation.landscape){
			epayAccountText.setText(account);
			epayHintLandscape = (TextView)epayView.findViewById(ViewIds.idCwPayEpayGetfoodsTv);
			epayHintLandscape.setVisibility(View.INVISIBLE);
		}else if(GlobalConfig.screenOrientation == CwScreenOrientation.portrait){
			epayAccountText.setText(AccountManager.getLogin(this).getUsername());
		}
		
		epayBalanceText = (TextView)epayView.findViewById(ViewIds.idCwPayEpayBalanceTipTv);
		epayRechargeLink = (TextView)epayView.findViewById(ViewIds.idCwPayEpayRechargeTipTv);
		epayNeedEcoinText = (TextView)epayView.findViewById(ViewIds.idCwPayEpayNeedPayTipTv);
		epayBillNotice = (TextView)epayView.findViewById(ViewIds.idCwPayEpayNeedRechargeTipTv);
		epayTipText = (TextView)epayView.findViewById(ViewIds.idCwPayEpayInfoTv);
		epayConfirmButton = (Button)epayView.findViewById(ViewIds.idCwPayEpayPayBtn);

		SpannableString epayRechargeTip = new SpannableString(getResources().getString(StringIds.stringCwPay));
		epayRechargeTip.setSpan(new UnderlineSpan(), 0, epayRechargeTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayRechargeTip.setSpan(new ForegroundColorSpan(0xFFFFDE00), 0, epayRechargeTip.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		epayRechargeLink.setText(epayRechargeTip);
		// The recharge link starts INVISIBLE, and refreshEpayPanel keeps it INVISIBLE in both of
		// its branches.
		epayRechargeLink.setVisibility(View.INVISIBLE);

		payTypeList = (ListView) findViewById(ViewIds.idCwPaySelectTypeLv);
		payTypeAdapter = new PayTypeAdapter2(this);
		payTypeList.setAdapter(payTypeAdapter);

		// Must run after the adapter is attached, because the default type is the adapter's first
		// entry.
		selectDefaultPayType();
	}

	private void selectDefaultPayType() {
		// Takes adapter row 0 as the current type. Because it runs inside initViews, after
		// onCreate has read saved state, it overrides any restored type.
		currentPayType = payTypeAdapter.getPayType(0);
	}

	/**
	 * 初始化数据，更新到界面
	 */
	private void initData() {
		// The queue is reset before setCustomInfo may rebuild it from the Intent, so queued values
		// never carry over from an earlier setup.
		customInfoQueue = null;
		// Both start as "0". voucherDiscount is parsed with Integer.parseInt throughout the class,
		// and submitEcoinOrder treats selectedVoucherIds equal to "0" as no voucher chosen.
		voucherDiscount = "0";
		selectedVoucherIds = "0";
		
		// Attaches the panel for currentPayType before the setters below fill the order-summary
		// lines of both card and online panels.
		updatePayTypeView();
		
		setHighlightText(orderAmountText, "订单金额:  ", GlobalConfig.charge+"元", 0xFFFDAE13);
		setHighlightText(itemCountText, "道具数量:  ", GlobalConfig.productTitle, 0xFFFDAE13);
		setHighlightText(feeNoteText, "资费说明:  ", GlobalConfig.charge + "元可兑换" + GlobalConfig.productTitle, 0xFFFDAE13);
		
		cardInputHint.setText("请输入您的充值卡信息");
		setHighlightText(orderAmountTextTwo, "订单金额:  ", GlobalConfig.charge+"元", 0xFFFDAE13);
		setHighlightText(itemCountTextTwo, "道具数量:  ", GlobalConfig.productTitle, 0xFFFDAE13);
		setHighlightText(feeNoteTextTwo, "资费说明:  ", GlobalConfig.charge + "元可兑换" + GlobalConfig.productTitle, 0xFFFDAE13);
		// Until a voucher is chosen, the remaining amount equals the full charge. The voucher
		// chooser later rewrites these two lines with the reduced figure.
		setHighlightText(toPayTextCard, "还需充值:  ", GlobalConfig.charge+"元", 0xFFFDAE13);
		setHighlightText(remainText, "还需充值:  ", GlobalConfig.charge+"元", 0xFFFDAE13);

		if (getIntent() != null) {
			String serverId = getIntent().getStringExtra(KEY_SERVER_ID);
			if (StringUtil.isEmpty(serverId)) {
				// A missing server id shows a dialog that finishes the activity, but the empty id
				// is still stored and custom info is still parsed below.
				showAlertDialog(false, 0, "提示", "服务器标识不能为空.", "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}

				}, "", null);
			}
			AccountManager.setServerId(serverId);

			String customStr = getIntent().getStringExtra(KEY_CUSTOM_INFO);
			setCustomInfo(customStr);
		}
		
		// Voucher rows appear only when the config flag is on. They are then loaded quietly (no
		// spinner, no dialog), so the first tap can usually open the chooser at once.
		if(AccountManager.getConfig(PayCenterWithNoSelectActivity.this).isVouchersFlag()){
			voucherLayout.setVisibility(View.VISIBLE);
			cardVoucherLayout.setVisibility(View.VISIBLE);
			epayVoucherLayout.setVisibility(View.VISIBLE);
			// Load vouchers
			loadVouchers(false);
		}else{
			voucherLayout.setVisibility(View.GONE);
			cardVoucherLayout.setVisibility(View.GONE);
			epayVoucherLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each branch clears payContainer, attaches the panel for the type, scrolls it to the top,
	 * sets its hint and refreshes that panel's voucher row. Card types also refill the inputs from
	 * savedCardNo and savedCardPwd, which operator switches empty. Types with no case, such as
	 * savecard, leave the container as it was.
	 */
	final void updatePayTypeView() {
		switch (currentPayType) {
		case alipay:
		case whalipay:
		case alipaysdk:
			payContainer.removeAllViews();
			payContainer.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showAlipayHint();
			updateVoucherEntry(voucherLayout, voucherBillText, voucherTipText, voucherArrowImage);
			break;
		case tenpay:
		case whtenpay:
			payContainer.removeAllViews();
			payContainer.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showTenpayHint();
			updateVoucherEntry(voucherLayout, voucherBillText, voucherTipText, voucherArrowImage);
			break;
		case cmcc:
		case whcmcc:
			payContainer.removeAllViews();
			payContainer.addView(cardInputView);
			cardInputView.smoothScrollTo(0, 0);
			warningText.setVisibility(View.VISIBLE);
			showCmccCardForm();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			updateVoucherEntry(cardVoucherLayout, voucherBillTextCard, voucherTipCard, voucherArrowCard);
			break;
		case ctcc:
			payContainer.removeAllViews();
			payContainer.addView(cardInputView);
			cardInputView.smoothScrollTo(0, 0);
			warningText.setVisibility(View.VISIBLE);
			showCtccCardForm();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			updateVoucherEntry(cardVoucherLayout, voucherBillTextCard, voucherTipCard, voucherArrowCard);
			break;
		case cucc:
		case whcucc:
			payContainer.removeAllViews();
			payContainer.addView(cardInputView);
			cardInputView.smoothScrollTo(0, 0);
			warningText.setVisibility(View.VISIBLE);
			showCuccCardForm();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			updateVoucherEntry(cardVoucherLayout, voucherBillTextCard, voucherTipCard, voucherArrowCard);
			break;
		case jcard:
		case whjcard:
			payContainer.removeAllViews();
			payContainer.addView(cardInputView);
			cardInputView.smoothScrollTo(0, 0);
			warningText.setVisibility(View.VISIBLE);
			showJcardForm();
			cardNoInput.setText(savedCardNo);
			cardPwdInput.setText(savedCardPwd);
			updateVoucherEntry(cardVoucherLayout, voucherBillTextCard, voucherTipCard, voucherArrowCard);
			break;
		case unionpay:
		case whunionpay:
		case ppsavecard:
		case ppcreditcard:
			payContainer.removeAllViews();
			payContainer.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showUnionpayHint();
			updateVoucherEntry(voucherLayout, voucherBillText, voucherTipText, voucherArrowImage);
			break;
		case creditcard:
		case whcreditcard:
			payContainer.removeAllViews();
			payContainer.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCreditCardHint();
			updateVoucherEntry(voucherLayout, voucherBillText, voucherTipText, voucherArrowImage);
			break;
		// msgPaycharge reuses the credit-card hint and, unlike the other online types, does not
		// refresh the voucher row.
		case msgPaycharge:
			payContainer.removeAllViews();
			payContainer.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showCreditCardHint();
			break;
		case mo9:
			payContainer.removeAllViews();
			payContainer.addView(cardPayView);
			cardPayView.smoothScrollTo(0, 0);
			showMo9Hint();
			updateVoucherEntry(voucherLayout, voucherBillText, voucherTipText, voucherArrowImage);
			break;
		case manualcharge:
			// The web page is built or reused before its container is attached, so webContainer is
			// never null when added.
			loadPayWebPage();
			payContainer.removeAllViews();
			payContainer.addView(webContainer);
			break;
		case epay:
			payContainer.removeAllViews();
			payContainer.addView(epayView);
			epayView.smoothScrollTo(0, 0);
			// Recomputed each time the panel is shown, so the balance lines follow the current
			// voucherDiscount.
			refreshEpayPanel();
			updateVoucherEntry(epayVoucherLayout, voucherBillTextEpay, voucherTipEpay, voucherArrowEpay);
			break;
		default:
			break;
		}
	}

	@Deprecated
	private void clearWarnings() {
	}

	private void setCardHint(String selPayType) {
		cardHintText.setText("请确认充值信息：");
	}

	/**
	 * Joins title and msg and colors the first occurrence of msg. Example: the order-amount title
	 * is 7 characters long and msg is "6元", so characters 7 to 9 are colored. If msg also appears
	 * inside title, the earlier occurrence gets the color instead.
	 */
	private void setHighlightText(TextView tv, String title, String msg, int color) {
		String intro = title+msg;
		int start = intro.indexOf(msg);
		int end = start+msg.length();
		Spannable rateSp = new SpannableString(intro);
		rateSp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(rateSp);
	}

	/**
	 * Marks the mobile-card button as selected and the unicom one as normal. The unicom button is
	 * hidden when neither cucc nor whcucc is among the configured pay types, so the user cannot
	 * switch to an operator the config does not offer.
	 */
	private void showCmccCardForm() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayCmcc);
		setCardHint(selPayType);
		cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		cmccButton.setVisibility(View.VISIBLE);
		cuccButton.setVisibility(View.VISIBLE);

		cmccButton.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnSel);
		cuccButton.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
		
		boolean isVisible = true;
		if (isPayTypeAvailable(PayType.cucc)||isPayTypeAvailable(PayType.whcucc)) {
			isVisible = true;
		} else {
			isVisible = false;
		}

		if (!isVisible) {
			cuccButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirror of showCmccCardForm: unicom is selected, and the mobile button is hidden when neither
	 * cmcc nor whcmcc is configured.
	 */
	private void showCuccCardForm() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayCucc);
		setCardHint(selPayType);
		cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		cmccButton.setVisibility(View.VISIBLE);
		cuccButton.setVisibility(View.VISIBLE);

		cuccButton.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnSel);
		cmccButton.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
		
		boolean isVisible = true;
		if (isPayTypeAvailable(PayType.cmcc)||isPayTypeAvailable(PayType.whcmcc)) {
			isVisible = true;
		} else {
			isVisible = false;
		}

		if (!isVisible) {
			cmccButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets only the hint and numeric input types. Operator button visibility stays as the previous
	 * card form left it.
	 */
	private void showCtccCardForm() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayCtcc);
		setCardHint(selPayType);
		cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * This card type has no operator toggle, so both buttons are hidden.
	 */
	private void showJcardForm() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayJcard);
		setCardHint(selPayType);
		cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cmccButton.setVisibility(View.GONE);
		cuccButton.setVisibility(View.GONE);
	}



	private void emptyAction() {
	}

	private void setTipText(String selPayType) {
		tipText.setText("请确认充值信息：");
	}
	
	private void showAlipayHint() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayAlipay);
		setTipText(selPayType);
	}

	private void showMo9Hint() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayMo9);
		setTipText(selPayType);
	}

	private void showTenpayHint() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayTenpay);
		setTipText(selPayType);
	}

	private void showCreditCardHint() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayCreditcard);
		setTipText(selPayType);
	}

	private void showUnionpayHint() {
		clearWarnings();
		String selPayType = getResources().getString(StringIds.stringCwPayUnionpay);
		setTipText(selPayType);
	}

	private Button epayConfirmButton;
	private TextView epayTipText;
	private TextView epayNeedEcoinText;
	private TextView epayBillNotice;
	private TextView epayRechargeLink;
	private TextView epayBalanceText;
	private TextView epayAccountText;
	private TextView epayBillText;
	private TextView epayHintLandscape;
	private TextView epayServiceTel;
	
	/** 系统选项A */
	public static final Integer[] ECOIN_OPTIONS_A = { 10, 30, 50, 100, 300, 500 };
	/** 系统选项B */
	public static final Integer[] ECOIN_OPTIONS_B = { 20, 30, 50, 100, 300, 500 };
	/** 系统选项C */
	public static final Integer[] ECOIN_OPTIONS_C = { 50, 100 };
	/** 系统选项D */
	public static final Integer[] ECOIN_OPTIONS_D = { 5, 10, 20, 30, 50, 100, 200, 300, 500, 1000, 1500, 2000 };
	
	private static final int DEFAULT_MODE = 2;
	
	/**
	 * Every button and link goes to onClick, which tells them apart by view identity. The pay-type
	 * list gets its own item listener.
	 */
	private void bindListeners() {
		rightButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		rechargeIntroLink.setOnClickListener(this);
		cmccButton.setOnClickListener(this);
		cuccButton.setOnClickListener(this);
		serviceTelView.setOnClickListener(this);
		cardServiceTel.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		
		voucherLayout.setOnClickListener(this);
		cardVoucherLayout.setOnClickListener(this);
		epayVoucherLayout.setOnClickListener(this);
		epayServiceTel.setOnClickListener(this);
		
		epayConfirmButton.setOnClickListener(this);
		epayRechargeLink.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores both the chosen type and its row, then rebuilds the panel for that type.
				currentPayType = payTypeAdapter.getPayType(position);
				PayCenterWithNoSelectActivity.this.position = position;
				updatePayTypeView();
			}
		});
	}

	private void handleResponse(BaseResponse2 response) {
	}

	private void handleResult(Object object) {
	}
	
	@Override
	public void onClick(final View v) {
		// ClickUtil.isFastClick filters rapid repeat taps, so a double tap does not submit two
		// orders.
		if(ClickUtil.isFastClick()){
			return;
		}
		// Next (card panel) and the service button (online panel) share the submit path. Only Next
		// validates the card fields and the session.
		if (v.equals(nextButton) || v.equals(serviceButton)) {
			if (v.equals(nextButton)) {
				String cardNo = cardNoInput.getText().toString();
				String cardPwd = cardPwdInput.getText().toString();
				// Card number and password are required only when vouchers do not cover the
				// charge. With discount 10 and charge 10, empty fields pass, because the
				// voucher-only order needs no card.
				if (StringUtil.isEmpty(cardNo) && (Integer.parseInt(voucherDiscount) < GlobalConfig.charge)) {
					showMessageDialog("请输入卡号.");
					return;
				}
				if (StringUtil.isEmpty(cardPwd) && (Integer.parseInt(voucherDiscount) < GlobalConfig.charge)) {
					showMessageDialog("请输入密码.");
					return;
				}
				// The session content must be non-empty before any card order is sent.
				String sessionId = AccountManager.getConfig(this).getContent();
				if (StringUtil.isEmpty(sessionId)) {
					showMessageDialog("请先登录游戏再操作.");
					return;
				}
			}
			
			// 根据currentPayType中的值处理对应的支付方式
			switch (currentPayType) {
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
				// Vouchers covering the whole charge, e.g. discount 20 for charge 15, send a
				// voucher-only order. Otherwise an order for the remainder goes to the online
				// channel.
				if (Integer.parseInt(voucherDiscount) >= GlobalConfig.charge) {
					submitOtherPayment();
				} else {
					startPayRequest();
				}
				break;
			case cmcc:
			case ctcc:
			case cucc:
			case jcard:
			case whcmcc:
			case whcucc:
			case whjcard:
				// The same rule applies to prepaid cards: full voucher coverage skips the card
				// entirely and calls submitOtherPayment.
				if (Integer.parseInt(voucherDiscount) >= GlobalConfig.charge) {
					submitOtherPayment();
				} else {
					submitCardPayment();
				}
				break;
			default:
				break;
			}
		} else if (v.equals(cmccButton)) {
			// Prefers the wh variant when it is configured, so the card order later goes through
			// PayCoordinator rather than PayExecutor. The typed card fields are cleared because
			// they belonged to the other operator.
			if (isPayTypeAvailable(PayType.whcmcc)) {
				currentPayType = PayType.whcmcc;
			} else {
				currentPayType = PayType.cmcc;
			}
			savedCardNo = "";
			savedCardPwd = "";
			updatePayTypeView();
		} else if (v.equals(cuccButton)) {
			if (isPayTypeAvailable(PayType.whcucc)) {
				currentPayType = PayType.whcucc;
			} else {
				currentPayType = PayType.cucc;
			}
			savedCardNo = "";
			savedCardPwd = "";
			updatePayTypeView();
		} else if (v.equals(rightButton)) {
			// Confirming exit reports 105 to the platform's pay-result listener, if one is
			// registered, then finishes. The back key shows the same dialog.
			showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(CwPlatform.getInstance().getPayResultListener() != null){
	            		CwPlatform.getInstance().getPayResultListener().callback(105);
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
		}else if(v.equals(serviceTelView)||v.equals(cardServiceTel) || v.equals(epayServiceTel)){
			// Dialing needs a SIM; without one only a toast appears.
			if(DeviceUtil.hasSimCard(this)){
				Uri uri = Uri.parse("tel:" + serviceTel);  
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
			}else{
				showToast("请插入SIM卡!");
			}
		}else if (v.equals(rechargeIntroLink)) {
			// Title and text depend on the card type. Bank-card types set only a title, and types
			// without a case leave both empty, so the dialog can appear with no text.
			String title = "";
			String text = "";
			switch (currentPayType) {
			case cmcc:
			case whcmcc:
				title = "中国移动充值卡";
				text = "（1）支持使用序列号为17位、密码18位阿拉伯数字的“中国移动”充值卡充值\n" +
						"（2）目前只支持10元、30元、50元、100元、300元以及500元面额的移动充值卡\n" +
						"（3）同时支持【浙江：卡号10位密码8位】【福建：卡号16位密码17位】【广东：卡号17位密码18位】【辽宁：卡号16位密码21位】" +
								"四省地方中国移动充值卡充值，其他暂不支持\n" +
						"（4）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致支" +
								"付不成功或支付金额丢失，我们无法帮您找回\n" +
						"（5）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽力帮" +
								"您找回，但仍存在无法找回的可能\n" +
						"（6）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片充值" +
								"，以免给您带来损失\n" +
						"（7）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟仍然未兑" +
								"换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case ctcc:
				title = "中国电信充值卡";
				text = "（1）支持使用序列号为19位、密码18位阿拉伯数字，卡号第四位为1（全国卡）或2（广东卡）的" +
						"中国电信11888充值卡\n" +
						"（2）目前只支持50元和100元面额的电信充值卡\n" +
						"（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的移动充值卡，否则可能会导致" +
								"支付不成功或支付金额丢失，我们无法帮您找回\n" +
						"（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽" +
								"力帮您找回，但仍存在无法找回的可能\n" +
						"（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片" +
								"充值，以免给您带来损失\n" +
						"（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟" +
								"仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case cucc:
			case whcucc:
				title = "中国联通一卡付";
				text = "（1）支持使用序列号为15位、密码19位阿拉伯数字的“中国联通”全国充值卡\n" +
						"（2）目前只支持20元、30元、50元、100元、300元以及500元面额的联通一卡付\n" +
						"（3）卡内金额将一次全额扣除，请务必使用与您持有面额相同的充值卡，否则可能会导致" +
								"支付不成功或支付金额丢失，我们无法帮您找回\n" +
						"（4）请仔细核对您的充值卡序列号和密码，如因为错误输入而导致您充值卡失效，我们会尽" +
								"力帮您找回，但仍存在无法找回的可能\n" +
						"（5）请您注意，系统目前不支持任何面额的彩铃充值卡和短信充值卡，请您切勿使用相关卡片" +
								"充值，以免给您带来损失\n" +
						"（6）由于网络情况，您的充值可能有些许延迟，一般将于1-30分钟内兑换成功，如超过30分钟" +
								"仍然未兑换成功，请您联系在线客服。感谢您对我们的支持和理解。";
				break;
			case jcard:
			case whjcard:
				title = "骏网一卡通";
				text = "（1）本充值仅支持官方正式的骏网卡。\n" +
						"（2）卡号、密码都是16位的阿拉伯数字。\n" +
						"（3）充值金额必须与卡面金额保持一致，否则可能导致支付失败及财产损失。\n" +
						"（4）不能使用特定游戏专属充值卡支付。 特定游戏包括大唐风云、传说、蜗牛、猫扑一卡通、九鼎、雅典娜、山河等游戏。";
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
			default:
				break;
			}

			showContentDialog(title, text, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}else if (v.equals(epayConfirmButton)) {
			// The balance is stored as text on the login and parsed as int together with
			// voucherDiscount, so both must hold integer text.
			String balance = AccountManager.getLogin(this).getBalance();
			int needEcoin, needPayEcoin;
			// e币不足
			if (GlobalConfig.charge > Integer.parseInt(balance)+ Integer.parseInt(voucherDiscount)) {
				// This is the case where balance plus vouchers cannot cover the charge. Example:
				// charge 100, balance 30, discount 20. needEcoin becomes 80, the balance of 30 is
				// below it, so needPayEcoin = 80 and needEcoin = 80 - 30 = 50, the cash still to
				// add.
				if (GlobalConfig.charge - Integer.parseInt(voucherDiscount) <= 0) {
					needEcoin = 0;
				} else {
					// E币总额-代金券=需要E币支付
					needEcoin = GlobalConfig.charge - Integer.parseInt(voucherDiscount);
				}
				// E币支付需要支付的
				if(Integer.parseInt(balance) >= needEcoin){//E币多于或等于E币所需
					needPayEcoin = needEcoin;
					// 需要现金支付的
					needEcoin = 0;
				}else{
					needPayEcoin = needEcoin;
					needEcoin -= Integer.parseInt(balance);
				}
				
					// With a payment password set, EpayInputPayPwdActivity receives the charge,
					// cash and E-coin figures, custom info and voucher ids. Otherwise
					// EpayCenterActivity gets the cash amount under "charge" to top up first.
					// Either way this screen finishes.
					if (AccountManager.getLogin(this).isPayPwdFlag()) {
						Bundle b = new Bundle();
						b.putInt("intent_charge", GlobalConfig.charge);
						b.putInt("intent_need_ecoin", needEcoin);
						b.putInt("intent_need_pay_ecoin", needPayEcoin);
						b.putString("intent_custominfo", getCustomInfo());
						b.putString("intent_voucher_cid", selectedVoucherIds);
						Intent intent = new Intent(PayCenterWithNoSelectActivity.this, EpayInputPayPwdActivity.class);
						intent.putExtras(b);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Bundle b = new Bundle();
						b.putInt("charge", needEcoin);
						b.putInt("gamebill", GlobalConfig.charge);
						b.putString(PayCenterWithNoSelectActivity.KEY_CUSTOM_INFO, getCustomInfo());
						b.putString("intent_voucher_cid", selectedVoucherIds);
						Intent intent = new Intent(PayCenterWithNoSelectActivity.this, EpayCenterActivity.class);
						intent.putExtras(b);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();
			} else {
				
				// Floors chargeAmount times ecoinRate. The int cast truncates toward zero, so the
				// decrement fires only for negatives: -2.5 casts to -2, which is above -2.5, so
				// the result becomes -3.
				float fRealResult = Float.parseFloat(chargeAmount) * ecoinRate;
				int iRateResult = (int) fRealResult;
				if (iRateResult > fRealResult) {
					iRateResult--;
				}
				String subject = iRateResult + AccountManager.getConfig(PayCenterWithNoSelectActivity.this).getCurrency();
				// 本次充值需要游戏币 = 游戏币总额-代金券=需要E币支付
				if(GlobalConfig.charge - Integer.parseInt(voucherDiscount) <= 0){
					// This is the case where balance and vouchers suffice. Example: charge 50,
					// balance 80, discount 10. needEcoin is 40, the balance covers it, so
					// needPayEcoin = 40 and the cash part needEcoin = 0.
					needEcoin = 0;
				}else{
					needEcoin = GlobalConfig.charge - Integer.parseInt(voucherDiscount);
				}
				// E币支付需要支付的
				if(Integer.parseInt(balance) >= needEcoin){//E币多于所需
					needPayEcoin = needEcoin;
					needEcoin = 0;
				}else{
					needPayEcoin = needEcoin;
					needEcoin -= Integer.parseInt(balance);
				} 
				// With a pay password, the deduction is confirmed on the password screen. Without
				// one, submitEcoinOrder deducts from the balance directly from this screen.
				if (AccountManager.getLogin(this).isPayPwdFlag()) {
						Bundle b = new Bundle();
						b.putInt("intent_charge", GlobalConfig.charge);// 充值
						b.putString("intent_custominfo", getCustomInfo());
						b.putInt("intent_need_ecoin", needEcoin);// 需要现金
						b.putInt("intent_need_pay_ecoin", needPayEcoin);
						b.putString("intent_voucher_cid", selectedVoucherIds);
						Intent intent = new Intent(PayCenterWithNoSelectActivity.this, EpayInputPayPwdActivity.class);
						intent.putExtras(b);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
				} else {
					submitEcoinOrder();
				}
			}
		}else if(v.equals(epayRechargeLink)){
			// Opens the top-up screen with charge and gamebill both 0, so the top-up is not tied
			// to this order, and closes this screen.
			Bundle b=new Bundle();
			b.putInt("charge", 0);// 充值
			b.putInt("gamebill", 0);
			Intent intent = new Intent(PayCenterWithNoSelectActivity.this, EpayCenterActivity.class);
			intent.putExtras(b);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else if(v.equals(voucherLayout) || v.equals(cardVoucherLayout) || v.equals(epayVoucherLayout)){
			// Tapping a voucher row does nothing when the stored voucher balance is empty or zero.
			if(StringUtil.isEmpty(AccountManager.getLogin(this).getVBalance()) || Integer.parseInt(AccountManager.getLogin(this).getVBalance()) == 0){
				return;
			}
			// If vouchers are already fetched, the chooser opens directly. Otherwise one fetch is
			// started unless one is already running, and that fetch opens the chooser on success.
			if(vouchers != null){
				VoucherDialog.Builder builder = new VoucherDialog.Builder(this);
				builder.setVouchers(vouchers);
				builder.setSelected(voucherSelected);
				builder.setTip(buildVoucherSummary());
				builder.setPositiveListener(new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Recomputes the discount from scratch on each confirm, reading
						// voucherSelected, the array handed to the builder. Example: selected
						// vouchers with balances 5 and 10 and cids 7 and 9 give voucherDiscount
						// "15" and selectedVoucherIds "7,9" once the trailing comma is dropped. No
						// selection gives "0" for both.
						Boolean mselectFlag = false;
						voucherDiscount = "0";
						StringBuffer stringBuffer = new StringBuffer();
						for(int i=0; i<vouchers.size(); i++){
							if(voucherSelected[i]){
								voucherDiscount = voucherDiscount = String.valueOf(Integer.parseInt(vouchers.get(i).getBalance()) + Integer.parseInt(voucherDiscount));
								stringBuffer.append(vouchers.get(i).getCid() + ",");
								mselectFlag = true;
							}
						}
						if(stringBuffer.length() <= 0){
							selectedVoucherIds = "0";
						}else{
							selectedVoucherIds = stringBuffer.deleteCharAt(stringBuffer.length()-1).toString();
						}
						Log.i("", "curCids ="+selectedVoucherIds);
						if(!mselectFlag){
							voucherDiscount = "0";
						}
						
						// If vouchers now cover the whole charge, the voucher-only order is sent
						// right from the dialog. Otherwise the remaining amount, floored at 0, is
						// shown on both card and online panels.
						if(Integer.parseInt(voucherDiscount) >= GlobalConfig.charge){
							submitOtherPayment();
						}else {
							if(GlobalConfig.charge - Integer.parseInt(voucherDiscount) <= 0){
								remainingCharge = 0;
							}else{
								remainingCharge = GlobalConfig.charge - Integer.parseInt(voucherDiscount);
							}
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									// Only the balance panel is rebuilt, because all its figures
									// depend on the discount. The other panels just refresh their
									// remaining-amount line and voucher row.
									if(currentPayType == PayType.epay){
										updatePayTypeView();
									}
									setHighlightText(toPayTextCard, "还需充值:  ", remainingCharge+"元", 0xFFFDAE13);
									setHighlightText(remainText, "还需充值:  ", remainingCharge+"元", 0xFFFDAE13);
									updateVoucherEntry(voucherLayout, voucherBillText, voucherTipText, voucherArrowImage);
									updateVoucherEntry(cardVoucherLayout, voucherBillTextCard, voucherTipCard, voucherArrowCard);
								}
							});
						}
						dialog.dismiss();
					}
				});
				builder.create().show();
			}else if(!voucherLoading){
				loadVouchers(true);
			}
		}
	}

	/**
	 * Fills the balance panel from the stored balance, the charge and voucherDiscount. When the
	 * charge exceeds balance plus discount, it shows the E-coin needed and the cash still missing:
	 * charge 100, balance 30 and discount 20 give 80 needed and 50 cash. Otherwise the cash line
	 * is hidden and the button shows its pay-now text.
	 */
	private void refreshEpayPanel() {
		String balance = AccountManager.getLogin(this).getBalance();
		// Also resets chargeAmount from the clamped GlobalConfig.charge.
		chargeAmount = String.valueOf(GlobalConfig.charge);
		epayBillText.setText(formatColoredText(StringIds.stringCwPayEpayRecharge, chargeAmount));
		
		if (GlobalConfig.charge > Integer.parseInt(balance) + Integer.parseInt(voucherDiscount)) {
			int needEcoin;
			if(GlobalConfig.charge - Integer.parseInt(voucherDiscount) <= 0){
				needEcoin = 0;
			}else{
				// E币总额-代金券=需要E币支付
				needEcoin = GlobalConfig.charge - Integer.parseInt(voucherDiscount);
			}
			int cash;
			if(GlobalConfig.charge - Integer.parseInt(balance) - Integer.parseInt(voucherDiscount)  <= 0){
				cash = 0;
			}else{
				// 本次充值需要现金 = 游戏币总额-游戏币余额-代金券
				cash = GlobalConfig.charge - Integer.parseInt(balance) - Integer.parseInt(voucherDiscount);
			}
			
			epayBalanceText.setText(formatColoredText(StringIds.stringCwPayEpayBalanceTip, balance));
			epayRechargeLink.setVisibility(View.INVISIBLE);
			epayNeedEcoinText.setText(formatColoredText(StringIds.stringCwPayEpayNeedPayTip, needEcoin + ""));
			epayBillNotice.setVisibility(View.VISIBLE);
			epayBillNotice.setText(formatColoredText(StringIds.stringCwPayEpayNeedRechargeTip, cash + ""));
			epayTipText.setText(StringIds.stringCwPayEpayTipText);
			epayConfirmButton.setText(StringIds.stringCwPayEpayPayBtnText);
		} else {
			int needEcoin;
			if(GlobalConfig.charge - Integer.parseInt(voucherDiscount) <= 0){
				needEcoin = 0;
			}else{
				// E币总额-代金券=需要E币支付
				needEcoin = GlobalConfig.charge - Integer.parseInt(voucherDiscount);
			}
			
			epayBalanceText.setText(formatColoredText(StringIds.stringCwPayEpayBalanceTip, balance));
			epayRechargeLink.setVisibility(View.INVISIBLE);
			epayNeedEcoinText.setText(formatColoredText(StringIds.stringCwPayEpayNeedPayTip, needEcoin+""));
			epayBillNotice.setVisibility(View.GONE);
			epayTipText.setText(StringIds.stringCwPayEpayBalanceEnoughTipText);
			epayConfirmButton.setText(StringIds.stringCwPayEpayPayImmediatelyBtnText);
		}
	}

	/**
	 * Formats the resource with bill and colors the first occurrence of bill. EXCLUSIVE_INCLUSIVE
	 * makes text inserted right after the span take on its color.
	 */
	private Spannable formatColoredText(int id, String bill) {
		String str = getResources().getString(id, bill);
		int start = str.indexOf(bill);
		Spannable rateSp = new SpannableString(str);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), start, start + bill.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	/**
	 * Formats the voucher tip with chargeAmount and colors from index 0 up to
	 * chargeAmount.length() + 6, so for "100" the first 9 characters. The formatted resource text
	 * must be at least that long.
	 */
	private Spannable buildVoucherSummary() {
		String str = getResources().getString(StringIds.stringCwPayCenterSelectVoucherBillTip, chargeAmount);
		Spannable rateSp = new SpannableString(str);
		rateSp.setSpan(new ForegroundColorSpan(0xFFFDAE13), 0, chargeAmount.length() + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return rateSp;
	}

	/**
	 * Switches one voucher row between two looks. With no voucher balance it shows a normal
	 * background, a hidden arrow, and is neither clickable nor focusable. Otherwise it shows the
	 * current discount and is active. It is called for each panel's row after the discount
	 * changes.
	 */
	private void updateVoucherEntry(RelativeLayout layout, TextView voucherBillTv, 
			TextView tipTv, ImageView arrowIv) {
		if(StringUtil.isEmpty(AccountManager.getLogin(this).getVBalance()) || Integer.parseInt(AccountManager.getLogin(this).getVBalance()) == 0){
			layout.setBackgroundResource(DrawableIds.drawableEwanPayCenterVoucherNor);
			voucherBillTv.setText("暂无代金券，请多多关注乐享官方活动");
			tipTv.setVisibility(View.GONE);
			tipTv.setText("暂无代金券，请多多关注乐享官方活动");
			arrowIv.setVisibility(View.GONE);
			layout.setFocusable(false);
			layout.setClickable(false);
		} else {
			layout.setBackgroundResource(DrawableIds.drawableEwanPayCenterVoucherBg);
			voucherBillTv.setText(formatColoredText(StringIds.stringCwPayCenterVoucherTip, voucherDiscount));
			tipTv.setVisibility(View.GONE);
			arrowIv.setVisibility(View.VISIBLE);
			layout.setClickable(true);
			layout.setFocusable(true);
		}
	}
	
	
	/**
	 * Custom-info values parsed from a comma-separated JSON field. getCustomInfo takes one per
	 * order request.
	 */
	private ArrayList<String> customInfoQueue;
	/**
	 * 获取自定义字段
	 * @return 自定义字段
	 */
	private String getCustomInfo() {
		// Each call moves the head of the queue into customInfo. Once the queue is empty, the last
		// value keeps being returned: for queue [a, b], successive calls return a, b, b.
		if(customInfoQueue != null && !customInfoQueue.isEmpty()){
			customInfo = customInfoQueue.remove(0);
			Logger.info(TAG, "获得游戏定单="+customInfo);
		}
		return customInfo;
	}
	/**
	 * 设置自定义字段
	 * @param customStr
	 */
	private void setCustomInfo(String customStr) {
		// A JSON object with a "custominfo" string is split on commas into the queue, e.g.
		// {"custominfo":"x,y"} gives [x, y]. Text that is not JSON, or JSON without that key,
		// makes JSONObject or getString throw, and the raw text becomes the single custom info.
		// Empty input sets it to "".
		if(!StringUtil.isEmpty(customStr)){
			JSONObject obj;
			try {
				obj = new JSONObject(customStr);
				String[] customArr =obj.getString("custominfo").split(",");
				List<String> customs = Arrays.asList(customArr);
				customInfoQueue = new ArrayList<String>();
				customInfoQueue.addAll(customs);
				
				Logger.info(TAG, "定单个数="+customInfoQueue.size());
			} catch (JSONException e) {
				Logger.info(TAG, "充值自定义字段="+customStr);
				customInfo = customStr;
			}
		}else{
			customInfo = "";
		}
	}
	
	/**
	 * E币支付请求
	 */
	private void submitEcoinOrder() {
		// Pays from the balance in two steps. ApiRequests.pay creates a useecoin order, then
		// payWithBalance settles that order number. The new balance and voucher balance from the
		// reply are saved into the stored login before the done screen opens.
		showLoading("支付请求中...");
		float fRealResult = Float.parseFloat(chargeAmount) * ecoinRate;
		int iRateResult = (int) fRealResult;
		String subject = iRateResult + AccountManager.getConfig(this).getCurrency();
		// The amount sent is chargeAmount minus voucherDiscount, e.g. "100" and "20" give "80".
		// The full charge is passed as the second amount.
		ApiRequests.pay(PayCenterWithNoSelectActivity.this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getToken(), currentPayType,
				ChargeType.useecoin, subject,AccountManager.getServerId(), 
				(Integer.parseInt(chargeAmount)-Integer.parseInt(voucherDiscount))+"", GlobalConfig.charge+"", "", "", getCustomInfo(), selectedVoucherIds,
				new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							ApiRequests.payWithBalance(PayCenterWithNoSelectActivity.this, AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getUserId(),
									AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getToken(), 1, pay.getOrdernum(), "",selectedVoucherIds, 
									new ResponseCallback() {
										@Override
										public void onSuccess(BaseResponse2 response) {
											dismissLoading();
											final ResponseEpayBalance ecoinPay = (ResponseEpayBalance)response;
											runOnUiThread(new Runnable(){
												@Override
												public void run() {
													ResponseLogin wePlayLogin = AccountManager.getLogin(PayCenterWithNoSelectActivity.this);
													wePlayLogin.setBalance(ecoinPay.getBalance());
													wePlayLogin.setVBalance(ecoinPay.getVBalance());
													AccountManager.saveLogin(PayCenterWithNoSelectActivity.this, wePlayLogin);
													
													// A chosen voucher leads to PayDoneActivity. A pure
													// balance payment goes to EpayPayDoneActivity with
													// the amount and the new balance.
													if(!selectedVoucherIds.equals("0")){
														Intent intent = new Intent(PayCenterWithNoSelectActivity.this,PayDoneActivity.class);
														startActivity(intent);
													}else{
														Bundle b = new Bundle();
														b.putString("intent_charge", chargeAmount);
														b.putString("intent_balance", ecoinPay.getBalance());
														Intent intent = new Intent(PayCenterWithNoSelectActivity.this, EpayPayDoneActivity.class);
														intent.putExtras(b);
														intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(intent);
													}
													finish();
												}});
										    }
											@Override
											public void onFail(int errorCode, String msg) {
												dismissLoading();
												if(!StringUtil.isEmpty(msg)){
													showMessageDialog(msg);
												}else{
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
	 * Voucher-only order, used once voucherDiscount reaches the charge. It creates an order of
	 * type other for the full chargeAmount with the voucher ids, then confirmPayment settles it by
	 * order number.
	 */
	private void submitOtherPayment(){
		showLoading("支付请求中...");
		float fRealResult = Float.parseFloat(chargeAmount) * ecoinRate;
		int iRateResult = (int) fRealResult;
		String subject = iRateResult + AccountManager.getConfig(PayCenterWithNoSelectActivity.this).getCurrency();
		ApiRequests.pay(PayCenterWithNoSelectActivity.this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getToken(), currentPayType,
				ChargeType.other, subject,AccountManager.getServerId(), 
				chargeAmount, GlobalConfig.charge+"", "", "", getCustomInfo(), selectedVoucherIds,
				new ResponseCallback() {
					@Override
					public void onSuccess(final BaseResponse2 response) {
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							ApiRequests.confirmPayment(PayCenterWithNoSelectActivity.this, AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getUserId(),
									AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getToken(), pay.getOrdernum(), selectedVoucherIds, new ResponseCallback() {
										@Override
										public void onSuccess(BaseResponse2 response) {
											dismissLoading();
											final ResponseEpayBalance ecoinPay = (ResponseEpayBalance)response;
											runOnUiThread(new Runnable(){
												@Override
												public void run() {
													ResponseLogin wePlayLogin = AccountManager.getLogin(PayCenterWithNoSelectActivity.this);
													// getBalance of the confirm reply is stored as
													// VBalance, so later voucher rows show what is left.
													wePlayLogin.setVBalance(ecoinPay.getBalance());
													AccountManager.saveLogin(PayCenterWithNoSelectActivity.this, wePlayLogin);
													Intent intent = new Intent(PayCenterWithNoSelectActivity.this,PayDoneActivity.class);
													startActivity(intent);
													finish();
												}});
										}
										@Override
										public void onFail(int errorCode, String msg) {
											dismissLoading();
											if(!StringUtil.isEmpty(msg)){
												showMessageDialog(msg);
											}else{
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
	 * 卡充值请求
	 */
	private void submitCardPayment() {
		// Sends the card number and password with the order, using the product title as subject.
		// On success the wh card types go to startPayFlow and the others to verifyPayment, both on
		// the UI thread. The loading indicator stays up until those report back.
		String cardNo = cardNoInput.getText().toString();
		String cardPwd = cardPwdInput.getText().toString();
		showLoading("支付请求中...");
		float fRealResult = Float.parseFloat(chargeAmount) * ecoinRate;
		int iRateResult = (int) fRealResult;
		String subject = iRateResult + AccountManager.getConfig(PayCenterWithNoSelectActivity.this).getCurrency();
		ApiRequests.pay(PayCenterWithNoSelectActivity.this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getToken(), currentPayType,
				ChargeType.other, GlobalConfig.productTitle,AccountManager.getServerId(), 
				chargeAmount, GlobalConfig.charge+"", cardNo, cardPwd, getCustomInfo(), selectedVoucherIds,
				new ResponseCallback() {
					@Override
					public void onSuccess(final BaseResponse2 response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response instanceof ResponsePay) {
									ResponsePay n = (ResponsePay) response;
									if (PayType.whcmcc.equals(currentPayType) || PayType.whcucc.equals(currentPayType)
											|| PayType.whjcard.equals(currentPayType)) {
										startPayFlow(n);
									} else {
										verifyPayment(n);
									}
								}
							}
						});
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
	 * Hands the card order to PayCoordinator. A SubmitResult opens the done screen through R and
	 * reports the URL-encoded result text to confirmOrder with the result's own order number; the
	 * raw text is used if UTF-8 encoding throws. confirmOrder's callbacks are empty, so its
	 * outcome does not change the screen.
	 */
	private void startPayFlow(ResponsePay pay) {
		PayCoordinator.submit(this, pay, new PayListener() {
			@Override
			public void onResult(Object obj) {
				dismissLoading();
				if (obj instanceof SubmitResult) {
					SubmitResult submitRet = (SubmitResult) obj;
					R();
					submitRet.toString();
					String retStr;
					try {
						retStr = URLEncoder.encode(submitRet.toString(),"UTF-8");
					} catch (UnsupportedEncodingException e) {
						retStr = submitRet.toString();
					}
					ApiRequests.confirmOrder(PayCenterWithNoSelectActivity.this, AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getUserId(),
							AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getToken(), AccountManager.getServerId(), 
							submitRet.getOrderNo(), retStr, new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse2 response) {
								}
								@Override
								public void onFail(int errorCode, String msg) {
								}});
				}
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

	/**
	 * Runs the card order through PayExecutor. An Integer result of 200 opens the done screen.
	 * Other codes show a tip from PayTipMapper, or a generic retry message when the tip is "-1".
	 * Every Integer result, success or not, is reported to confirmOrder with the order number.
	 */
	private void verifyPayment(final ResponsePay pay) {
		PayExecutor.execute(this, pay, new PayListener() {
			@Override
			public void onResult(Object obj) {
				if (obj instanceof Integer) {
					dismissLoading();
					Integer ret = (Integer) obj;
					if (200 == ret.intValue()) {
						R();
					} else if("-1".equals(PayTipMapper.getTip(ret))){
						showMessageDialog("支付失败,请稍后重试.");
					}else{
						showMessageDialog("支付失败(原因:" + PayTipMapper.getTip(ret.intValue()) + ").");
					}
					ApiRequests.confirmOrder(PayCenterWithNoSelectActivity.this, AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getUserId(),
							AccountManager.getLogin(PayCenterWithNoSelectActivity.this).getToken(), AccountManager.getServerId(), 
							pay.getOrdernum(), String.valueOf(ret), new ResponseCallback() {
								@Override
								public void onSuccess(BaseResponse2 response) {
								}
								@Override
								public void onFail(int errorCode, String msg) {
								}});
				}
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

	/**
	 * Opens PayDoneActivity and finishes this screen, posted through runOnUiThread so pay
	 * callbacks on any thread can call it.
	 */
	private void R() {
		PayCenterWithNoSelectActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(PayCenterWithNoSelectActivity.this,PayDoneActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * Creates an order for chargeAmount minus the discount and routes the reply by pay type.
	 * Unless the type is one of the eight listed below, or keepActivityStack is set,
	 * ActivityStack.finishAll runs first. The activity-based channels receive url, param,
	 * callback, order number and method as extras.
	 */
	private void startPayRequest() {
		showLoading("支付请求中...");
		float fRealResult = Float.parseFloat(chargeAmount) * ecoinRate;
		int iRateResult = (int) fRealResult;
		if (iRateResult > fRealResult) {
			iRateResult--;
		}
		final String subject = iRateResult + AccountManager.getConfig(PayCenterWithNoSelectActivity.this).getCurrency();
		ApiRequests.pay(this, AccountManager.getLogin(this).getUserId(),
				AccountManager.getLogin(this).getToken(), currentPayType,
				ChargeType.other, GlobalConfig.productTitle,AccountManager.getServerId(), 
				(Integer.parseInt(chargeAmount)-Integer.parseInt(voucherDiscount))+"", GlobalConfig.charge+"", "", "", getCustomInfo(), selectedVoucherIds,
				new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						if ((!PayType.unionpay.equals(currentPayType))
								&&(!PayType.whunionpay.equals(currentPayType))
								&&(!PayType.creditcard.equals(currentPayType)) 
								&&(!PayType.whcreditcard.equals(currentPayType)) 
								&&(!PayType.msgPaycharge.equals(currentPayType)) 
								&&(!PayType.alipaysdk.equals(currentPayType)) 
								&&(!PayType.ppcreditcard.equals(currentPayType)) 
								&&(!PayType.ppsavecard.equals(currentPayType)) 
								&&(!GlobalConfig.keepActivityStack)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ActivityStack.finishAll();
								}
							});
						}
						
						
						if (response instanceof ResponsePay) {
							ResponsePay pay = (ResponsePay) response;
							Intent intent = new Intent();
							intent.putExtra("url", pay.getUrl());
							intent.putExtra("param", pay.getParameter());
							intent.putExtra("callback", pay.getCallback());
							intent.putExtra("orderno", pay.getOrdernum());
							intent.putExtra("method", pay.getMethod());

							if (PayType.alipay.equals(currentPayType)||PayType.whalipay.equals(currentPayType)) {
								intent.setClass(PayCenterWithNoSelectActivity.this, AliPayActivity.class);
								startActivity(intent);
							} else if(PayType.alipaysdk.equals(currentPayType)) {
								// The sign key must hold four comma-separated fields: partner, a
								// key kept in GlobalConfig.alipayKey, the private signing key, and
								// seller. Fewer than four throws ArrayIndexOutOfBoundsException.
								String[] strarray = pay.getSignkey().split("\\,");
								String partner = strarray[0];
								GlobalConfig.alipayKey = strarray[1];
								String rsa_praivate = strarray[2];
								String seller = strarray[3];
								String body = chargeAmount  +"元可兑换"+subject;
								Logger.info(TAG, "body ----"+body);
								Logger.info(TAG, "payBill ----"+chargeAmount);
								payWithAlipaySdk(partner, seller, subject, body, ((Integer.parseInt(chargeAmount)-Integer.parseInt(voucherDiscount))+""), pay.getOrdernum(), pay.getCallback(),rsa_praivate);
							} else if (PayType.tenpay.equals(currentPayType)||PayType.whtenpay.equals(currentPayType)) {
								intent.setClass(PayCenterWithNoSelectActivity.this, TenpayActivity.class);
								startActivity(intent);
							} else if (PayType.savecard.equals(currentPayType)) {
								intent.setClass(PayCenterWithNoSelectActivity.this, AliPayActivity.class);
								startActivity(intent);
							} else if (PayType.creditcard.equals(currentPayType)||PayType.whcreditcard.equals(currentPayType)) {
								Logger.info(TAG, "creditcard="+pay.getOrdernum());
								startUnionPay(pay.getOrdernum());
							} else if (PayType.unionpay.equals(currentPayType) || PayType.whunionpay.equals(currentPayType)) {
								Logger.info(TAG, "unionpay="+pay.getOrdernum());
								startUnionPay(pay.getOrdernum());
							} else if (PayType.mo9.equals(currentPayType)) {
								intent.setClass(PayCenterWithNoSelectActivity.this, Mo9PayActivity.class);
								startActivity(intent);
							} else if(PayType.ppsavecard.equals(currentPayType) || 
									  PayType.ppcreditcard.equals(currentPayType)){
								// For the PP types, the order number is passed as order, the sign
								// key as merchant id, the device id as merchant user id, and the
								// discounted amount as the price.
								String ppDecs = "购买"+subject;
								startPpPayment(pay.getOrdernum(), pay.getSignkey(), 
										DeviceUtil.getDeviceID(PayCenterWithNoSelectActivity.this), 
										(Integer.parseInt(chargeAmount)-Integer.parseInt(voucherDiscount))+"", pay.getCallback(), ppDecs);
							}
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						// ERROR_REQUEST_ALIPAY is formatted with the current channel's display
						// name. Other errors show the server message, or a generic text when it is
						// empty.
						if (ErrorCodes.ERROR_REQUEST_ALIPAY == errorCode) {
							showMessageDialog(String.format(
									getString(ErrorCodes.getMessageResId(ErrorCodes.ERROR_REQUEST_ALIPAY).intValue())
											.toString(), PayType.getDisplayName(currentPayType)));
						} else if (!StringUtil.isEmpty(msg)) {
							showMessageDialog(msg);
						} else {
							showMessageDialog("未知错误.");
						}
					}
				});
	}
	
	/**
	 * Starts the UnionPay plugin on the UI thread, with the order number as the order info and
	 * "00" as the last argument. The plugin's result comes back through onActivityResult.
	 */
	private void startUnionPay(final String ordernum){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UPPayAssistEx.startPayByJAR(PayCenterWithNoSelectActivity.this, PayActivity.class, null,
			    		 null, ordernum, "00");
			}
		});
	}

	/**
	 * Scans the configured channels in order, mapping each type id through PayType.fromType.
	 * Returns true on the first match and false for an empty list.
	 */
	private boolean isPayTypeAvailable(PayType curPayType) {
		boolean isAvailable = false;
		List<PayChannel2> records = AccountManager.getConfig(this).getPayTypes();
		for (int i = 0; i < records.size(); i++) {
			final PayChannel2 record = records.get(i);
			if (curPayType == PayType.fromType(record.getTypeId())) {
				isAvailable = true;
				break;
			}
		}
		return isAvailable;
	}

	/**
	 * Creates the web container once and reuses it. Each time manual charge is picked, the client
	 * is replaced and the recharge URL reloaded. tel: links open through ACTION_VIEW, every other
	 * URL loads in place, and SSL errors cancel the load.
	 */
	private void loadPayWebPage() {
		if (webContainer == null || payWebView == null) {
			webContainer = new WebContentLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			webContainer.setLayoutParams(params);
			payWebView = webContainer.getWebView();
		}

		String payUrl = AccountManager.getConfig(PayCenterWithNoSelectActivity.this).getRechargeUrl();

		payWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info(TAG, "shouldOverrideUrlLoading="+url);
				if(url.startsWith("tel:")){
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(intent);
				}else{
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error="+error.toString());
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info(TAG, "onPageStarted="+url);
				super.onPageStarted(view, url, favicon);
			}
		});
		payWebView.loadUrl(payUrl);
	}
	
	/**
	 * Reads the pay_result extra, matched case-insensitively. success opens the done screen;
	 * cancel reports 105 to the listener. Every result then shows its toast (an empty one for
	 * unknown values) and finishes all activities.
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
						Intent intent = new Intent(PayCenterWithNoSelectActivity.this,PayDoneActivity.class);
						startActivity(intent);
						finish();
					}
				});
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
				if(CwPlatform.getInstance().getPayResultListener() != null){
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
	 * Builds the order text as &-joined key="value" pairs in a fixed order: the caller's fields
	 * first, then the constant service, payment type, charset, timeout and show URL.
	 * payWithAlipaySdk signs exactly this text, so the field order and quoting must not change
	 * between building and signing.
	 */
	public static String buildAlipayOrderInfo(String partner, String seller, String subject, String body, String price, String orderNum, String callback){
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNum + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + callback + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付完成后跳转的页面路径
		orderInfo += "&show_url=\"www.shop.example\"";

		Logger.info("", "orderInfo---" + orderInfo);
		return orderInfo;
	}
	
	/**
	 * Signs the order text from PayCenterActivity.buildAlipayOrderInfo with RSA, URL-encodes only
	 * the signature, and appends sign and sign_type. On success the done screen opens. On failure,
	 * status 6001 reports 105 to the listener and any other status toasts the memo; both cases
	 * then finish all activities.
	 */
	public void payWithAlipaySdk(String partner, String seller, String subject, String body, String price, String orderNum, String callback,String rsa_praivate){
		String orderInfo = PayCenterActivity.buildAlipayOrderInfo(partner, seller, subject, body, price, orderNum, callback);
		// 对订单做RSA 签名
	     String sign = Rsa.sign(orderInfo, rsa_praivate);
	     try {
	         // 仅需对sign 做URL编码
	    	 sign = URLEncoder.encode(sign, "UTF-8");
         } catch (UnsupportedEncodingException e) {
             
         }
		// 完整的符合支付宝参数规范的订单信息
     final String info = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
     		+ "sign_type=\"RSA\"";
     
	    PayTask aliPay = new PayTask(this, new PayTask.OnPayListener() {
			
			@Override
			public void onPaySuccess(Context context, String resultStatus, String memo, String result) {
				Intent intent = new Intent(PayCenterWithNoSelectActivity.this,PayDoneActivity.class);
				startActivity(intent);
				finish();
			}
			
			@Override
			public void onPayFailed(Context context, String resultStatus, String memo, String result) {
				if(resultStatus.equalsIgnoreCase("6001")){
					if(CwPlatform.getInstance().getPayResultListener() != null){
	            		CwPlatform.getInstance().getPayResultListener().callback(105);
	            	}
				}else{
					Toast.makeText(context, memo, Toast.LENGTH_SHORT).show();
				}
				PayCenterWithNoSelectActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ActivityStack.finishAll();
					}
				});
			}
		});
	    aliPay.pay(info);
   	}
	
	/**
	 * PP正常支付
	 * @param order
	 * @param merchantId
	 * @param merchantUserId
	 * @param payAmt
	 * @param notifyUrl
	 * @param orderDesc
	 */
	private void startPpPayment(final String order, final String merchantId, final String merchantUserId, final String payAmt, final String notifyUrl, final String orderDesc){
		final HashMap<String, String> userInfo = new HashMap<String, String>();
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The amount is multiplied by 100 before sending, e.g. "12" becomes "1200". Reply
				// code -2 reports 106 to the listener and finishes all activities; code 1 opens
				// the done screen; any other code is ignored.
				PPInterface.startPPPayment(PayCenterWithNoSelectActivity.this, 
						order, "", merchantId, merchantUserId, (Integer.parseInt(payAmt)*100)+"", "100001",
						"BANKCARD_PAY", notifyUrl, orderDesc, userInfo, "", new ResponseDataToMerchant(){
					@Override
					public void responseData(int code, String message) {
						switch(code){
						    case -2:
						    	if(CwPlatform.getInstance().getPayResultListener() != null){
				            		CwPlatform.getInstance().getPayResultListener().callback(106);
				            	}
						    	PayCenterWithNoSelectActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ActivityStack.finishAll();
									}
								});
						        break;
						    case 1:
						    	Intent intent = new Intent(PayCenterWithNoSelectActivity.this,PayDoneActivity.class);
								startActivity(intent);
								finish();
						        break;
						    default:
						        break;
						    }
					}});
				}
			
		});
	}
	

	/**
	 * Voucher Data Interface Information
	 */
	private List<Voucher> vouchers;
	
	/**
	 * Fetches the user's vouchers through fetchAuthState. With flag true, a spinner shows first
	 * and the chooser or an error dialog follows; with flag false, the load is quiet. Success
	 * replaces vouchers and allocates a fresh all-false selection array of the same size, dropping
	 * earlier selection flags.
	 */
	private void loadVouchers(final Boolean flag) {
		if(flag){
			showLoading("正在加载中....");
		}
		voucherLoading = true;
		ApiRequests.fetchAuthState(this, AccountManager.getLogin(this).getUserId(), AccountManager.getLogin(this).getToken(), 
				new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						if (response instanceof UserVoucherInfo) {
							UserVoucherInfo payRecord = (UserVoucherInfo) response;
							vouchers = payRecord.getVouchers();
							voucherSelected = new boolean[vouchers.size()];
							voucherLoading = false;
							
							if(flag){
								VoucherDialog.Builder builder = new VoucherDialog.Builder(PayCenterWithNoSelectActivity.this);
								builder.setVouchers(vouchers);
								builder.setSelected(voucherSelected);
								builder.setTip(buildVoucherSummary());
								builder.setPositiveListener(new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Same totaling as the chooser in onClick. This copy then
										// refreshes only the balance panel and the voucher rows.
										Boolean mselectFlag = false;
										voucherDiscount = "0";
										StringBuffer stringBuffer = new StringBuffer();
										for(int i=0; i<vouchers.size(); i++){
											if(voucherSelected[i]){
												voucherDiscount = voucherDiscount = String.valueOf(Integer.parseInt(vouchers.get(i).getBalance()) + Integer.parseInt(voucherDiscount));
												stringBuffer.append(vouchers.get(i).getCid() + ",");
												mselectFlag = true;
											}
										}
										
										if(stringBuffer.length() <= 0){
											selectedVoucherIds = "0";
										}else{
											selectedVoucherIds = stringBuffer.deleteCharAt(stringBuffer.length()-1).toString();
										}
										
										if(!mselectFlag){
											voucherDiscount = "0";
										}
										runOnUiThread(new Runnable(){
											@Override
											public void run() {
												if(currentPayType == PayType.epay){
													updatePayTypeView();
												}
												updateVoucherEntry(voucherLayout, voucherBillText, voucherTipText, voucherArrowImage);
												updateVoucherEntry(cardVoucherLayout, voucherBillTextCard, voucherTipCard, voucherArrowCard);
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
						// The loading flag is also cleared on failure, so a later tap can retry.
						// Quiet loads fail without any message.
						voucherLoading = false;
						if(flag){
							dismissLoading();
							if(StringUtil.isEmpty(msg)){
								msg = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
							}
							showMessageDialog(msg);
						}
					}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never closes the screen directly: it opens the same exit dialog as the
		// right title button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(CwPlatform.getInstance().getPayResultListener() != null){
	            		CwPlatform.getInstance().getPayResultListener().callback(105);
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
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
