/*
 * Shows the signed-in user's recharge and consumption records in a full-screen dialog activity
 * with two tabs. onCreate inflates the root layout, then initViews builds the title bar, the
 * service contact lines and the three panels, and starts loadRecords. The request runs through
 * ApiRequests; on success the callback stores both record lists and posts bindData to the UI
 * thread, which fills the grids and picks the first panel. After that, tab clicks in onClick swap
 * which panel sits in contentContainer, and the tab backgrounds mark the selected one.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.adapter.RecordAdapter;
import com.cw.platform.adapter.RecordAdapter2;
import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponsePayRecords;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.model.PayRecord;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;
import com.cw.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryActivity extends BaseDialogActivity implements
		View.OnClickListener {

	protected static final String TAG = PayCenterActivity.class
			.getSimpleName();

	private Button rightBtn;
	private Button leftBtn;
	private TextView titleTv;

	private TextView hintTv;
	private Button rechargeTab;
	private Button consumeTab;
	private TextView websiteTv;
	private TextView servicePhoneTv;
	private TextView serviceLabelTv;

	private RelativeLayout rechargePanel;
	private RelativeLayout consumePanel;
	private RelativeLayout emptyPanel;

	private GridView rechargeGrid;
	private RecordAdapter2 rechargeAdapter;
	/**
	 * Holds what the response returned; rechargeList is a fresh copy of it that is given to the
	 * adapter.
	 */
	private List<PayRecord> rechargeList;
	private List<PayRecord> rechargeRecords;


	private GridView consumeGrid;
	private RecordAdapter consumeAdapter;
	private List<PayRecord> consumeList;
	/**
	 * Holds what the response returned; bindData copies it into consumeList before it reaches the
	 * adapter.
	 */
	private List<PayRecord> consumeRecords;

	/**
	 * Holds exactly one panel at a time: the empty panel, the recharge panel or the consume panel.
	 */
	private LinearLayout contentContainer;

	private RelativeLayout rootView;
	/**
	 * Also used by onClick to build the tel: URI, so it must keep the same number that is shown on
	 * screen.
	 */
	private String servicePhone;
	private String errorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature has to be requested before setContentView below, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		rootView = (RelativeLayout) LayoutInflater.from(this).inflate(
				LayoutIds.layoutActivityQuery, null, false);

		setContentView(rootView);

		initViews();
		bindListeners();
	}

	protected void initViews() {


		LinearLayout titleLayout =(LinearLayout) findViewById(ViewIds.idCwActivityQueryTitleLayout);

		TitleBar2 barView = new TitleBar2(this);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this, 50.0f));
		barView.setLayoutParams(listParams);
		titleLayout.addView(barView);

		servicePhone = AccountManager.getConfig(this).getServicePhone();
		// fall back to the default service number when none is configured
		if(StringUtil.isEmpty(servicePhone)){
			servicePhone ="000-00000000";
		}
		// Underlines and colours the whole number so that it reads as a link; servicePhoneTv takes
		// its clicks.
		SpannableString ss = new SpannableString(servicePhone);
		ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xffc7e8fe), 0, servicePhone.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		titleTv = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();

		titleTv.setText("交易查询");
		leftBtn.setVisibility(View.VISIBLE);
		titleTv.setVisibility(View.VISIBLE);
		// The right button is hidden but still takes a listener in bindListeners, so its branch in
		// onClick is only reached if something makes it visible.
		rightBtn.setVisibility(View.INVISIBLE);

		hintTv = (TextView) rootView
				.findViewById(ViewIds.idCwActivityRechargeMoreTipTv);
		websiteTv = (TextView) rootView
				.findViewById(ViewIds.idCwActivityRechargeWebTv);
		servicePhoneTv = (TextView) rootView
				.findViewById(ViewIds.idCwActivityRechargeTelTv);
		serviceLabelTv = (TextView) rootView
				.findViewById(ViewIds.idCwActivityRechargeInfoTv);

		rechargeTab = (Button) rootView
				.findViewById(ViewIds.idCwActivityQueryRechargeBtn);
		consumeTab = (Button) rootView.findViewById(ViewIds.idCwActivityQueryPayBtn);

		websiteTv.setText("官网地址：www.platform.example");
		serviceLabelTv.setText("客服电话：");
		servicePhoneTv.setText(ss);

		// The recharge tab starts out selected, matching the recharge panel that bindData shows
		// first when there are records.
		rechargeTab.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnSel);

		rechargeTab.setText("充值记录");
		consumeTab.setText("消费记录");
		consumeTab
				.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);

		contentContainer = (LinearLayout) findViewById(ViewIds.idCwActivityQueryDataLayout);

		emptyPanel = (RelativeLayout) LayoutInflater.from(this).inflate(
				LayoutIds.layoutLayoutQueryNothingData, null, false);
		rechargePanel = (RelativeLayout) LayoutInflater.from(this).inflate(
				LayoutIds.layoutLayoutQueryRecharge, null, false);
		rechargeGrid = (GridView) rechargePanel.findViewById(ViewIds.idCwQueryGv);
		// The request is asynchronous, and grids get their adapters only later, in bindData; until
		// then the loading indicator covers the screen.
		loadRecords();

		consumePanel = (RelativeLayout) LayoutInflater.from(this).inflate(
				LayoutIds.layoutLayoutQueryPay, null, false);

		consumeGrid = (GridView) consumePanel.findViewById(ViewIds.idCwQueryGv);
	}

	/**
	 * The panel is chosen from the sizes of both lists: with 0 recharge and 0 consume records the
	 * tabs are hidden and the empty panel is added. With 0 recharge and 3 consume records the tabs
	 * show and the recharge panel opens with an empty grid.
	 */
	private void bindData() {


		rechargeList = new ArrayList<PayRecord>();
		rechargeList.addAll(rechargeRecords);
		rechargeAdapter = new RecordAdapter2(this, rechargeList);
		rechargeGrid.setAdapter(rechargeAdapter);

		consumeList = new ArrayList<PayRecord>();
		consumeList.addAll(consumeRecords);
		consumeAdapter = new RecordAdapter(this, consumeList);
		consumeGrid.setAdapter(consumeAdapter);

		if (rechargeList.size() == 0 && consumeList.size() == 0) {
			rechargeTab.setVisibility(View.GONE);
			consumeTab.setVisibility(View.GONE);
			hintTv.setVisibility(View.INVISIBLE);
			contentContainer.addView(emptyPanel);
		} else {
			rechargeTab.setVisibility(View.VISIBLE);
			consumeTab.setVisibility(View.VISIBLE);
			hintTv.setVisibility(View.VISIBLE);
			contentContainer.addView(rechargePanel);
		}
	}

	/**
	 * Every click goes to the one onClick below, which tells the views apart by identity.
	 */
	private void bindListeners() {
		servicePhoneTv.setOnClickListener(this);
		rechargeTab.setOnClickListener(this);
		consumeTab.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickUtil reports as too fast are dropped, so a double tap cannot start two
		// dialers or swap panels twice.
		if (!ClickUtil.isFastClick()) {
			hideKeyboard();
			if (v.equals(leftBtn)) {
				finish();
			} else if (v.equals(rightBtn)) {

				// Calls ActivityStack.finishAll and then also finishes this activity.
				ActivityStack.finishAll();
				finish();

			} else if (v.equals(servicePhoneTv)) {
				// ACTION_DIAL only opens the dialer with the number filled in and places no call.
				// Without a SIM card a toast asks for one instead.
				if (DeviceUtil.hasSimCard(this)) {
					Uri uri = Uri.parse("tel:" + servicePhone);
					Intent call = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(call);
				} else {
					showToast("请插入SIM卡!");
				}
			} else if (v.equals(rechargeTab)) {
				// resetTabs clears both backgrounds first, so only the tab just tapped is shown as
				// selected.
				resetTabs();
				rechargeTab
						.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnSel);
				// Old views are removed before the new panel is added, keeping the container to a
				// single child.
				contentContainer.removeAllViews();
				contentContainer.addView(rechargePanel);
			} else if (v.equals(consumeTab)) {
				resetTabs();
				consumeTab
						.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnSel);
				contentContainer.removeAllViews();
				contentContainer.addView(consumePanel);
			}
		}
	}

	private void resetTabs() {
		rechargeTab.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
		consumeTab.setBackgroundResource(DrawableIds.drawableCwPayPhonecardBtnNor);
	}

	/**
	 * Uses the user id and session id from the current login. The loading indicator is dismissed
	 * in both callbacks.
	 */
	private void loadRecords() {
		showLoading(null);
		ApiRequests.fetchPayRecords(this, AccountManager.getLogin(this)
				.getUserId(), AccountManager.getLogin(this).getSessionId(),
				new ResponseCallback() {
					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();
						// A response of any other type only dismisses the loading indicator, and
						// no panel is added.
						if (response instanceof ResponsePayRecords) {
							final ResponsePayRecords payRecord = (ResponsePayRecords) response;
							rechargeRecords = payRecord.getRechargeRecords();
							consumeRecords = payRecord.getPayRecords();
								// The callback may not run on the UI thread, so the view work in
								// bindData is posted to it.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										bindData();
									}
								});
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();
						if (StringUtil.isEmpty(msg)) {
							msg = getString(ErrorCodes.getMessageResId(errorCode)).toString();
						}
						showMessageDialog(msg);
					}

				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event finishes the activity and consumes it. Auto-repeat
		// events from a held key go to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
