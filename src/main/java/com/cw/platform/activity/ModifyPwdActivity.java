package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.RecordAdapter;
import com.cw.platform.adapter.RecordAdapter2;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.CountdownTask;
import com.cw.platform.model.PayPwdState;
import com.cw.platform.model.PayRecord;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.response2.ResponseValidateCodeV2;
import com.cw.platform.response2.ResponseValidateCodeV2.ExtendedValidateCodeType;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.FileAccountStore;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.List;

public class ModifyPwdActivity extends BaseDialogActivity implements View.OnClickListener {
    protected static final String TAG = PayCenterActivity.class.getSimpleName();

    public static final String      ACTIVE_EXTRA_KEY      = "intent_active";
    private TextView                titleTv;
    private Button                  rightBtn;
    private Button                  leftBtn;
    private TextView                websiteTv;
    private TextView                serviceTipTv;
    private TextView                servicePhoneTv;
    private LinearLayout            tabOneLayout;
    private LinearLayout            tabTwoLayout;
    private TextView                tabOneTv;
    private TextView                tabTwoTv;
    private String                  servicePhone;

    // 密码修改
    private EditText                loginOldPwdEt;
    private EditText                loginNewPwdEt;
    private EditText                loginRepeatPwdEt;
    private String                  loginOldPwd;
    private String                  loginNewPwd;
    private String                  loginRepeatPwd;
    private Button                  loginSubmitBtn;
    private TextView                loginErrorTv;
    // 支付密码
    // 页面
    private ScrollView              loginPwdPanel;
    private ScrollView              payPwdOpenPanel;
    private ScrollView              payPwdOpeningPanel;
    private ScrollView              payPwdClosePanel;
    private ScrollView              payPwdClosingPanel;
    private ScrollView              currentPanel;
    // 密码开启或关闭
    private TextView                payPwdTipTv;
    private TextView                closePayTipTv;
    private Button                  openPayBtn;
    private Button                  closePayBtn;
    // 绑定手机并开启
    private TextView                openingTipTv;
    private TextView                openingBindTv;
    private TextView                openingErrorTv;
    private Button                  openingGetCodeBtn;
    private Button                  openingSubmitBtn;
    private String                  openingPhoneCode;
    private EditText                openingPhoneCodeEt;
    private EditText                openingPwdEt;
    private EditText                openingRepeatPwdEt;
    private String                  openingPwd;
    private String                  openingRepeatPwd;
    // 修改支付密码
    private TextView                closeErrorTv;
    private TextView                forgetPayPwdTv;
    private Button                  changePayPwdBtn;
    private EditText                changeOldPayPwdEt;
    private EditText                changeNewPayPwdEt;
    private EditText                changeRepeatPayPwdEt;
    private String                  changeOldPayPwd;
    private String                  changeNewPayPwd;
    private String                  changeRepeatPayPwd;
    // 手机验证和关闭支付密码
    private TextView                closingTipTv;
    private TextView                closingBindTv;
    private TextView                closingErrorTv;
    private Button                  closingGetCodeBtn;
    private Button                  closingSubmitBtn;
    private String                  closingPhoneCode;
    private String                  closingPwd;
    private EditText                closingPhoneCodeEt;
    private EditText                closingPwdEt;
    private boolean                 phoneBound;
    private Boolean                 payPwdEnabled;
    private PayPwdState             payPwdState;
    // 总设置框
    private RelativeLayout          rootLayout;
    // 内容区域
    private LinearLayout            contentLayout;

    // 布局
    private GridView                gridViewA;
    private GridView                gridViewB;

    // 分页List
    private List<PayRecord> pageListA;
    private List<PayRecord> pageListB;
    private List<PayRecord> pageListC;
    private List<PayRecord> pageListD;
    // 消费记录
    private RecordAdapter           listAdapter;
    private RecordAdapter2          gridAdapter;

    private static CountdownTask    countdownTask;
    private static Thread           countdownThread;
    private static final int        countdownMsg          = 0x0080;

