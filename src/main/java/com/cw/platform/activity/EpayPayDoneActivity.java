/*
 * Shows the result of a balance payment: the charged amount and the new balance passed in by the
 * launching Intent, plus the service contact row. onCreate inflates the layout, places the content
 * block at a top margin computed from the device height, reads the two text extras, and then calls
 * initViews and bindListeners in that order. The confirm and title-bar buttons report 106 to the
 * pay result listener, if one is registered, and close; tapping the success text or the phone
 * number opens the dialer. Back closes the screen without reporting.
 */
package com.cw.platform.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.cw.platform.util.StringUtil;

public class EpayPayDoneActivity extends BaseDialogActivity implements View.OnClickListener {
    protected static final String TAG = PayCenterActivity.class.getSimpleName();

    /**
     * Keys filled by EpayInputPayPwdActivity; both values are read as strings, not ints.
     */
    public static final String EXTRA_CHARGE = "intent_charge";
    public static final String EXTRA_BALANCE = "intent_balance";

    private String  titleText;
    private String  subtitleText;
    private String  servicePhone;
    private String  pendingText;

    private TextView titleTv;
    private TextView successTv;
    private TextView chargeTv;
    private TextView balanceTv;
    private TextView websiteTv;
    private TextView phoneTv;
    private TextView serviceLabelTv;

    private Button   leftBtn;
    private Button   rightBtn;
    private Button   closeBtn;
    private Button   confirmBtn;
    private RelativeLayout rootLayout;

    private String chargeText;
    private String balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Activity上面的状态条
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutActivityEpayDone, null, false);
        setContentView(rootLayout);
        LinearLayout getCodeLayout = (LinearLayout) findViewById(ViewIds.idCwActivityRechargeDoneContentLayout);
        int height = DeviceUtil.getHeight(this);

        // 计算内容区的上边距，并限制在范围内
        int marginTop = (height - 50 - 63 - 260) / 2;
        int maxTop = 250;

        // The starting value of 250 applies to every orientation except portrait.
        if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
            maxTop = 250;
        } else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
            maxTop = 350;
        }

        // Results below 60 jump to 65, so 59 becomes 65 while 60 to 64 are kept.
        if (marginTop < 60) {
            marginTop = 65;
        } else if (marginTop > maxTop) {
            marginTop = maxTop;
        }

        Logger.info("", "marginTop ===" + marginTop);

        RelativeLayout.LayoutParams changePwdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The new full-size params replace those from the layout and set only a top margin.
        changePwdLayoutParams.setMargins(0, marginTop, 0, 0);

        getCodeLayout.setLayoutParams(changePwdLayoutParams);

        Intent intent = getIntent();
        if (intent != null) {
            // Both texts must be present, since buildHighlightText searches for them in the
            // formatted strings.
            chargeText = intent.getStringExtra(EXTRA_CHARGE);
            balanceText = intent.getStringExtra(EXTRA_BALANCE);

        }
        initViews();
        bindListeners();

    }

    protected void initViews() {
        LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.idCwActivityRechargeDoneTitleLayout);
        TitleBar2 barView = new TitleBar2(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50.0F));
        barView.setLayoutParams(titleParams);
        titleLayout.addView(barView);
        servicePhone = AccountManager.getConfig(this).getServicePhone();
        if (StringUtil.isEmpty(servicePhone)) {
            servicePhone = "000-00000000";
        }
        SpannableString ss = new SpannableString(servicePhone);
        ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xffc7e8fe), 0, servicePhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv = barView.getTitleTv();
        leftBtn = barView.getLeftBtn();
        rightBtn = barView.getRightBtn();
        titleTv.setText("充值中心");
        leftBtn.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);

        successTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeDoneIconTipTv);
        websiteTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeWebTv);
        phoneTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeTelTv);
        chargeTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityEpayDoneHavePayTv);
        balanceTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityEpayDoneBalanceTv);
        confirmBtn = (Button) rootLayout.findViewById(ViewIds.idCwActivityRechargeDoneLeftBtn);
        serviceLabelTv = (TextView) rootLayout.findViewById(ViewIds.idCwActivityRechargeInfoTv);
        successTv.setText("支付成功");
        websiteTv.setText("官网地址：www.platform.example");
        serviceLabelTv.setText("客服电话：");
        phoneTv.setText(ss);

        // Each value is colored where it first appears in its resource template.
        chargeTv.setText(buildHighlightText(ResourceIdLoader.StringIds.stringCwPayEpayDoneHavePayTip, chargeText));
        balanceTv.setText(buildHighlightText(ResourceIdLoader.StringIds.stringCwPayEpayDoneBalanceTip, balanceText));
    }

    private void bindListeners() {
        successTv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        hideKeyboard();

        // Both buttons end the flow the same way: report 106 if a listener is registered, then
        // close.
        if (v.equals(rightBtn) || v.equals(confirmBtn)) {
            if (CwPlatform.getInstance().getPayResultListener() != null) {
                CwPlatform.getInstance().getPayResultListener().callback(106);
            }
            finish();
        } else if (v.equals(successTv) || v.equals(phoneTv)) {
            // The success text dials too, the same as the number; ACTION_DIAL only fills in the
            // number and is started only when a SIM card is reported.
            if (DeviceUtil.hasSimCard(this)) {
                Uri uri = Uri.parse("tel:" + servicePhone);
                Intent call = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(call);
            } else {
                showToast("请插入SIM卡!");
            }
        }
    }

    /**
     * Formats the resource with bill and colors bill's first occurrence; bill must occur in the
     * result, or indexOf's -1 makes setSpan fail.
     */
    private Spannable buildHighlightText(int id, String bill) {
        String str = getResources().getString(id, bill);
        int start = str.indexOf(bill);
        Spannable rateSp = new SpannableString(str);
        rateSp.setSpan(new ForegroundColorSpan(0xfffdae13), start, start + bill.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return rateSp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on its first press closes the screen without calling the pay result listener,
        // unlike the confirm button.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the keyboard before default handling.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
