/*
 * Shows the page after a recharge is submitted. It tells the user funds may take a few minutes to
 * arrive and offers a service phone number and website. onCreate inflates the layout and positions
 * the content block by screen height; initViews then fills the title bar and texts, and
 * bindListeners routes clicks to onClick. Confirming, the title bar's right button or back each
 * notify the platform's pay result listener with 106 and close the page. The two buttons first
 * restart two GlobalConfig polling timers that refresh the saved login's balance and V balance.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseEpayBalance;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.RepeatingTimer;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;

/**
 * 充值完成后的等待到账页面
 */
public class PayDoneActivity extends BaseDialogActivity  implements View.OnClickListener{

    protected static final String TAG = PayCenterActivity.class.getSimpleName();

    private Button confirmButton;
    private TextView serviceTelText;//客服电话
    private TextView serviceTelLink;//客服电话

    /**
     * Read from the account config in initViews and replaced by a fixed default when empty; it is
     * used both as the shown text and as the number handed to the dialer.
     */
    private String servicePhone;//客服电话号码

    private  Button rightButton;
    private  Button leftButton;
    private  TextView titleTextView;

    private  TextView arrivalTipView;  //到账提示tv
    private  TextView serviceLabelView;  //客服电话标题
    private  TextView websiteTextView ;  //官网tv

    /**
     * Inflated root; initViews finds its child views through it, so it must be set before
     * initViews runs.
     */
    private RelativeLayout rootLayout;