    private int                     countdownSeconds      = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootLayout = (RelativeLayout) LayoutInflater.from(ModifyPwdActivity.this).inflate(
            LayoutIds.layoutLayoutPaltfromPwd, null, false);
        setContentView(rootLayout);
        initViews();
        loadPayPwdState();
        bindListeners();
    }

    // 初始化
    protected void initViews() {

        // 标题
        LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.idCwActivityQueryTitleLayout);
        TitleBar2 barView = new TitleBar2(this);
        barView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtil.dip2px(this, 50.0F)));
        titleLayout.addView(barView);
        servicePhone = AccountManager.getConfig(this).getServicePhone();
        if (StringUtil.isEmpty(servicePhone)) {
            servicePhone = "000-00000000";
        }
        SpannableString ss = new SpannableString(servicePhone);
        ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xffc7e8fe), 0, servicePhone.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv = barView.getTitleTv();
        leftBtn = barView.getLeftBtn();
        rightBtn = barView.getRightBtn();
        titleTv.setText("密码修改");
        leftBtn.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.INVISIBLE);

        websiteTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeWebTv);
        servicePhoneTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeTelTv);
        tabOneLayout = (LinearLayout) rootLayout.findViewById(ViewIds.idCwModifyLoginPwdLayout);
        tabTwoLayout = (LinearLayout) rootLayout.findViewById(ViewIds.idCwModifyPayPwdLayout);
        serviceTipTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeInfoTv);
        websiteTv.setText("官网地址：www.platform.example");
        serviceTipTv.setText("客服电话：");
        servicePhoneTv.setText(ss);
        tabOneLayout.setBackgroundResource(DrawableIds.drawableCwPaySelType);
        tabTwoLayout.setBackgroundResource(DrawableIds.drawableCwPayTypeBg);
        tabOneTv = (TextView) rootLayout.findViewById(ViewIds.idCwModifyLoginPwdTipTv);
        tabTwoTv = (TextView) rootLayout.findViewById(ViewIds.idCwModifyPayPwdTipTv);
        tabOneTv.setTextColor(Color.WHITE);
        tabTwoTv.setTextColor(Color.WHITE);
        contentLayout = (LinearLayout) findViewById(ViewIds.idCwPayLoadTypeLayout);
        // 登录密码修改
        loginPwdPanel = (ScrollView) LayoutInflater.from(ModifyPwdActivity.this).inflate(
            LayoutIds.layoutLayoutChangePwd, null, false);
        LayoutParams loginPwdLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        loginPwdPanel.setLayoutParams(loginPwdLayoutParams);
        // 把登录密码修改插入进去
        contentLayout.addView(loginPwdPanel);

        loginOldPwdEt = (EditText) loginPwdPanel.findViewById(ViewIds.idCwLayoutChangePwdOldpwdEt);
        loginNewPwdEt = (EditText) loginPwdPanel.findViewById(ViewIds.idCwLayoutChangePwdNewEt);
        loginRepeatPwdEt = (EditText) loginPwdPanel.findViewById(ViewIds.idCwLayoutChangePwdRenewEt);
        loginErrorTv = (TextView) loginPwdPanel.findViewById(ViewIds.idCwLayoutChangePwdErrorTipTv);
        loginErrorTv.setVisibility(View.INVISIBLE);
        loginSubmitBtn = (Button) loginPwdPanel.findViewById(ViewIds.idCwLayoutChangePwdSubmitBtn);

        // payPwdOpenPanel支付密码开启
        payPwdOpenPanel = (ScrollView) LayoutInflater.from(ModifyPwdActivity.this).inflate(
            LayoutIds.layoutLayoutPayPwdOpen, null, false);
        LayoutParams payPwdLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        payPwdOpenPanel.setLayoutParams(payPwdLayoutParams);
        payPwdTipTv = (TextView) payPwdOpenPanel.findViewById(ViewIds.idCwLayoutPayPwdOpenStatusTv);
        openPayBtn = (Button) payPwdOpenPanel.findViewById(ViewIds.idCwLayoutPayPwdOpenBtn);
        String tip = getResources().getString(StringIds.stringCwPaypwdOpenStatusTip);
        SpannableString payPwdOpenStatusTip = new SpannableString(tip);
        payPwdOpenStatusTip.setSpan(new ForegroundColorSpan(0xfff46755),
            payPwdOpenStatusTip.length() - 3, payPwdOpenStatusTip.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payPwdTipTv.setText(payPwdOpenStatusTip);

        // 绑定手机并开启
        payPwdOpeningPanel = (ScrollView) LayoutInflater.from(ModifyPwdActivity.this).inflate(
            LayoutIds.layoutLayoutPayPwdOpening, null, false);
        LayoutParams payPwdOpeningStatusLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        payPwdOpeningPanel.setLayoutParams(payPwdOpeningStatusLayoutParams);
        openingTipTv = (TextView) payPwdOpeningPanel.findViewById(ViewIds.idCwLayoutPayPwdOpeningStatusTv);
        openingBindTv = (TextView) payPwdOpeningPanel.findViewById(ViewIds.idCwLayoutPayPwdOpeningBindInfoTv);
        openingErrorTv = (TextView) payPwdOpeningPanel.findViewById(ViewIds.idCwLayoutPayPwdOpeningErrorTipTv);
        openingErrorTv.setVisibility(View.GONE);
        openingGetCodeBtn = (Button) payPwdOpeningPanel.findViewById(ViewIds.idCwLayoutPayPwdOpeningGetcodeBtn);
        openingPhoneCodeEt = (EditText) payPwdOpeningPanel.findViewById(ViewIds.idCwLayoutPayPwdOpeningCodeEt);
        openingPwdEt = (EditText) payPwdOpeningPanel.findViewById(ViewIds.idCwLayoutPayPwdOpeningInputPwdEt);
        openingRepeatPwdEt = (EditText) payPwdOpeningPanel
            .findViewById(ViewIds.idCwLayoutPayPwdOpeningReinputPwdEt);
        openingSubmitBtn = (Button) payPwdOpeningPanel.findViewById(ViewIds.idCwLayoutPayPwdOpeningSumbitBtn);

        // 开启支付密码状态
        String openingTip = getResources().getString(StringIds.stringCwPaypwdOpeningStatusTip);
        SpannableString payPwdOpeningStatusTip = new SpannableString(openingTip);
        payPwdOpeningStatusTip.setSpan(new ForegroundColorSpan(0xff959395),
            payPwdOpeningStatusTip.length() - 3, payPwdOpeningStatusTip.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        openingTipTv.setText(payPwdOpeningStatusTip);

        // 开启支付密码绑定
        String bindInfo = "";
        if (!StringUtil.isEmpty(AccountManager.getLogin(this).getPhone())) {
            bindInfo = getResources().getString(StringIds.stringCwPaypwdOpeningStatusBindTip,
                StringUtil.maskMiddle(AccountManager.getLogin(this).getPhone(), 4, 4));
        }

        openingBindTv.setText(bindInfo);

        // ------------支付密码关闭状态

        // 关闭密码页面
        payPwdClosePanel = (ScrollView) LayoutInflater.from(ModifyPwdActivity.this).inflate(
            LayoutIds.layoutLayoutPayPwdClose, null, false);
        LayoutParams payPwdCloseStatusLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        payPwdClosePanel.setLayoutParams(payPwdCloseStatusLayoutParams);
        closePayTipTv = (TextView) payPwdClosePanel.findViewById(ViewIds.idCwLayoutPayPwdCloseStatusTv);
        closePayBtn = (Button) payPwdClosePanel.findViewById(ViewIds.idCwLayoutPayPwdCloseBtn);
        String closeTip = getResources().getString(StringIds.stringCwPaypwdCloseStatusTip);
        SpannableString payPwdCloseStatusTip = new SpannableString(closeTip);
        payPwdCloseStatusTip.setSpan(new ForegroundColorSpan(0xfff46755),
            payPwdCloseStatusTip.length() - 3, payPwdCloseStatusTip.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        closePayTipTv.setText(payPwdCloseStatusTip);
        closeErrorTv = (TextView) payPwdClosePanel.findViewById(ViewIds.idCwLayoutPayPwdCloseErrorTipTv);
        closeErrorTv.setVisibility(View.GONE);
        forgetPayPwdTv = (TextView) payPwdClosePanel.findViewById(ViewIds.idCwLayoutPayPwdCloseStatusFindTv);
        SpannableString findTv = new SpannableString(
            getResources().getString(StringIds.stringCwPaypwdOpenStatusFindTip));
        findTv.setSpan(new UnderlineSpan(), 0, findTv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        findTv.setSpan(new ForegroundColorSpan(0xffa0d7ff), 0, findTv.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPayPwdTv.setText(findTv);
        changeOldPayPwdEt = (EditText) payPwdClosePanel.findViewById(ViewIds.idCwLayoutPayPwdCloseStatusOldPwdEt);
        changeNewPayPwdEt = (EditText) payPwdClosePanel.findViewById(ViewIds.idCwLayoutPayPwdCloseStatusNewPwdEt);
        changeRepeatPayPwdEt = (EditText) payPwdClosePanel
            .findViewById(ViewIds.idCwLayoutPayPwdCloseStatusRenewPwdEt);
        changePayPwdBtn = (Button) payPwdClosePanel.findViewById(ViewIds.idCwLayoutPayPwdCloseStatusCloseBtn);
        payPwdClosingPanel = (ScrollView) LayoutInflater.from(ModifyPwdActivity.this).inflate(
            LayoutIds.layoutLayoutPayPwdClosing, null, false);
        LayoutParams payPwdClosingStatusLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        payPwdClosingPanel.setLayoutParams(payPwdClosingStatusLayoutParams);
        closingTipTv = (TextView) payPwdClosingPanel.findViewById(ViewIds.idCwLayoutPayPwdClosingStatusTv);
        closingBindTv = (TextView) payPwdClosingPanel.findViewById(ViewIds.idCwLayoutPayPwdClosingBindInfoTv);
        closingErrorTv = (TextView) payPwdClosingPanel.findViewById(ViewIds.idCwLayoutPayPwdClosingErrorTipTv);
        closingErrorTv.setVisibility(View.GONE);
        closingGetCodeBtn = (Button) payPwdClosingPanel.findViewById(ViewIds.idCwLayoutPayPwdClosingGetcodeBtn);
        closingPhoneCodeEt = (EditText) payPwdClosingPanel.findViewById(ViewIds.idCwLayoutPayPwdClosingCodeEt);
        closingPwdEt = (EditText) payPwdClosingPanel.findViewById(ViewIds.idCwLayoutPayPwdClosingInputPwdEt);
        closingSubmitBtn = (Button) payPwdClosingPanel.findViewById(ViewIds.idCwLayoutPayPwdClosingSumbitBtn);
        String closingTip = getResources().getString(StringIds.stringCwPaypwdClosingStatusTip);
        SpannableString payPwdclosingStatusTip = new SpannableString(closingTip);
        payPwdclosingStatusTip.setSpan(new ForegroundColorSpan(0xff959395),
            payPwdclosingStatusTip.length() - 3, payPwdclosingStatusTip.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        closingTipTv.setText(payPwdclosingStatusTip);

        // 关闭支付密码的手机绑定信息
        String closingBindInfo = "";
        if (!StringUtil.isEmpty(AccountManager.getLogin(this).getPhone())) {
            closingBindInfo = getResources().getString(StringIds.stringCwPaypwdOpeningStatusBindTip,
                StringUtil.maskMiddle(AccountManager.getLogin(this).getPhone(), 4, 4));
        }

        closingBindTv.setText(closingBindInfo);
    }

    private void loadPayPwdState() {
        payPwdEnabled = AccountManager.getLogin(this).isPayPwdFlag();
        if (payPwdEnabled) {
            payPwdState = PayPwdState.close;
            if ((null != countdownThread) && countdownThread.isAlive()) {
                closingGetCodeBtn.setClickable(false);
                closingGetCodeBtn.setBackgroundResource(DrawableIds.drawableCwPayPwdCloseBtnNor);
                closingGetCodeBtn.setTextColor(0xffcecece);
                countdownTask.setHandler(closingCountdownHandler);
            }
        } else {
            payPwdState = PayPwdState.open;
            if ((null != countdownThread) && countdownThread.isAlive()) {
                openingGetCodeBtn.setClickable(false);
                openingGetCodeBtn.setBackgroundResource(DrawableIds.drawableCwGreyBg);
                openingGetCodeBtn.setTextColor(0xffcecece);
                countdownTask.setHandler(handler);
            }
        }
        phoneBound = AccountManager.getLogin(this).isBandPhoneFlag();
    }

    // 绑定监听
    private void bindListeners() {
        servicePhoneTv.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);

        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        // 修改登录密码监听
        loginSubmitBtn.setOnClickListener(this);
        // 开启支付密码
        openPayBtn.setOnClickListener(this);
        // 手机绑定开启支付密码
        openingSubmitBtn.setOnClickListener(this);
        openingGetCodeBtn.setOnClickListener(this);
        closePayBtn.setOnClickListener(this);
        // 关闭支付密码
        forgetPayPwdTv.setOnClickListener(this);
        changePayPwdBtn.setOnClickListener(this);
        // 手机绑定关闭支付密码
        closingGetCodeBtn.setOnClickListener(this);
        closingSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        hideKeyboard();
        {
            if (v.equals(leftBtn)) {
                finish();
            } else if (v.equals(rightBtn)) {
                ActivityStack.finishAll();
                finish();

            } else if (v.equals(servicePhoneTv)) {
                if ((DeviceUtil.hasSimCard(this))) {
                    Uri uri = Uri.parse("tel:" + servicePhone);
                    Intent so = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(so);
                } else {
                    showToast("请插入SIM卡!");
                }
            } else if (v.equals(tabOneLayout)) {
                resetTabs();
                loginErrorTv.setVisibility(View.INVISIBLE);
                tabOneLayout.setBackgroundResource(DrawableIds.drawableCwPaySelType);
                tabTwoLayout.setBackgroundResource(DrawableIds.drawableCwPayTypeBg);
                contentLayout.removeAllViews();
                contentLayout.addView(loginPwdPanel);

            } else if (v.equals(loginSubmitBtn)) {

                submitLoginPwd();

            } else if (v.equals(tabTwoLayout)) {

                switch (payPwdState) {
                    case open:
                        currentPanel = payPwdOpenPanel;
                        break;
                    case opening:
                        currentPanel = payPwdOpeningPanel;
                        break;
                    case close:
                        currentPanel = payPwdClosePanel;
                        break;

                    case closing:
                        currentPanel = payPwdClosingPanel;
                        break;

                    default:
                        currentPanel = payPwdOpenPanel;
                        break;

                }
                resetTabs();
                tabOneLayout.setBackgroundResource(DrawableIds.drawableCwPayTypeBg);
                tabTwoLayout.setBackgroundResource(DrawableIds.drawableCwPaySelType);
                contentLayout.removeAllViews();
                contentLayout.addView(currentPanel);

            } else if (v.equals(openPayBtn)) {
                if (phoneBound) {
                    payPwdState = PayPwdState.opening;
                    contentLayout.removeAllViews();
                    contentLayout.addView(payPwdOpeningPanel);
                } else {

                    showMessageDialog("请您先绑定安全手机再开启支付密码!", "确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            startActivity(new Intent(ModifyPwdActivity.this, PlBindPhoneActivity.class));
                            finish();
                        }
                    });
                }
            } else if (v.equals(openingGetCodeBtn)) {
                sendPayPwdCode(openingGetCodeBtn, openingErrorTv, handler);
            } else if (v.equals(openingSubmitBtn)) {
                // 开启支付密码
                submitOpenPayPwd();
            } else if (v.equals(forgetPayPwdTv)) {
                closeErrorTv.setVisibility(View.GONE);
                startActivity(new Intent(this, FindPayPwdActivity.class));
            } else if (v.equals(changePayPwdBtn)) {
                submitChangePayPwd();
            } else if (v.equals(closePayBtn)) {
                payPwdState = PayPwdState.closing;
                contentLayout.removeAllViews();
                contentLayout.addView(payPwdClosingPanel);
            } else if (v.equals(closingSubmitBtn)) {
                // 执行确定
                submitClosePayPwd();
            } else if (v.equals(closingGetCodeBtn)) {
                sendPayPwdCode(closingGetCodeBtn, closingErrorTv, closingCountdownHandler);
            }
        }
    }

    private void resetTabs() {
        tabOneTv.setTextColor(Color.WHITE);
        tabTwoTv.setTextColor(Color.WHITE);
        tabOneLayout.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
        tabTwoLayout.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
    }

    private boolean validateLoginPwd() {

        boolean flag = true;
        String tip = "";
        String pwd = SettingsStore.getInstance(this).getString("password", "");
        loginOldPwd = loginOldPwdEt.getText().toString();
        loginNewPwd = loginNewPwdEt.getText().toString();
        loginRepeatPwd = loginRepeatPwdEt.getText().toString();

        if (StringUtil.isEmpty(loginOldPwd)) {
            tip = "请输入旧密码";
            flag = false;
        } else if (loginOldPwd.length() < 6) {
            tip = "旧密码不能小于6位";
            flag = false;
        } else if (StringUtil.isEmpty(loginNewPwd)) {
            tip = "请输入新密码";
            flag = false;
        } else if (loginNewPwd.length() < 6) {
            tip = "新密码不能小于6位";
            flag = false;
        } else if (StringUtil.isEmpty(loginRepeatPwd)) {
            tip = "请重复输入新密码";
            flag = false;
        } else if (!loginOldPwd.equals(pwd)) {
            tip = "原始密码错误";
            flag = false;
        } else if (!loginNewPwd.equals(loginRepeatPwd)) {
            tip = "重复密码不一致";
            flag = false;
        }

        if (flag) {
            // 验证中文
            char[] pwds = loginOldPwd.toCharArray();
            for (char c : pwds) {
                if (c > 255) {
                    tip = "旧密码格式错误";
                    flag = false;
                    break;
                }
            }
        }
        if (flag) {
            // 验证中文
            char[] repwds = loginRepeatPwd.toCharArray();
            for (char c : repwds) {
                if (c > 255) {
                    tip = "新密码格式错误";
                    flag = false;
                    break;
                }
            }
        }
        if (flag) {
            if (loginOldPwd.equals(loginNewPwd)) {
                tip = "新密码不能与旧密码相同";
                flag = false;
            }
        }
        if (!flag) {
            loginErrorTv.setVisibility(View.VISIBLE);
            loginErrorTv.setText(tip);
        }
        return flag;
    }

    private void submitLoginPwd() {
        showLoading(null);
        if (!validateLoginPwd()) {
            dismissLoading();
        } else {
            loginErrorTv.setVisibility(View.INVISIBLE);
            final ResponseLogin wePlayLogin = AccountManager.getLogin(this);
            ApiRequests.changePassword(this, String.valueOf(wePlayLogin.getUserId()), wePlayLogin.getSessionId(),
                wePlayLogin.getUsername(), loginOldPwd, loginNewPwd, new ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse2 response) {

                        dismissLoading();

                        ModifyPwdActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // 更新本地密码
                                SettingsStore.getInstance(ModifyPwdActivity.this).saveString(
                                    "password", loginNewPwd);
                                FileAccountStore fileService = new FileAccountStore(ModifyPwdActivity.this);
                                fileService.deleteAccount(
                                    SettingsStore.getInstance(ModifyPwdActivity.this).getString("username", ""),
                                    loginOldPwd);

                                Bundle extras = new Bundle();
                                extras.putString(ACTIVE_EXTRA_KEY, "changePwdDone");
                                Intent startIntent = new Intent(ModifyPwdActivity.this, ChangePwdDoneActivity.class);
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
                        String tip;
                        if (StringUtil.isEmpty(msg)) {
                            tip = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
                        } else {
                            tip = msg;
                        }
                        showMessageDialog(tip);

                    }
                });
        }
    }

    private void sendPayPwdCode(final Button getCodeBtn, TextView errorTv, final Handler handler) {
        showLoading(null);
        getCodeBtn.setClickable(false);
        errorTv.setVisibility(View.GONE);
        ExtendedValidateCodeType type = ExtendedValidateCodeType.payPwdFlag;

        ApiRequests.requestPhoneCode(this, AccountManager.getLogin(this).getUserId(),
            AccountManager.getLogin(this).getSessionId(), AccountManager.getLogin(this).getUsername(),
            AccountManager.getLogin(this).getPhone(), type,
            new ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse2 response) {
                    dismissLoading();

                    if (response instanceof ResponseValidateCodeV2) {
                        ResponseValidateCodeV2 phoneCode = (ResponseValidateCodeV2) response;
                        SettingsStore.getInstance(ModifyPwdActivity.this).saveString(
                            "phone_paypwd_code", phoneCode.getValidateCode());

                        showMessageDialog(
                            getResources().getString(StringIds.stringCwBindPhoneGetCodeSuccess,
                                StringUtil.maskMiddle(AccountManager.getLogin(ModifyPwdActivity.this).getPhone(), 4, 4))
                                .toString());
                        countdownTask = new CountdownTask(handler, 60, countdownMsg);
                        countdownThread = new Thread(countdownTask);
                        countdownThread.start();

                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    dismissLoading();
                    getCodeBtn.setClickable(true);
                    if (ErrorCodes.ERROR_PHONE_CORRECT_UNBIND != errorCode) {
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

    private boolean validateOpenPayPwd() {

        boolean flag = true;
        String tip = "";
        openingPhoneCode = openingPhoneCodeEt.getText().toString();
        openingPwd = openingPwdEt.getText().toString();
        openingRepeatPwd = openingRepeatPwdEt.getText().toString();
        if (StringUtil.isEmpty(openingPhoneCode)) {
            tip = getResources().getString(StringIds.stringCwTipInputSecurityCode);
            flag = false;
        } else {
            String localCode = SettingsStore.getInstance(this).getString("phone_paypwd_code", "");
            if (!localCode.equals(openingPhoneCode)) {
                tip = getResources().getString(StringIds.stringCwTipInputSecurityCodeError);
                flag = false;
            }
        }
        if (flag) {
            if (StringUtil.isEmpty(openingPwd)) {
                tip = "请输入支付密码";
                flag = false;
            } else if (openingPwd.length() < 6) {
                tip = "新支付密码不能小于6位";
                flag = false;
            } else if (StringUtil.isEmpty(openingRepeatPwd)) {
                tip = "请重复输入支付密码";
                flag = false;
            } else if (!openingPwd.equals(openingRepeatPwd)) {
                tip = "重复密码不一致";
                flag = false;
            }
        }
        if (flag) {
            // 验证中文
            char[] repwds = openingPwd.toCharArray();
            for (char c : repwds) {
                if (c > 255) {
                    tip = "新密码格式错误";
                    flag = false;
                    break;
                }
            }
        }
        if (!flag) {
            openingErrorTv.setVisibility(View.VISIBLE);
            openingErrorTv.setText(tip);
        }
        return flag;
    }

    private void submitOpenPayPwd() {
        openingSubmitBtn.setClickable(false);
        showLoading(null);
        if (!validateOpenPayPwd()) {
            dismissLoading();
            openingSubmitBtn.setClickable(true);
        } else {
            openingErrorTv.setVisibility(View.INVISIBLE);
            int type = 1;
            ApiRequests.bindMobile(this, AccountManager.getLogin(this).getUserId(),
                AccountManager.getLogin(this).getSessionId(), AccountManager.getLogin(this).getPhone(),
                openingPhoneCode, openingPwd, type,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse2 response) {

                        dismissLoading();

                        // 更新本地实体类
                        final ResponseLogin wePlayLogin = AccountManager.getLogin(ModifyPwdActivity.this);

                        payPwdEnabled = !payPwdEnabled;
                        wePlayLogin.setPayPwdFlag(payPwdEnabled);
                        AccountManager.saveLogin(ModifyPwdActivity.this, wePlayLogin);
                        SettingsStore.getInstance(ModifyPwdActivity.this).saveString(
                            "paypassword", openingPwd);

                        if ((null != countdownThread) && countdownThread.isAlive()) {
                            countdownThread = null;
                        }
                        Bundle extras = new Bundle();
                        extras.putString(ACTIVE_EXTRA_KEY, "openingPayPwdDone");
                        Intent startIntent = new Intent(ModifyPwdActivity.this, ChangePwdDoneActivity.class);
                        startIntent.putExtras(extras);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startIntent);
                        finish();

                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissLoading();
                        String tip;
                        if (StringUtil.isEmpty(msg)) {
                            tip = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
                        } else {
                            tip = msg;
                        }
                        showMessageDialog(tip);
                        openingSubmitBtn.setClickable(true);
                    }
                });
        }
    }

    private boolean validateChangePayPwd() {

        boolean flag = true;
        String tip = "";
        String pwd = SettingsStore.getInstance(this).getString("paypassword", "");
        changeOldPayPwd = changeOldPayPwdEt.getText().toString();
        changeNewPayPwd = changeNewPayPwdEt.getText().toString();
        changeRepeatPayPwd = changeRepeatPayPwdEt.getText().toString();
        if (StringUtil.isEmpty(changeOldPayPwd)) {
            tip = "请输入旧密码";
            flag = false;
        } else if (changeOldPayPwd.length() < 6) {
            tip = "旧密码不能小于6位";
            flag = false;
        } else if (StringUtil.isEmpty(changeNewPayPwd)) {
            tip = "请输入新密码";
            flag = false;
        } else if (changeNewPayPwd.length() < 6) {
            tip = "新密码不能小于6位";
            flag = false;
        } else if (StringUtil.isEmpty(changeRepeatPayPwd)) {
            tip = "请重复输入新密码";
            flag = false;
        } else if (!changeOldPayPwd.equals(pwd)) {
            tip = "原始密码错误";
            flag = false;
        } else if (!changeNewPayPwd.equals(changeRepeatPayPwd)) {
            tip = "重复密码不一致";
            flag = false;
        }

        if (flag) {
            // 验证中文
            char[] pwds = changeOldPayPwd.toCharArray();
            for (char c : pwds) {
                if (c > 255) {
                    tip = "旧密码格式错误";
                    flag = false;
                    break;
                }
            }
        }
        if (flag) {
            // 验证中文
            char[] repwds = changeRepeatPayPwd.toCharArray();
            for (char c : repwds) {
                if (c > 255) {
                    tip = "新密码格式错误";
                    flag = false;
                    break;
                }
            }
        }
        if (flag) {
            if (changeOldPayPwd.equals(changeNewPayPwd)) {
                tip = "新密码不能与旧密码相同";
                flag = false;
            }
        }
        if (!flag) {
            closeErrorTv.setVisibility(View.VISIBLE);
            closeErrorTv.setText(tip);
        }
        return flag;
    }

    private void submitChangePayPwd() {
        changePayPwdBtn.setClickable(false);
        showLoading(null);
        if (!validateChangePayPwd()) {
            dismissLoading();
            changePayPwdBtn.setClickable(true);
        } else {
            closeErrorTv.setVisibility(View.GONE);

            ApiRequests.changePasswordByOld(this, AccountManager.getLogin(this).getUserId(),
                AccountManager.getLogin(this).getSessionId(),
                changeOldPayPwd, changeRepeatPayPwd, new ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        SettingsStore.getInstance(ModifyPwdActivity.this).saveString(
                            "paypassword", changeNewPayPwd);

                        Bundle extras = new Bundle();
                        extras.putString(ACTIVE_EXTRA_KEY, "changePayPwdDone");
                        Intent startIntent = new Intent(ModifyPwdActivity.this, ChangePwdDoneActivity.class);
                        startIntent.putExtras(extras);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startIntent);
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissLoading();
                        String tip;
                        if (StringUtil.isEmpty(msg)) {
                            tip = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
                        } else {
                            tip = msg;
                        }
                        showMessageDialog(tip);
                        changePayPwdBtn.setClickable(true);
                    }
                });
        }
    }

    private boolean validateClosePayPwd() {

        boolean flag = true;
        String tip = "";
        SettingsStore.getInstance(this).getString("paypassword", "");
        closingPhoneCode = closingPhoneCodeEt.getText().toString();
        closingPwd = closingPwdEt.getText().toString();
        if (StringUtil.isEmpty(closingPhoneCode)) {
            tip = getResources().getString(StringIds.stringCwTipInputSecurityCode);
            flag = false;
        } else {
            String localCode = SettingsStore.getInstance(this).getString("phone_paypwd_code", "");
            if (!localCode.equals(closingPhoneCode)) {
                tip = getResources().getString(StringIds.stringCwTipInputSecurityCodeError);
                flag = false;
            }
        }
        if (flag) {
            if (StringUtil.isEmpty(closingPwd)) {
                tip = "请输入支付密码";
                flag = false;
            } else if (closingPwd.length() < 6) {
                tip = "支付密码不能小于6位";
                flag = false;
            }
        }
        if (flag) {
            // 验证中文
            char[] repwds = closingPwd.toCharArray();
            for (char c : repwds) {
                if (c > 255) {
                    tip = "支付密码格式错误";
                    flag = false;
                    break;
                }
            }
        }
        if (!flag) {
            closingErrorTv.setVisibility(View.VISIBLE);
            closingErrorTv.setText(tip);
        }
        return flag;
    }

    private void submitClosePayPwd() {
        closingSubmitBtn.setClickable(false);
        showLoading(null);
        if (!validateClosePayPwd()) {
            dismissLoading();
            closingSubmitBtn.setClickable(true);
        } else {
            closingErrorTv.setVisibility(View.INVISIBLE);
            int type = 2;
            ApiRequests.bindMobile(this, AccountManager.getLogin(this).getUserId(),
                AccountManager.getLogin(this).getSessionId(), AccountManager.getLogin(this).getPhone(),
                closingPhoneCode, closingPwd, type,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        dismissLoading();
                        // 更新本地实体类
                        final ResponseLogin wePlayLogin = AccountManager.getLogin(ModifyPwdActivity.this);

                        payPwdEnabled = !payPwdEnabled;
                        wePlayLogin.setPayPwdFlag(payPwdEnabled);
                        AccountManager.saveLogin(ModifyPwdActivity.this, wePlayLogin);
                        SettingsStore.getInstance(ModifyPwdActivity.this).saveString(
                            "paypassword", "");

                        if ((null != countdownThread) && countdownThread.isAlive()) {
                            countdownThread = null;
                        }
                        Bundle extras = new Bundle();
                        extras.putString(ACTIVE_EXTRA_KEY, "closingPayPwdDone");
                        Intent startIntent = new Intent(ModifyPwdActivity.this, ChangePwdDoneActivity.class);
                        startIntent.putExtras(extras);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startIntent);
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissLoading();
                        String tip;
                        if (StringUtil.isEmpty(msg)) {
                            tip = getString(ErrorCodes.getMessageResId(errorCode).intValue()).toString();
                        } else {
                            tip = msg;
                        }
                        showMessageDialog(tip);
                        closingSubmitBtn.setClickable(true);
                    }
                });
        }
    }

    // 开启支付密码handler
    private Handler      handler      = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case countdownMsg:
                    countdownSeconds = msg.arg1;
                    if (countdownSeconds > 0) {
                        openingGetCodeBtn.setClickable(false);
                        openingGetCodeBtn.setBackgroundResource(DrawableIds.drawableCwPayPwdCloseBtnNor);
                        openingGetCodeBtn.setText(getResources().getString(StringIds.stringCwLeftTimeTip,
                            String.valueOf(countdownSeconds)));
                        openingGetCodeBtn.setTextColor(0xffcecece);
                    } else {
                        openingGetCodeBtn.setClickable(true);
                        openingGetCodeBtn.setBackgroundResource(DrawableIds.drawableCwPayPwdOpenBtn);
                        openingGetCodeBtn.setText(getResources().getString(StringIds.stringCwGetCode));
                        openingGetCodeBtn.setTextColor(Color.WHITE);
                    }

                    break;
            }
        }
    };

    // 关闭支付密码handler
    private Handler      closingCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case countdownMsg:
                    countdownSeconds = msg.arg1;
                    if (countdownSeconds > 0) {
                        closingGetCodeBtn.setClickable(false);
                        closingGetCodeBtn.setBackgroundResource(DrawableIds.drawableCwPayPwdCloseBtnNor);
                        closingGetCodeBtn.setText(getResources().getString(StringIds.stringCwLeftTimeTip,
                            String.valueOf(countdownSeconds)));
                        closingGetCodeBtn.setTextColor(0xffcecece);
                    } else {
                        closingGetCodeBtn.setClickable(true);
                        closingGetCodeBtn.setBackgroundResource(DrawableIds.drawableCwPayPwdOpenBtn);
                        closingGetCodeBtn.setText(getResources().getString(StringIds.stringCwGetCode));
                        closingGetCodeBtn.setTextColor(Color.WHITE);
                    }

                    break;
            }
        }
    };

    // 返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getRepeatCount() == 0) {
                finish();
                ret = true;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
