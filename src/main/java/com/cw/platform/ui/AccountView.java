/*
 * Builds the logged-in panel entirely in code as a vertical, centered column of four rows spaced
 * 10 dp apart. The constructor only lays out views, and callers fill in the account and phone text
 * and attach click handlers through the getters. Text sizes use dip, so they ignore the user's
 * font scale.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ResourceIdLoader;

/**
 * Panel of the login screen for an account that is already logged in: the account name, a link to
 * the user center, the "into game" button and the service phone, built in code like LoginFormView.
 */
public class AccountView extends LinearLayout {

	/**
	 * Full-width row holding the link text, so a click handler set on it covers the whole line.
	 */
	private LinearLayout platformLayout;// 用户中心
	private TextView accountTv;
	private Button intoGameBtn;
	private TextView telTv;

	public AccountView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 10 dp converted to pixels once and reused as the top margin of rows two to four.
		int margin = DensityUtil.dip2px(context, 10);

		LinearLayout accountLayout = new LinearLayout(context);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(accountLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView tipTv = new TextView(context);
		tipTv.setText("当前账号：");
		tipTv.setTextColor(Color.WHITE);
		tipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		accountLayout.addView(tipTv);
		accountTv = new TextView(context);
		// Left without text here; the caller sets the account name.
		accountTv.setTextColor(0xffff6600);
		accountTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		accountLayout.addView(accountTv);

		platformLayout = new LinearLayout(context);
		platformLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams platformParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		platformParams.topMargin = margin;
		addView(platformLayout, platformParams);
		TextView platformTv = new TextView(context);
		platformTv.setText("进入用户中心 >");
		platformTv.setTextColor(0xffbfc1ff);
		platformTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		platformLayout.addView(platformTv);

		intoGameBtn = new Button(context);
		intoGameBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
		intoGameBtn.setText("进入游戏");
		intoGameBtn.setTextColor(Color.WHITE);
		intoGameBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Height is fixed at 40 dp and width fills the panel.
		LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
		btnParams.topMargin = margin;
		addView(intoGameBtn, btnParams);

		LinearLayout telLayout = new LinearLayout(context);
		LayoutParams telParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		telParams.topMargin = margin;
		addView(telLayout, telParams);
		TextView telTipTv = new TextView(context);
		telTipTv.setText(" 客服：");
		telTipTv.setTextColor(0xffbfc1ff);
		telTipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		telLayout.addView(telTipTv);
		// Left without text here; the caller sets the phone number shown after the label.
		telTv = new TextView(context);
		telTv.setTextColor(0xffbfc1ff);
		telTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		telLayout.addView(telTv);
	}

	public LinearLayout getPlatformLayout() {
		return platformLayout;
	}

	public TextView getAccountTv() {
		return accountTv;
	}

	public Button getIntoGameBtn() {
		return intoGameBtn;
	}

	public TextView getTelTv() {
		return telTv;
	}
}