    private String payTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                ResourceIdLoader.LayoutIds.layoutActivityPayDone, null,
                false);

        setContentView(rootLayout);

        LinearLayout getCodeLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneContentLayout);

        int height = DeviceUtil.getHeight(this);
        // Subtracts 50, 63 and 220 from the screen height and halves the rest; for example a
        // height of 1080 gives (1080 - 333) / 2 = 373.
        int marginTop = (height - 50 - 63 - 220) / 2;
        int maxTop = 250;
        // maxTop stays 250 unless the orientation is portrait, which raises it to 350; so 373
        // becomes 350 in portrait and 250 otherwise.
        if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
            maxTop = 250;
        }else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
            maxTop = 350;
        }
        // Results under 60 jump to 65, so 60 to 64 are kept as computed; a height of 400 gives 33,
        // which becomes 65.
        if (marginTop < 60) {
            marginTop = 65;
        } else if (marginTop > maxTop) {
            marginTop = maxTop;
        }

        Logger.info("", "marginTop ===" + marginTop);
        // -1 is MATCH_PARENT for both sides; only the top margin is set, and these params replace
        // whatever the content layout had.
        RelativeLayout.LayoutParams changePwdLayoutParams = new RelativeLayout.LayoutParams(
                -1, -1);
        changePwdLayoutParams.setMargins(0, marginTop, 0, 0);
        getCodeLayout.setLayoutParams(changePwdLayoutParams);

        // initViews must run before bindListeners, which sets listeners on the views it looks up.
        initViews();
        bindListeners();
    }


    protected void initViews() {
        LinearLayout titleLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneTitleLayout);

        // The title bar is built in code and added to the title layout, 50dp tall after
        // DensityUtil converts it to pixels.
        TitleBar2 barView = new TitleBar2(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 50.0F));
        barView.setLayoutParams(params);

        titleLayout.addView(barView);

        servicePhone = AccountManager.getConfig(this).getServicePhone();
        // Keeps the span ranges and the dial URI valid when the config has no phone.
        if (StringUtil.isEmpty(servicePhone)) {
            servicePhone = "000-00000000";
        }

        // ss underlines and colours the whole number for serviceTelLink beside the label; sTip
        // below does the same in another colour for serviceTelText.
        SpannableString ss = new SpannableString(servicePhone);
        ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xffc7e8fe), 0, servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleTextView = barView.getTitleTv();
        leftButton = barView.getLeftBtn();
        rightButton = barView.getRightBtn();
        titleTextView.setText("充值中心");
        // Only the title and right button show; in onClick the right button behaves like the
        // confirm button.
        leftButton.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        serviceTelText = (TextView) rootLayout
                .findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneTipTv);

        websiteTextView = (TextView) rootLayout
                .findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeWebTv);
        serviceTelLink = (TextView) rootLayout
                .findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeTelTv);

        arrivalTipView = (TextView) rootLayout
                .findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneInfoTv);

        serviceLabelView  = (TextView)rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeInfoTv);

        confirmButton = (Button) rootLayout
                .findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeDoneLeftBtn);

        SpannableString sTip = new SpannableString(servicePhone);
        sTip.setSpan(new UnderlineSpan(), 0, servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sTip.setSpan(new ForegroundColorSpan(0xffffffff), 0, servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        arrivalTipView.setText("若1-5分钟内没到账，请致电客服");

        serviceTelText.setText(sTip);
        websiteTextView.setText("官网地址：www.platform.example");

        serviceLabelView.setText("客服电话：");
        serviceTelLink.setText(ss);

        // Passes a string resource id, so the text comes from the app's resources.
        confirmButton.setText(ResourceIdLoader.StringIds.stringCwSure);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {

        // Both phone views dial the same number; the website text gets no listener and is display
        // only.
        serviceTelText.setOnClickListener(this);
        serviceTelLink.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The whole handler is skipped when ClickUtil.isFastClick returns true, so a quick second
        // tap does nothing.
        if (!ClickUtil.isFastClick()) {
            hideKeyboard();
            // Both timers are restarted before finish(); they live in static GlobalConfig fields,
            // so polling goes on after this page closes, with this activity as their context.
            if (v.equals(rightButton)) {
                startPayQueryTimer();
                startEcoinQueryTimer();

                if (CwPlatform.getInstance().getPayResultListener() != null) {
                    CwPlatform.getInstance().getPayResultListener().callback(106);
                }

                finish();
            } else if (v.equals(serviceTelText) || v.equals(serviceTelLink)) {

                // Dialing is offered only when DeviceUtil reports a SIM card; otherwise a toast
                // asks for one.
                boolean hasSimcard = DeviceUtil.hasSimCard(this);
                if (hasSimcard) {
                    Uri uri = Uri.parse("tel:" + servicePhone);
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent call = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(call);
                } else {
                    showToast("请插入SIM卡!");
                }
            } else if (v.equals(confirmButton)) {
                startPayQueryTimer();
                startEcoinQueryTimer();

                if (CwPlatform.getInstance().getPayResultListener() != null) {
                    CwPlatform.getInstance().getPayResultListener().callback(106);
                }

                finish();
            }


        }
    }

    /**
     * Restarts polling of the mobile-pay balance, stopping once the fetched balance no longer
     * matches the one saved with the login.
     */
    public void startPayQueryTimer() {
        // Stopping and clearing any old timer first leaves only one pay query timer running after
        // repeated calls.
        if (GlobalConfig.payQueryTimer != null) {
            GlobalConfig.payQueryTimer.stop();
            GlobalConfig.payQueryTimer = null;
        }
        GlobalConfig.payQueryFlag = false;
        GlobalConfig.payQueryTimer = new RepeatingTimer() {
            @Override
            public void onTick(RepeatingTimer rTimer) {

                // The user id and session id are read from the saved login again on each tick, so
                // the latest stored session is used.
                ApiRequests.fetchMobileStatus(PayDoneActivity.this, AccountManager.getLogin(PayDoneActivity.this).getUserId(), AccountManager.getLogin(PayDoneActivity.this).getSessionId(), new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
                        // An equal balance leaves the timer running; a different one is saved into
                        // the login and ends polling.
                        if (!ecoinPay.getBalance().equals(AccountManager.getLogin(PayDoneActivity.this).getBalance())) {
                            ResponseLogin wePlayLogin = AccountManager.getLogin(PayDoneActivity.this);
                            wePlayLogin.setBalance(ecoinPay.getBalance());
                            AccountManager.saveLogin(PayDoneActivity.this, wePlayLogin);
                            if (GlobalConfig.payQueryTimer != null) {
                                GlobalConfig.payQueryTimer.stop();
                                GlobalConfig.payQueryTimer = null;
                            }
                        }
                    }

                    // Failures are ignored; the timer keeps ticking and a later tick tries again.
                    @Override
                    public void onFail(int resultCode, String errorReason) {

                    }
                });
            }
        };
        GlobalConfig.payQueryTimer.startTimerDelay(2000, 3000, 6);
    }

    /**
     * Same pattern as startPayQueryTimer, but fetches the V balance, compares it with the login's
     * V balance and leaves payQueryFlag untouched.
     */
    public void startEcoinQueryTimer() {
        if (GlobalConfig.ecoinQueryTimer != null) {
            GlobalConfig.ecoinQueryTimer.stop();
            GlobalConfig.ecoinQueryTimer = null;
        }
        GlobalConfig.ecoinQueryTimer = new RepeatingTimer() {
            @Override
            public void onTick(RepeatingTimer rTimer) {
                ApiRequests.fetchVBalance(PayDoneActivity.this, AccountManager.getLogin(PayDoneActivity.this).getUserId(), AccountManager.getLogin(PayDoneActivity.this).getSessionId(), new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
                        // Polling stops only after the V balance changes, and the new value is
                        // written back through AccountManager.saveLogin.
                        if (!ecoinPay.getBalance().equals(AccountManager.getLogin(PayDoneActivity.this).getVBalance())) {
                            ResponseLogin wePlayLogin = AccountManager.getLogin(PayDoneActivity.this);
                            wePlayLogin.setVBalance(ecoinPay.getBalance());
                            AccountManager.saveLogin(PayDoneActivity.this, wePlayLogin);
                            if (GlobalConfig.ecoinQueryTimer != null) {
                                GlobalConfig.ecoinQueryTimer.stop();
                                GlobalConfig.ecoinQueryTimer = null;
                            }
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String errorReason) {

                    }
                });
            }
        };
        GlobalConfig.ecoinQueryTimer.startTimerDelay(2000, 3000, 6);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, so holding the key does not send the
        // listener callback again; returning true consumes it.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && event.getRepeatCount() == 0) {

            if (CwPlatform.getInstance().getPayResultListener() != null) {
                CwPlatform.getInstance().getPayResultListener().callback(106);
            }

            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the keyboard before normal handling.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
