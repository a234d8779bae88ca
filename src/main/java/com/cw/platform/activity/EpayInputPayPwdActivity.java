/*
 * Collects a pay password, checks it locally, and then settles a purchase against the account
 * balance through one of two request chains. onCreate reads the amounts, custom info and voucher
 * id from the launching Intent. initViews then builds the title bar and the password form, and
 * bindListeners wires the clickable views to onClick, so the views must exist before the listeners
 * are bound. Pressing the pay button runs payDirect when needEcoin is nonzero and payWithEcoin
 * otherwise. Both check the password through checkPayPassword, which stores the typed text in
 * payPassword for the requests. On success the stored login's balance is updated and saved before
 * the next screen opens; leaving by the title-bar button or Back asks for confirmation first.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.model.ChargeType;
import com.cw.platform.model.PayType;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseEpayBalance;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.response2.ResponsePay;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.cw.platform.util.StringUtil;

public class EpayInputPayPwdActivity extends BaseDialogActivity implements View.OnClickListener {
    protected static final String TAG = PayCenterActivity.class.getSimpleName();

    /**
     * Intent extra keys read in onCreate; the int amounts default to 0 when absent, and the
     * voucher key is also reused by payDirect when it forwards the voucher id to the next screen.
     */
    public static final String EXTRA_CHARGE = "intent_charge";
    public static final String EXTRA_CUSTOM_INFO = "intent_custominfo";
    public static final String EXTRA_VOUCHER_CID = "intent_voucher_cid";
    public static final String EXTRA_NEED_ECOIN = "intent_need_ecoin";
    public static final String EXTRA_NEED_PAY_ECOIN = "intent_need_pay_ecoin";

    private String titleText;
    private String subtitleText;
    private String servicePhone;
    private String pendingText;

    private TextView titleTv;
    private TextView successTv;
    private TextView balanceTv;
    private TextView paidTv;
    private TextView chargeTv;
    private TextView ecoinTv;
    private TextView accountTv;
    private TextView websiteTv;
    private TextView phoneTv;
    private TextView forgetPwdTv;
    private TextView serviceLabelTv;
    private EditText pwdEdit;
    private LinearLayout contentLayout;
    private ScrollView scrollView;

    private Button leftBtn;
    private Button rightBtn;
    private Button closeBtn;
    private Button payButton;
    private RelativeLayout rootLayout;

    /**
     * Set by checkPayPassword from the password field and sent unchanged by both payment requests,
     * so it holds the current input only after that check has run.
     */
    private String payPassword;
    private String customInfo;
    private String voucherCid;
    /**
     * needEcoin picks the payment path in onClick (any nonzero value goes to payDirect) and is
     * forwarded there as the charge; needPayEcoin is only shown in the tip line.
     */
    private int needEcoin;
    private int needPayEcoin;
    /**
     * Amount shown in the recharge line and used by payWithEcoin for the order amount, its
     * description and the done-screen charge; for 30 the description becomes "30E币".
     */
    private int chargeAmount;
    private int extraAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Activity上面的状态条
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The inflated root holds the title-bar container and the contact row; the password form
        // is inflated separately and added into it at the end of initViews.
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutLayoutPaltfromFindPayPwd, null, false);
        setContentView(rootLayout);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave the ints at 0 and the strings null; customInfo is passed on as
            // is, while voucherCid gets a default below.
            chargeAmount = intent.getIntExtra(EXTRA_CHARGE, 0);
            customInfo = intent.getStringExtra(EXTRA_CUSTOM_INFO);
            needEcoin = intent.getIntExtra(EXTRA_NEED_ECOIN, 0);
            needPayEcoin = intent.getIntExtra(EXTRA_NEED_PAY_ECOIN, 0);
            voucherCid = intent.getStringExtra(EXTRA_VOUCHER_CID);
        }

        // An empty or absent voucher id becomes "0", which payWithEcoin treats as no voucher when
        // choosing the done screen; both requests send this value.
        if (StringUtil.isEmpty(voucherCid)) {
            voucherCid = "0";
        }
        // initViews must run first, because bindListeners attaches to views that it looks up.
        initViews();
        bindListeners();

    }

    protected void initViews() {
        LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.idCwActivityQueryTitleLayout);
        TitleBar2 barView = new TitleBar2(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50.0F));
        barView.setLayoutParams(titleParams);
        titleLayout.addView(barView);
        // A placeholder number is used when the config has none, so the dial action in onClick
        // always has a number to put after "tel:".
        servicePhone = AccountManager.getConfig(this).getServicePhone();
        if (StringUtil.isEmpty(servicePhone)) {
            servicePhone = "000-00000000";
        }
        // The whole number is underlined and tinted like a link, since tapping phoneTv opens the
        // dialer with it.
        SpannableString ss = new SpannableString(servicePhone);
        ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xffc7e8fe), 0, servicePhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv = barView.getTitleTv();
        leftBtn = barView.getLeftBtn();
        rightBtn = barView.getRightBtn();
        titleTv.setText("充值中心");
        // Only the right button is kept visible; onClick uses it for the exit confirmation.
        leftBtn.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);

        websiteTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeWebTv);
        phoneTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeTelTv);
        serviceLabelTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeInfoTv);
        websiteTv.setText("官网地址：www.platform.example");
        serviceLabelTv.setText("客服电话：");
        phoneTv.setText(ss);

        contentLayout = (LinearLayout) findViewById(ViewIds.idCwPayLoadTypeLayout);

        // The form's views are looked up inside scrollView itself, because the view is not
        // attached to contentLayout until the last step of this method.
        scrollView = (ScrollView) LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutActivityEpayInputPaypwd, null, false);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(contentLayoutParams);

        chargeTv = (TextView) scrollView.findViewById(ViewIds.idCwActivityEpayInputPaypwdRechargeTv);
        ecoinTv = (TextView) scrollView.findViewById(ViewIds.idCwActivityEpayInputPaypwdGetfoodsTv);
        accountTv = (TextView) scrollView.findViewById(ViewIds.idCwActivityEpayInputPaypwdAccountTv);
        forgetPwdTv = (TextView) scrollView.findViewById(ViewIds.idCwActivityEpayInputPaypwdFindTv);
        pwdEdit = (EditText) scrollView.findViewById(ViewIds.idCwActivityEpayInputPaypwdPwdEt);
        payButton = (Button) scrollView.findViewById(ViewIds.idCwActivityRechargeDoneLeftBtn);

        // Amounts are turned into strings so buildHighlightText can format them into the resource
        // text and color them; chargeAmount 30 colors the "30" in the result.
        chargeTv.setText(buildHighlightText(ResourceIdLoader.StringIds.stringCwPayEpayRecharge, chargeAmount + ""));
        ecoinTv.setText(buildHighlightText(ResourceIdLoader.StringIds.stringCwPayEpayInputNeedEcoinTip, needPayEcoin + ""));

        String account = getResources().getString(ResourceIdLoader.StringIds.stringCwPersonName, AccountManager.getLogin(this).getUsername());

        // Landscape shows the formatted account label and portrait shows the bare username; any
        // other orientation leaves accountTv with its layout text.
        if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
            accountTv.setText(account);
        } else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
            accountTv.setText(AccountManager.getLogin(this).getUsername());
        }

        SpannableString tipTv = new SpannableString(getResources().getString(ResourceIdLoader.StringIds.stringCwPaypwdOpenStatusFindTip));

        tipTv.setSpan(new UnderlineSpan(), 0, tipTv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setSpan(new ForegroundColorSpan(0xffa0d7ff), 0, tipTv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPwdTv.setText(tipTv);

        contentLayout.addView(scrollView);
    }

    private void bindListeners() {
        phoneTv.setOnClickListener(this);
        payButton.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped by ClickUtil before any branch runs, and the keyboard is
        // hidden for every handled tap.
        if (ClickUtil.isFastClick()) {
            return;
        }
        hideKeyboard();

        // Same exit flow as onKeyDown: confirming reports 105 to the pay result listener, if one
        // is registered, then closes; continuing only dismisses the dialog.
        if (v.equals(rightBtn)) {
            showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (CwPlatform.getInstance().getPayResultListener() != null) {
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
        } else if (v.equals(phoneTv)) {
            // ACTION_DIAL only opens the dialer with the number filled in; it is started only when
            // DeviceUtil reports a SIM card.
            if (DeviceUtil.hasSimCard(this)) {
                Uri uri = Uri.parse("tel:" + servicePhone);
                Intent call = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(call);
            } else {
                showToast("请插入SIM卡!");
            }
        } else if (v.equals(payButton)) {
            // needEcoin 0 takes the two-step order path in payWithEcoin; any other value, such as
            // 50, pays at once through payDirect.
            if (needEcoin != 0) {
                payDirect();
            } else {
                payWithEcoin();
            }
        } else if (v.equals(forgetPwdTv)) {
            // The recovery screen replaces this one, so returning from it does not come back to
            // this form.
            startActivity(new Intent(this, FindPayPwdActivity.class));
            finish();
        }
    }

    /**
     * Returns true only when the typed password is nonempty, at least 6 characters long and has
     * every character code at or below 255. Otherwise it shows the message of the first failed
     * rule in a dialog and returns false. Example: "12345" fails the length rule, while a
     * six-character password containing a CJK character fails the format rule.
     */
    private boolean checkPayPassword() {
        boolean flag = true;
        String tip = "";

        payPassword = pwdEdit.getText().toString();

        // flag is always true at this point; each later block runs only while no earlier rule
        // failed, so at most one message is shown.
        if (flag) {
            if (StringUtil.isEmpty(payPassword)) {
                tip = "请输入支付密码!";
                flag = false;
            } else if (payPassword.length() < 6) {
                tip = "支付密码不能小于6位!";
                flag = false;
            }
        }

        if (flag) {
            char[] repwds = payPassword.toCharArray();
            for (char ch : repwds) {
                if (ch > 255) {
                    tip = "支付密码格式错误!";
                    flag = false;
                    break;
                }
            }
        }

        if (!flag) {
            showMessageDialog(tip);
        }

        return flag;
    }

    /**
     * Formats the string resource with bill as its argument, then colors the first occurrence of
     * bill in the result. bill must appear in the formatted text: otherwise indexOf gives -1 and
     * setSpan rejects the negative start.
     */
    private Spannable buildHighlightText(int id, String bill) {
        String str = getResources().getString(id, bill);
        int start = str.indexOf(bill);
        Spannable rateSp = new SpannableString(str);
        rateSp.setSpan(new ForegroundColorSpan(0xfffdae13), start, start + bill.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return rateSp;
    }

    /**
     * Two-step payment: ApiRequests.pay first creates an order for chargeAmount, and its order
     * number is then sent with the password to payWithBalance with mode value 1. The loading
     * indicator stays up across both requests and is dismissed by whichever callback ends the
     * chain.
     */
    private void payWithEcoin() {
        showLoading("支付请求中...");
        // Validation runs after showLoading, so a rejected password must take the indicator down
        // again here.
        if (!checkPayPassword()) {
            dismissLoading();
        } else {
            ApiRequests.pay(this, AccountManager.getLogin(this).getUserId(), AccountManager.getLogin(this).getSessionId(), PayType.epay, ChargeType.useecoin, chargeAmount + "E币",
                    AccountManager.getServerId(), String.valueOf(chargeAmount), String.valueOf(chargeAmount), "", "", customInfo, voucherCid,
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(final BaseResponse2 response) {
                            if (response instanceof ResponsePay) {
                                final ResponsePay pay = (ResponsePay) response;

                                // The second request starts only after the first succeeds, because
                                // it needs the order number from the ResponsePay reply.
                                ApiRequests.payWithBalance(EpayInputPayPwdActivity.this, AccountManager.getLogin(EpayInputPayPwdActivity.this).getUserId(),
                                        AccountManager.getLogin(EpayInputPayPwdActivity.this).getSessionId(), 1, pay.getOrdernum(), payPassword, voucherCid,
                                        new ResponseCallback() {

                                            @Override
                                            public void onSuccess(BaseResponse2 response) {
                                                dismissLoading();
                                                final ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // Both balance fields from the reply are copied into
                                                        // the stored login and saved, so later reads of
                                                        // AccountManager.getLogin see the new values.
                                                        ResponseLogin wePlayLogin = AccountManager.getLogin(EpayInputPayPwdActivity.this);
                                                        wePlayLogin.setBalance(ecoinPay.getBalance());
                                                        wePlayLogin.setVBalance(ecoinPay.getVBalance());

                                                        AccountManager.saveLogin(EpayInputPayPwdActivity.this, wePlayLogin);
                                                        // With a voucher (any id other than "0") the flow
                                                        // goes to PayDoneActivity without extras; otherwise
                                                        // EpayPayDoneActivity gets the charge and new
                                                        // balance as strings under the keys it reads.
                                                        if (!voucherCid.equals("0")) {
                                                            startActivity(new Intent(EpayInputPayPwdActivity.this, PayDoneActivity.class));
                                                        } else {
                                                            Bundle extras = new Bundle();

                                                            extras.putString(EpayPayDoneActivity.EXTRA_CHARGE, chargeAmount + "");
                                                            extras.putString(EpayPayDoneActivity.EXTRA_BALANCE, ecoinPay.getBalance());

                                                            Intent startIntent = new Intent(EpayInputPayPwdActivity.this, EpayPayDoneActivity.class);
                                                            startIntent.putExtras(extras);
                                                            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            startActivity(startIntent);
                                                        }

                                                        finish();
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

                        // A failed first step shows the server message when present, otherwise a
                        // message resource that ErrorCodes maps from the error code.
                        @Override
                        public void onFail(int errorCode, String msg) {
                            dismissLoading();
                            if (!StringUtil.isEmpty(msg)) {
                                showMessageDialog(msg);
                            } else {
                                showMessageDialog(getString(ErrorCodes.getMessageResId(errorCode)).toString());
                            }
                        }
                    });
        }
    }

    /**
     * Single-step payment: payWithBalance is sent with mode 0 and an empty order number, without
     * creating an order in this method. On success only the main balance is written to the stored
     * login, and control moves to EpayCenterActivity with needEcoin as the charge, the global game
     * bill, the custom info and the voucher id.
     */
    private void payDirect() {

        showLoading("支付请求中...");
        if (!checkPayPassword()) {
            dismissLoading();
        } else {
            ApiRequests.payWithBalance(this, AccountManager.getLogin(this).getUserId(), AccountManager.getLogin(this).getSessionId(), 0, "", payPassword, voucherCid,
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(BaseResponse2 response) {
                            dismissLoading();
                            final ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ResponseLogin wePlayLogin = AccountManager.getLogin(EpayInputPayPwdActivity.this);
                                    wePlayLogin.setBalance(ecoinPay.getBalance());
                                    // Saved before the next activity starts, so it reads the
                                    // updated balance.
                                    AccountManager.saveLogin(EpayInputPayPwdActivity.this, wePlayLogin);

                                    Bundle extras = new Bundle();

                                    extras.putInt("charge", needEcoin);
                                    extras.putInt("gamebill", GlobalConfig.gameBill);
                                    extras.putString("custom_info", customInfo);
                                    extras.putString(EXTRA_VOUCHER_CID, voucherCid);

                                    Intent startIntent = new Intent(EpayInputPayPwdActivity.this, EpayCenterActivity.class);
                                    startIntent.putExtras(extras);
                                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(startIntent);

                                    finish();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press, not key repeat, shows the same confirmation as the title-bar
        // button; the event is consumed, and other keys get default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            showConfirmDialog("确认退出支付", "交易未完成，是否结束支付？", "确认退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (CwPlatform.getInstance().getPayResultListener() != null) {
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
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the keyboard before default handling.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
