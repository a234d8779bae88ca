/*
 * Builds, entirely in code, a dialog-style panel for entering a phone verification code: a title,
 * a hint line, a hidden countdown label, a numeric input field, a hidden error label, an
 * underlined get-code label and a submit button, plus a back icon drawn over the panel's top-left
 * corner. The one-argument constructor runs init, which first picks margins from the screen size
 * that DeviceUtil reports and then creates and nests every child view. Callers reach the children
 * only through the getters to attach listeners, change text or toggle visibility; the view wires
 * no behavior itself.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ResourceIdLoader;

/**
 * 输入手机验证码
 * 
 */
public class CodeInputView extends RelativeLayout {

	private TextView tickTv;// 秒数
	private TextView codeTv;// 获取验证码
	private EditText codeEt;// 手机验证码输入框
	private Button sureBtn;// 确定按钮
	private TextView codeErrorTv;// 手机验证码错误提示
	private TextView phoneTipTv;// 手机提示
	private TextView titleTv;// 标题
	private ImageView backIv;

	/**
	 * Creates no children, because init runs only from the one-argument constructor; every getter
	 * returns null on an instance built this way, for example one inflated from XML.
	 */
	public CodeInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CodeInputView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The order of the addView calls sets the vertical order of rows inside popUpLayout and the
	 * drawing order in this RelativeLayout; backLayout is added after bodyFl, so the back icon
	 * draws on top of the panel.
	 */
	private void init(Context context) {
		// Picks four sizes in dip from the height that DeviceUtil returns; a height that matches
		// no branch, such as 720 or 1024, keeps the defaults 15, 40, 92 and 0.
		int height = DeviceUtil.getHeight(context);
		int marginBetween = 15;
		int marginTop = 40;
		int backHeight = 92;
		int backOffest = 0;
		// The first matching branch wins; a height of 854 gets marginBetween 25, marginTop 35,
		// backHeight 80 and backOffest 5, which gives the panel a left margin of 40 dip and a top
		// margin of 50 dip.
		if (height == 800 || height == 854) {// 480x800
			marginBetween = 25;
			marginTop = 35;
			backHeight = 80;
			backOffest = 5;
		} else if (height == 960
				&& 640 == DeviceUtil.getWidth(context)) {// 640*960
			marginBetween = 15;
			marginTop = 30;
			backHeight = 87;
		} else if (height == 960) {// 540*960
			// Reached only for a height of 960 whose width is not 640, because the branch above
			// tests that pair first.
			marginBetween = 15;
			marginTop = 40;
			backHeight = 87;
		} else if (height >= 1280) {
			marginBetween = 15;
			marginTop = 65;
			backHeight = 110;
		} else if (height <= 480) {// 320x480
			marginBetween = 10;
			marginTop = 30;
			backHeight = 82;
		}

		// A transparent root means only the panel's dialog drawable and the back icon are visible
		// over whatever lies behind this view.
		setBackgroundColor(Color.TRANSPARENT);

		LinearLayout bodyFl = new LinearLayout(context);
		LinearLayout.LayoutParams lpBody = new LinearLayout.LayoutParams(-2,
				-2);
		bodyFl.setLayoutParams(lpBody);
		bodyFl.setOrientation(LinearLayout.HORIZONTAL);
		addView(bodyFl);

		LinearLayout popUpLayout = new LinearLayout(context);
		LinearLayout.LayoutParams popUpLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);
		// The left margin marginBetween + 15 and the top margin marginTop + 15 place the panel's
		// corner 15 - backOffest dip right of and below the back icon. With the defaults that is
		// 15 dip: the panel sits at 30, 55 and the icon at 15, 40.
		popUpLayoutParams
				.setMargins(DensityUtil.dip2px(
						context, marginBetween + 15), 0,
						DensityUtil.dip2px(context, marginBetween),
						0);
		popUpLayoutParams.topMargin = DensityUtil.dip2px(context,
				marginTop + 15);
		popUpLayout.setLayoutParams(popUpLayoutParams);
		popUpLayout
				.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwDialogBg);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		bodyFl.addView(popUpLayout);

		LinearLayout titleLayout = new LinearLayout(context);// 标题层
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		titleLayoutParams
				.setMargins(DensityUtil.dip2px(context,
						marginBetween), 0, DensityUtil.dip2px(context,
						marginBetween), 0);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		popUpLayout.addView(titleLayout);

		titleTv = new TextView(context);// 标题
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
				-1, -2);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTv.setText(context.getString(
				ResourceIdLoader.StringIds.stringCwTipPhoneRegister).toString());
		titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.addView(titleTv);

		LinearLayout phoneTipLayout = new LinearLayout(context);// 手机提示层
		LinearLayout.LayoutParams phoneTipLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		phoneTipLayoutParams.topMargin = DensityUtil.dip2px(context,
				15);
		phoneTipLayout.setLayoutParams(phoneTipLayoutParams);
		phoneTipLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneTipLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(phoneTipLayout);

		phoneTipTv = new TextView(context);// 提示
		LinearLayout.LayoutParams phoneTipTvParams = new LinearLayout.LayoutParams(
				-1, -2);
		phoneTipTv.setLayoutParams(phoneTipTvParams);
		phoneTipTv.setTextColor(0xff959395);
		phoneTipTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		phoneTipTv.setText(context.getString(
				ResourceIdLoader.StringIds.stringCwTipRetrievePwdFromPhone).toString());
		phoneTipTv.setGravity(Gravity.CENTER_HORIZONTAL);
		phoneTipLayout.addView(phoneTipTv);

		LinearLayout codeTipLayout = new LinearLayout(context);// 验证码提示
		LinearLayout.LayoutParams codeTipLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		codeTipLayoutParams.leftMargin = DensityUtil.dip2px(context,
				marginBetween);
		codeTipLayoutParams.topMargin = DensityUtil.dip2px(context,
				20);
		codeTipLayout.setLayoutParams(codeTipLayoutParams);
		codeTipLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeTipLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(codeTipLayout);

		tickTv = new TextView(context);
		LinearLayout.LayoutParams tickTvParams = new LinearLayout.LayoutParams(
				-1, -2);
		tickTv.setLayoutParams(tickTvParams);
		// 时间view初始为不可见的
		tickTv.setGravity(Gravity.CENTER_VERTICAL);
		tickTv.setText(context.getString(
				ResourceIdLoader.StringIds.stringCwPhoneTime).toString());
		tickTv.setTextColor(0xff2364a5);
		tickTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// INVISIBLE rather than GONE keeps the row's height reserved, so showing the countdown
		// later does not shift the input field and buttons below it.
		tickTv.setVisibility(View.INVISIBLE);
		codeTipLayout.addView(tickTv);

		LinearLayout codeLayout = new LinearLayout(context);// 验证码输入层
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		codeLayoutParams.setMargins(DensityUtil.dip2px(context,
				marginBetween), 0, DensityUtil.dip2px(context,
				marginBetween), 0);
		codeLayout.setLayoutParams(codeLayoutParams);
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(codeLayout);

		codeEt = new EditText(context);// 输入框
		LinearLayout.LayoutParams codeEtParams = new LinearLayout.LayoutParams(
				-1, -2);
		codeEt.setLayoutParams(codeEtParams);
		codeEt.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwInputEt);
		codeEt.setCompoundDrawablesWithIntrinsicBounds(
				ResourceIdLoader.DrawableIds.drawableCwPhoneCodeTip, 0, 0, 0);
		codeEt.setHint(context.getString(
				ResourceIdLoader.StringIds.stringCwInputCode).toString());
		codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		// setFilters replaces any filters the EditText already had, so MaxLengthFilter is the only
		// filter applied to this field.
		codeEt.setFilters(new InputFilter[] { new MaxLengthFilter(5) });
		codeEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// setPadding sets all four sides and overrides the padding from the background drawable: 6
		// dip on the left and zero on the other sides.
		codeEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
		codeEt.setSingleLine(true);
		codeEt.setTextColor(Color.BLACK);
		codeLayout.addView(codeEt);

		LinearLayout codeErrorLayout = new LinearLayout(context);// 手机验证码错误提示层
		LinearLayout.LayoutParams codeErrorLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		codeErrorLayoutParams.setMargins(DensityUtil.dip2px(context,
				marginBetween), 0, DensityUtil.dip2px(context,
				marginBetween), 0);
		codeErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		codeErrorLayout.setLayoutParams(codeErrorLayoutParams);
		popUpLayout.addView(codeErrorLayout);

		codeErrorTv = new TextView(context);// 提示
		LinearLayout.LayoutParams codeErrorTvParams = new LinearLayout.LayoutParams(
				-2, -2);
		// As with tickTv, INVISIBLE reserves the error line's height, so revealing an error does
		// not move the rows beneath it.
		codeErrorTv.setVisibility(View.INVISIBLE);// 提示初始为不可见的
		codeErrorTv.setLayoutParams(codeErrorTvParams);
		codeErrorTv.setTextColor(0xffff0000);
		codeErrorTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		codeErrorTv.setText("account TEST");
		codeErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		codeErrorLayout.addView(codeErrorTv);

		RelativeLayout getCodeLayout = new RelativeLayout(context);// 验证码提示层
		LinearLayout.LayoutParams getCodeLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		getCodeLayoutParams
				.setMargins(DensityUtil.dip2px(
						context, marginBetween), 0,
						DensityUtil.dip2px(context, marginBetween),
						0);
		getCodeLayout.setLayoutParams(getCodeLayoutParams);
		popUpLayout.addView(getCodeLayout);

		codeTv = new TextView(context);// 提示
		// A fixed 120x40 dip box pinned to the right edge of getCodeLayout; right gravity keeps
		// the label's text flush right inside that box.
		RelativeLayout.LayoutParams codeTvParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 120),
				DensityUtil.dip2px(context, 40));
		codeTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		codeTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeTv.setLayoutParams(codeTvParams);
		codeTv.setText(context.getString(
				ResourceIdLoader.StringIds.stringCwGetCode).toString());
		codeTv.setTextColor(Color.WHITE);
		codeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		codeTv.setGravity(Gravity.RIGHT);
		// setFlags replaces the paint's flags with the underline flag, so the label draws
		// underlined.
		codeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		getCodeLayout.addView(codeTv);

		RelativeLayout sureLayout = new RelativeLayout(context);// 确定按钮层
		LinearLayout.LayoutParams sureLayoutParams = new LinearLayout.LayoutParams(
				-1, -2);
		sureLayoutParams.setMargins(DensityUtil.dip2px(context,
				marginBetween), 0, DensityUtil.dip2px(context,
				marginBetween), 0);
		sureLayoutParams.topMargin = DensityUtil.dip2px(context,
				20);
		sureLayoutParams.bottomMargin = DensityUtil.dip2px(context,
				20);
		sureLayout.setLayoutParams(sureLayoutParams);
		popUpLayout.addView(sureLayout);

		sureBtn = new Button(context);// 确定按钮
		// Fixed at 280x40 dip on every screen and centered in sureLayout, whose 20 dip top and
		// bottom margins set the gap above the button and below it at the panel's bottom.
		RelativeLayout.LayoutParams sureBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(context, 280),
				DensityUtil.dip2px(context, 40));
		sureBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sureBtn.setLayoutParams(sureBtnParams);
		sureBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwGreenBtn);
		sureBtn.setTextColor(Color.WHITE);
		sureBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		sureBtn.setText(ResourceIdLoader.StringIds.stringCwTipSubmit);
		sureLayout.addView(sureBtn);

		LinearLayout backLayout = new LinearLayout(context);
		// 65 dip wide and backHeight dip tall, for example 92 with the defaults. It has no
		// RelativeLayout rules, so like bodyFl it sits at this view's top-left.
		LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 65),
				DensityUtil.dip2px(context, backHeight));
		backLayout.setLayoutParams(backLayoutParams);
		backLayout.setGravity(Gravity.LEFT);
		backLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(backLayout);

		backIv = new ImageView(context);
		LinearLayout.LayoutParams backIvParams = new LinearLayout.LayoutParams(
				-2, -2);
		// Offsets are marginBetween + backOffest and marginTop + backOffest. For an 854-high
		// screen that is 30 and 40 dip, which puts the icon 10 dip left of and above the panel's
		// corner at 40, 50.
		backIvParams.leftMargin = DensityUtil.dip2px(context,marginBetween + backOffest);
		backIvParams.topMargin = DensityUtil.dip2px(context,marginTop + backOffest);
		backIv.setLayoutParams(backIvParams);
		backIv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwDialogBackBtn);
		backLayout.addView(backIv);
	}

	/**获得秒数按钮*/
	public TextView getTickTv() {
		// Each getter returns a child created in init, or null if the view was built without init.
		return tickTv;
	}

	/**获得获取验证码按钮*/
	public TextView getCodeTv() {
		return codeTv;
	}

	/**获得验证码输入框*/
	public EditText getCodeEt() {
		return codeEt;
	}

	/**获得确定按钮*/
	public Button getSureBtn() {
		return sureBtn;
	}

	/**获得错误提示*/
	public TextView getCodeErrorTv() {
		return codeErrorTv;
	}

	/**获得提示*/
	public TextView getPhoneTipTv() {
		return phoneTipTv;
	}

	/**获得标题*/
	public TextView getTitleTv() {
		return titleTv;
	}

    /**获得返回键**/
    public ImageView getBackIv(){
        return backIv;
    }

}
