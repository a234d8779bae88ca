/*
 * Builds a registration popup entirely in code. A transparent outer layout holds a panel with a
 * title bar and a scroll view, and the scroll view holds a column of rows: an error line, an
 * account input, a password input, a remember row and the register button. Spacing, input height
 * and button height come from the device height and the screen orientation set in GlobalConfig.
 * All widgets are built only by the single-argument constructor, and callers reach them through
 * the getters to attach listeners and to read or set text.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader.DrawableIds;
import com.cw.platform.util.ResourceIdLoader.LayoutIds;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.ResourceIdLoader.ViewIds;

public class RegisterView extends LinearLayout {

	/**
	 * Fixed view id given to the checkbox; the remember label's layout rule points at it.
	 */
	private static final int CHECKBOX_ID = 264;

	/**
	 * Id set on the row that holds the checkbox and its label.
	 */
	private static final int REMEMBER_LAYOUT_ID = 265;

	/**
	 * Id set on the password EditText.
	 */
	private static final int PWD_ET_ID = 262;

	/**
	 * Id set on the horizontal row that wraps the password field.
	 */
	private static final int PWD_LAYOUT_ID = 258;

	/**
	 * Panel that draws the platform background; every visible row is added inside it, not directly
	 * to this view.
	 */
	private LinearLayout popUpLayout;

	private ImageView mBackIv;

	private EditText accountEt;

	private EditText pwdEt;

	/**
	 * Left button of the title bar, returned by getBackBtn.
	 */
	private Button mLeftBtn;

	/**
	 * Submit button at the bottom of the form, returned by getRegisterBtn.
	 */
	private Button mRightBtn;

	private Button mActionBtn;

	/**
	 * Remember checkbox, created already checked.
	 */
	private CheckBox accountCb;

	/**
	 * Error line above the account field; it starts hidden.
	 */
	private TextView pwdErrorTv;

	private TextView accountErrorTv;

	private TextView titleTv;

	private TextView mRemeberTv;

	private TextView phoneTipTv;

	/**
	 * Constructor for layout inflation; it does not call init, so all widget fields stay null when
	 * built this way.
	 */
	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the whole view tree at once, so the getters return live widgets as soon as this
	 * returns.
	 */
	public RegisterView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		// All sizes below are dp values that are later turned into pixels by DensityUtil.dip2px;
		// tGap is the side margin, tInput the height of both inputs, tBtnHeight the register
		// button height, tTopMargin the gap between rows.
		int tHeight = 480;
		LinearLayout.LayoutParams tParams = null;
		tHeight = DeviceUtil.getHeight(context);
		int tGap = 20; // 左右
		int tBtnHeight = 30;
		int tInput = 34;
		int tTopMargin = 10;// 默认

		// 根据屏幕方向和高度调整间距与控件高度
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {

			tGap = 20;
			tTopMargin = 10;
			tBtnHeight = 30;
			tInput = 34;

			// The height bands are checked in order and the last branch catches heights under 500,
			// so one band always applies; for example, a landscape height of 750 lands in the 700
			// to 800 band and gives a 45 dp button and 40 dp inputs. Any orientation other than
			// landscape or portrait keeps the defaults set above.
			if (tHeight >= 500 && tHeight <= 600) {
				tGap = 20;
				tTopMargin = 15;
				tBtnHeight = 40;
				tInput = 34;
			} else if (tHeight > 600 && tHeight <= 700) {
				tGap = 20;
				tTopMargin = 10;
				tBtnHeight = 30;
				tInput = 32;
			} else if (tHeight > 700 && tHeight < 800) {

				tGap = 20;
				tTopMargin = 10;
				tBtnHeight = 45;
				tInput = 40;

			} else if (tHeight >= 800 && tHeight < 900) {

				tGap = 20;
				tTopMargin = 20;
				tBtnHeight = 50;
				tInput = 40;
			} else if (tHeight >= 900 && tHeight < 1000) {
				tGap = 20;
				tTopMargin = 10;
				tBtnHeight = 35;
				tInput = 34;
			} else if (tHeight >= 1000) {

				tGap = 20;
				tTopMargin = 15;
				tBtnHeight = 40;
				tInput = 34;
			} else if (tHeight < 500) {
				tGap = 20;
				tTopMargin = 13;
				tBtnHeight = 40;
				tInput = 34;
			}
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			tGap = 20;
			tTopMargin = 15;
			tBtnHeight = 40;
			tInput = 34;

			// Portrait bands work the same way; a height of 550 gives a 10 dp side gap and a 30 dp
			// button.
			if (tHeight >= 500 && tHeight <= 600) {
				tGap = 10;
				tTopMargin = 15;
				tBtnHeight = 30;
				tInput = 34;
			} else if (tHeight > 600 && tHeight <= 700) {

				tGap = 20;
				tTopMargin = 10;
				tBtnHeight = 30;
				tInput = 34;
			} else if (tHeight > 700 && tHeight < 800) {

				tGap = 20;
				tTopMargin = 10;

				tBtnHeight = 40;
				tInput = 34;

			} else if (tHeight >= 800 && tHeight < 900) {

				tGap = 20;
				tTopMargin = 25;
				tBtnHeight = 40;
				tInput = 40;
			} else if (tHeight >= 900 && tHeight < 1000) {
				tGap = 20;
				tTopMargin = 30;
				tBtnHeight = 40;
				tInput = 40;
			} else if (tHeight >= 1000) {

				tGap = 20;
				tTopMargin = 25;
				tBtnHeight = 45;
				tInput = 40;
			} else if (tHeight < 500) {
				tGap = 10;
				tTopMargin = 15;
				tBtnHeight = 30;
				tInput = 34;
			}

		}

		/** 外层背景 */
		this.setBackgroundColor(0x00000000);// 设置背景透明
		// Only portrait centers its child, because the portrait panel has a fixed 380 dp height,
		// while the landscape panel fills the screen minus its margins.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			this.setGravity(Gravity.CENTER);
		}

		/** 弹出层背景 */
		popUpLayout = new LinearLayout(context);
		tParams = null;
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			tParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			
			// Landscape panel: 75 dp margins on both sides and 13 dp above and below.
			tParams.leftMargin = DensityUtil.dip2px(context, 75);
			tParams.rightMargin = DensityUtil.dip2px(context, 75);
			tParams.topMargin = DensityUtil.dip2px(context, 13);
			tParams.bottomMargin = DensityUtil.dip2px(context, 13);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			tParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(context, (float) 380));

			// Portrait panel: full width less 5 dp on each side, with the height fixed at 380 dp.
			tParams.leftMargin = DensityUtil.dip2px(context, (float) 5);
			tParams.rightMargin = DensityUtil.dip2px(context, (float) 5);
		}
		popUpLayout.setLayoutParams(tParams);
		popUpLayout.setBackgroundResource(DrawableIds.drawableCwPlatformBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(popUpLayout);

		/** titleBar */
		TitleBar titleBar = new TitleBar(context);
		// Title bar is 50 dp high with a 15 dp top margin; its right button is hidden below.
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 50));
		tParams.topMargin = DensityUtil.dip2px(context, 15);
		titleBar.setLayoutParams(tParams);
		mLeftBtn = titleBar.getLeftBtn();
		titleBar.getTitleTv().setText("1秒注册");

		titleBar.getRightBtn().setVisibility(View.GONE);
		popUpLayout.addView(titleBar);

		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.leftMargin = DensityUtil.dip2px(context, 20);
		// tTopMargin / 2 is integer division, so a margin of 15 becomes 7 dp and 13 becomes 6 dp.
		params.topMargin = DensityUtil
				.dip2px(context, tTopMargin / 2);
		scrollView.setLayoutParams(params);
		popUpLayout.addView(scrollView);

		LinearLayout contentLayout = new LinearLayout(context);
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		contentLayout.setLayoutParams(tParams);
		// Content column placed inside the scroll view, so the form can scroll when the fixed
		// panel height is too small.
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);

		/** 密码错误 */
		LinearLayout tempLayout = new LinearLayout(context);
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// In landscape the error row also gets half the row gap above it; portrait gets only the
		// side margin.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			tParams.leftMargin = DensityUtil.dip2px(context, tGap);
			tParams.topMargin = DensityUtil.dip2px(context, tTopMargin / 2);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			tParams.leftMargin = DensityUtil.dip2px(context, tGap);
		}
		tempLayout.setGravity(Gravity.CENTER_VERTICAL);
		tempLayout.setLayoutParams(tParams);
		contentLayout.addView(tempLayout);

		pwdErrorTv = new TextView(context);
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		pwdErrorTv.setLayoutParams(tParams);
		pwdErrorTv.setTextColor(0xFFFEEA11);
		pwdErrorTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		// INVISIBLE instead of GONE keeps the line's height, so showing an error later does not
		// push the fields down.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		tempLayout.addView(pwdErrorTv);

		/** 账号 */
		tempLayout = new LinearLayout(context);
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tParams.leftMargin = DensityUtil.dip2px(context, tGap);
		tParams.rightMargin = DensityUtil.dip2px(context, tGap);
		tempLayout.setLayoutParams(tParams);
		tempLayout.setGravity(Gravity.CENTER_VERTICAL);
		tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(tempLayout);

		// Inflated with a null parent, so the root's XML layout params are not applied; the params
		// set next give it full width and tInput height.
		LinearLayout tempLayout1 = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutIds.layoutLayoutInputEt, null, false);
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, tInput));
		tempLayout1.setLayoutParams(tParams);
		// The inflated layout must contain idCwLoginAccountEt as an EditText, or this cast or the
		// calls that follow fail.
		accountEt = (EditText) tempLayout1
				.findViewById(ViewIds.idCwLoginAccountEt);
		accountEt.setCompoundDrawablesWithIntrinsicBounds(
				DrawableIds.drawableCwAccountTip, 0, 0, 0);
		accountEt.setHint(StringIds.stringCwTipAccountLitmit);
		accountEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		accountEt.setTextColor(Color.BLACK);
		tempLayout.addView(tempLayout1);

		/** 密码 */
		tempLayout = new LinearLayout(context);
		tParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tParams.leftMargin = DensityUtil.dip2px(context, tGap);
		tParams.rightMargin = DensityUtil.dip2px(context, tGap);
		tParams.topMargin = DensityUtil.dip2px(context, tTopMargin);
		tempLayout.setLayoutParams(tParams);
		tempLayout.setGravity(Gravity.CENTER_VERTICAL);
		tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		tempLayout.setId(PWD_LAYOUT_ID);
		contentLayout.addView(tempLayout);

		// Password field is built in code and styled to match the inflated account field: same
		// height, left icon and 10 dp left padding.
		pwdEt = new EditText(context);

		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, tInput));
		pwdEt.setLayoutParams(tParams);
		pwdEt.setHint(StringIds.stringCwTipPwdLitmit);
		pwdEt.setBackgroundResource(DrawableIds.drawableCwInputEt);
		pwdEt.setCompoundDrawablesWithIntrinsicBounds(
				DrawableIds.drawableCwPwdTip, 0, 0, 0);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		pwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		pwdEt.setSingleLine(true);
		// setFilters replaces any filters already on the field with a single MaxLengthFilter built
		// with 20.
		pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		Editable etable = pwdEt.getText();
		pwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		pwdEt.setTextColor(Color.BLACK);
		pwdEt.setId(PWD_ET_ID);
		// The text is still empty here, so the cursor goes to position 0.
		Selection.setSelection(etable, etable.length());
		tempLayout.addView(pwdEt);

		/** 记住密码 */
		tempLayout = new LinearLayout(context);
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tParams.leftMargin = DensityUtil.dip2px(context, tGap);
		tParams.rightMargin = DensityUtil.dip2px(context, tGap);
		tParams.topMargin = DensityUtil
				.dip2px(context, tTopMargin / 2);
		tempLayout.setId(REMEMBER_LAYOUT_ID);
		tempLayout.setLayoutParams(tParams);
		contentLayout.addView(tempLayout);

		accountCb = new CheckBox(context);
		tParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,
				(float) 25), DensityUtil.dip2px(context, (float) 25));
		accountCb.setLayoutParams(tParams);
		accountCb.setButtonDrawable(DrawableIds.drawableCwCheckChk);
		accountCb.setButtonDrawable(null);
		// Checked by default, so the remember option is on unless the user clears it.
		accountCb.setChecked(true);
		accountCb.setId(CHECKBOX_ID);
		tempLayout.addView(accountCb);

		mRemeberTv = new TextView(context);
		// No text is set on the label here; callers set it through getRemeberTv.
		RelativeLayout.LayoutParams tRlParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tRlParams.leftMargin = DensityUtil.dip2px(context, 3);
		tRlParams.addRule(RelativeLayout.RIGHT_OF, CHECKBOX_ID);
		mRemeberTv.setLayoutParams(tRlParams);
		mRemeberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		mRemeberTv.setTextColor(0xFFD6D1A7);
		tempLayout.addView(mRemeberTv);

		/** 注册提交 */
		tempLayout = new LinearLayout(context);
		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tParams.leftMargin = DensityUtil.dip2px(context, tGap);
		tParams.rightMargin = DensityUtil.dip2px(context, tGap);
		tParams.topMargin = DensityUtil.dip2px(context, tTopMargin);
		tempLayout.setLayoutParams(tParams);
		tempLayout.setGravity(Gravity.CENTER_VERTICAL);
		tempLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(tempLayout);

		// Button height follows the chosen band, for example 40 dp for portrait at 850, and a 10
		// dp bottom margin keeps it off the panel edge.
		mRightBtn = new Button(context);

		tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, tBtnHeight));
		tParams.bottomMargin = DensityUtil.dip2px(context, 10);
		mRightBtn.setLayoutParams(tParams);
		mRightBtn.setBackgroundResource(DrawableIds.drawableCwYellowBtn);
		mRightBtn.setText(StringIds.stringCwRegister);
		mRightBtn.setTextColor(0xffffffff);
		mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		// Shadow with radius 1, shifted 1 px down, drawn in a dark color behind the white text.
		mRightBtn.setShadowLayer(1, 0, 1, 0xFF6B1900);// 设置阴影
		tempLayout.addView(mRightBtn);

	}

	/**
	 * Getters hand out the same widget instances created in init; they return null when the view
	 * came from the inflation constructor.
	 */
	public EditText getPwdEt() {
		return pwdEt;
	}

	public EditText getAccountEt() {
		return accountEt;
	}

	public Button getRegisterBtn() {
		return mRightBtn;
	}

	/**
	 * This is the title bar's left button, not a widget built in this class.
	 */
	public Button getBackBtn() {
		return mLeftBtn;
	}

	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	public TextView getPhoneTipTv() {
		return phoneTipTv;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public TextView getAccountErrorTv() {
		return accountErrorTv;
	}

	public ImageView getBackIv() {
		return mBackIv;
	}

	public LinearLayout getPopUpLayout() {
		return popUpLayout;
	}

	public TextView getRemeberTv() {
		return mRemeberTv;
	}

	/**
	 * Callers read this checkbox's state to decide whether to keep the entered credentials.
	 */
	public CheckBox getAccountCb() {
		return accountCb;
	}
}
