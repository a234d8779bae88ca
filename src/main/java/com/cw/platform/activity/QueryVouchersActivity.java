/*
 * Shows the signed-in user's vouchers and used vouchers in a full-screen dialog activity with two
 * tabs. onCreate inflates the root layout. initViews builds the title bar and footer and starts
 * loadVouchers, whose callback fills the voucher and usage lists and calls showVouchers on the UI
 * thread. showVouchers wraps copies of both lists in adapters and puts either the voucher page or
 * an empty page into contentLayout. onClick swaps pages in contentLayout when a tab is tapped,
 * restyling both tab buttons through resetTabStyle, and also handles closing and dialing the
 * service number.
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

import com.cw.platform.activity2.ActivityStack;
import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.VoucherAdapter2;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.model.Voucher;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.UserVoucherInfo;
import com.cw.platform.ui.TitleBar2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryVouchersActivity extends BaseDialogActivity implements View.OnClickListener {

	protected static final String TAG = PayCenterActivity.class.getSimpleName();
	
	/**
	 * Pages are inflated once in initViews and kept, so switching tabs only re-attaches them.
	 * emptyPage stands in for both when neither list has entries.
	 */
	private RelativeLayout vouchersPage, usagePage, emptyPage;
	/**
	 * Holds the page shown below the tabs. onClick clears it before adding, so after a tab switch
	 * it holds exactly one page.
	 */
	private LinearLayout contentLayout;
	/**
	 * Holds the number from the account config, or the fallback set in initViews when that is
	 * empty. It feeds both the underlined label and the tel: URI built in onClick.
	 */
	private String servicePhone;
	private Button myVouchersBtn, usageRecordBtn;	
	
	private TextView titleTv, websiteTv, servicePhoneTv,
			serviceTipTv, hintTv;	
	
	private Button leftBtn, rightBtn;
		
	
	private String pendingText;
	private GridView vouchersGrid, usageGrid;	
	/**
	 * vouchers and usageRecords hold the lists from the server response. vouchersShown and
	 * usageShown are the new lists handed to the adapters.
	 */
	private List<Voucher> vouchers, vouchersShown, usageRecords, usageShown;
	private VoucherAdapter2 vouchersAdapter, usageAdapter;
	private RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, which is called below. Requesting a window feature after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
 
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				 ResourceIdLoader.LayoutIds.layoutActivityQueryVoucher, null, false);
		setContentView(rootLayout);

		// initViews assigns the buttons that bindClickListeners attaches to, so these two calls
		// must keep this order.
		initViews();
		bindClickListeners();
	}

	protected void initViews() {

		LinearLayout titleLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityQueryTitleLayout);

		TitleBar2 barView = new TitleBar2(this);

		// The bar height is 50 dp converted to pixels, for example 100 px at a density of 2.0.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,
						50f));
		barView.setLayoutParams(titleParams);
		titleLayout.addView(barView);

		servicePhone = AccountManager.getConfig(this).getServicePhone(); 
		// An empty or missing configured number falls back to a fixed one, so the label and the
		// dial action always have text.
		if (StringUtil.isEmpty(servicePhone)) {
			servicePhone = "020-12345678";
		}
		// Underline and colour span the whole number, from index 0 to its length, so the label
		// reads as a link.
		SpannableString ss = new SpannableString(servicePhone);
		ss.setSpan(new UnderlineSpan(), 0, servicePhone.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFFC7E8FE), 0,
				servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		titleTv = barView.getTitleTv();
		leftBtn = barView.getLeftBtn();
		rightBtn = barView.getRightBtn();

		titleTv.setText("代金券");
        leftBtn.setVisibility(View.VISIBLE);
		titleTv.setVisibility(View.VISIBLE);
		// The right button is hidden but still gets a click listener in bindClickListeners.
		rightBtn.setVisibility(View.INVISIBLE);
		
		websiteTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeWebTv);
		servicePhoneTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeTelTv);
		serviceTipTv = (TextView) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityRechargeInfoTv);
		myVouchersBtn = (Button) rootLayout
				.findViewById(ResourceIdLoader.ViewIds.idCwActivityQueryRechargeBtn);
		usageRecordBtn = (Button)rootLayout.findViewById(ResourceIdLoader.ViewIds.idCwActivityQueryPayBtn);

		websiteTv.setText("官网地址：www.gameportal.example");
		serviceTipTv.setText("客服电话：");
		servicePhoneTv.setText(ss);
		
		// The my-vouchers tab starts in the selected style, matching vouchersPage being the page
		// shown first when there is data.
		myVouchersBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnSel);

		myVouchersBtn.setText("我的代金券");
		usageRecordBtn.setText("使用记录");
		usageRecordBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnNor);
		
		contentLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwActivityQueryDataLayout);
		
		// Inflated with a null parent and attachToRoot false, so each page is a detached tree that
		// is added to contentLayout later.
		emptyPage = (RelativeLayout) LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutLayoutQueryNothingData, null, false);
		
		vouchersPage = (RelativeLayout) LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutLayoutQueryVoucher, null, false);
		vouchersGrid = (GridView) vouchersPage.findViewById(ResourceIdLoader.ViewIds.idCwQueryGv);
		// The request starts here. showVouchers also needs usageGrid, which is assigned just
		// below, so moving this call must keep that field set before the result is shown.
		loadVouchers();
		
		// Uses the same layout as vouchersPage but is a separate inflation. usageGrid is therefore
		// a distinct GridView from vouchersGrid even though both share one id.
		usagePage = (RelativeLayout) LayoutInflater.from(this).inflate(ResourceIdLoader.LayoutIds.layoutLayoutQueryVoucher, null, false);
		usageGrid =(GridView) usagePage.findViewById(ResourceIdLoader.ViewIds.idCwQueryGv);
		
		
	}
	
	private void showVouchers() {
		
		// New lists are built on every call, so the adapters hold these lists rather than the ones
		// from the response.
		vouchersShown = new ArrayList<Voucher>();
		vouchersShown.addAll(vouchers);
		vouchersAdapter = new VoucherAdapter2(this, vouchersShown);
		vouchersGrid.setAdapter(vouchersAdapter);
		
		
		//fill usage records
		usageShown = new ArrayList<Voucher>();
		usageShown.addAll(usageRecords);
		usageAdapter = new VoucherAdapter2(this, usageShown);
		usageGrid.setAdapter(usageAdapter);
		
		// Both lists must be empty for the empty page. For example, 0 vouchers and 2 usage records
		// still takes the else branch, showing both tab buttons and the voucher page with an empty
		// grid.
		if(vouchersShown.size() == 0 && usageShown.size() == 0) {
			//no vouchers
			myVouchersBtn.setVisibility(View.GONE);
			usageRecordBtn.setVisibility(View.GONE);

			contentLayout.addView(emptyPage);
		} else {
			myVouchersBtn.setVisibility(View.VISIBLE);
			usageRecordBtn.setVisibility(View.VISIBLE);
			contentLayout.addView(vouchersPage);
		}
		

	}

	private void bindClickListeners() { 
		servicePhoneTv.setOnClickListener(this);
		myVouchersBtn.setOnClickListener(this);
		usageRecordBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Taps that ClickUtil reports as too soon after the previous one are dropped entirely,
		// keyboard hiding included.
		if (!ClickUtil.isFastClick()) {

			hideKeyboard();

			if (v.equals(leftBtn)) {
				finish();
			} else if (v.equals(rightBtn)) {
				// finishAll closes the activities ActivityStack tracks, and finish covers this one
				// as well.
				ActivityStack.finishAll();
				finish(); 
			} else if (v.equals(servicePhoneTv)) { // 客服电话
				// Dialing is attempted only with a SIM present. ACTION_DIAL opens the dialer with
				// the number filled in rather than placing the call.
				if (DeviceUtil.hasSimCard(this)) {
					Uri uri = Uri.parse("tel:" + servicePhone); 
					Intent call = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(call);
				} else {
					showToast("请插入SIM卡!");
				}
			} else if (v.equals(myVouchersBtn)) { 
				// resetTabStyle sets both buttons to the normal style first, so only the tapped
				// tab ends up selected.
				resetTabStyle();
				myVouchersBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnSel);
			
				// Clearing first detaches the current page. Adding a view that still has a parent
				// throws, and these pages have no other parent than contentLayout.
				contentLayout.removeAllViews();
				contentLayout.addView(vouchersPage);
			} else if (v.equals(usageRecordBtn)) { 
				resetTabStyle();
				usageRecordBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnSel);
			
				contentLayout.removeAllViews();
				contentLayout.addView(usagePage);
			} 

		}
	}

	private void resetTabStyle() {
		myVouchersBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnNor);
		usageRecordBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPayPhonecardBtnNor);
	}

 
	private void loadVouchers() {
	    // The loading indicator is dismissed in both onSuccess and onFail.
	    showLoading(null);
		// User id and session id are read from the stored login. A successful callback replaces
		// vouchers and usageRecords.
		ApiRequests.fetchUserStatus(QueryVouchersActivity.this, AccountManager.getLogin(QueryVouchersActivity.this).getUserId(), AccountManager.getLogin(QueryVouchersActivity.this).getSessionId(),
				new ResponseCallback() {

					@Override
					public void onSuccess(BaseResponse2 response) {
						dismissLoading();

						// A response of any other type is ignored after the indicator closes,
						// which leaves contentLayout empty.
						if (response instanceof UserVoucherInfo) {
							UserVoucherInfo payRecord = (UserVoucherInfo) response;
							
							vouchers = payRecord.getVouchers();
							usageRecords = payRecord.getUsedVouchers();
 
							// UI changes are posted through runOnUiThread, which runs at once on
							// the main thread and posts from any other thread.
							runOnUiThread(new Runnable() {
								public void run() {
									showVouchers();
								}
							});
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						dismissLoading();

						String tip;
						// A non-empty server message is shown as is. Otherwise the error code is
						// mapped to a string resource.
						if (StringUtil.isEmpty(msg)) { 
							tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
						} else {
							tip = msg;
						}
						showMessageDialog(tip);
					}
				});
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key-down of a held back key, so one press
		// closes the activity once.
		if ((KeyEvent.KEYCODE_BACK == keyCode)
				&& (event.getRepeatCount() == 0)) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches that no child view consumed.
		hideKeyboard();
		return super.onTouchEvent(event);
	}

}
