/*
 * Builds a password-reset panel in code: a bordered panel holding a title bar, then a scrolling
 * area with an error line, two masked password fields and a confirm button. Both constructors call
 * init, which picks the margin, button height and field height from the screen height and the
 * global orientation in GlobalConfig, then builds the views top to bottom. No listeners or
 * validation are set here. Outside code gets the buttons and fields through the getters to read
 * both passwords, compare them and show messages in the error line.
 */
package com.cw.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.ResourceIdLoader;

/**
 * The outer vertical LinearLayout holds only popUpLayout. All visible content sits inside that
 * panel.
 */
public class ResetPwdView extends LinearLayout {

	/**
	 * The panel with the background drawable; its size and margins depend on the orientation.
	 */
	private LinearLayout popUpLayout;// 弹出窗口布局
	private Button leftBtn;// 标题栏左侧按钮
	private EditText newPwdEt, renewPwdEt;// 新密码, 重新输入密码
	private Button sureBtn;// 确定按钮
	private TextView pwdErrorTv, resetErrorTv;// 输入密码信息提示框, 重置错误提示框

	/**
	 * This constructor, used for XML inflation, builds the same views as the code-only
	 * constructor.
	 */
	public ResetPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);

	}

	public ResetPwdView(Context context) {
		super(context);

		init(context);
	}

	private void init(Context ctx) {

		final Context context = ctx;

		// As in the other form, the seven bands cover every int height for each orientation. The
		// defaults 20/30/34 apply only when the orientation is neither landscape nor portrait. For
		// example, portrait at 850 px gives margin 35, button 45 and field 40, and landscape at
		// 720 px gives 20/50/40.
		int heightPx = DeviceUtil.getHeight(context);
		int margin = 20;
		int height = 30;
		int heightEt = 34;
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {// 横屏
			if (heightPx >= 500 && heightPx <= 600) {
				margin = 25;
				height = 40;
				heightEt = 34;
			} else if (heightPx > 600 && heightPx <= 700) {
				margin = 20;
				height = 40;
				heightEt = 34;
			} else if (heightPx > 700 && heightPx < 800) {
				margin = 20;
				height = 50;
				heightEt = 40;
			} else if (heightPx >= 800 && heightPx < 900) {
				margin = 30;
				height = 50;
				heightEt = 40;
			} else if (heightPx >= 900 && heightPx < 1000) {
				margin = 20;
				height = 45;
				heightEt = 40;
			} else if (heightPx >= 1000) {
				margin = 20;
				height = 45;
				heightEt = 40;
			} else if (heightPx < 500) {
				margin = 20;
				height = 40;
				heightEt = 34;
			}
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {// 竖屏
			if (heightPx >= 500 && heightPx <= 600) {
				margin = 25;
				height = 40;
				heightEt = 34;
			} else if (heightPx > 600 && heightPx <= 700) {
				margin = 20;
				height = 40;
				heightEt = 34;
			} else if (heightPx > 700 && heightPx < 800) {
				margin = 20;
				height = 45;
				heightEt = 40;
			} else if (heightPx >= 800 && heightPx < 900) {
				margin = 35;
				height = 45;
				heightEt = 40;
			} else if (heightPx >= 900 && heightPx < 1000) {
				margin = 30;
				height = 45;
				heightEt = 40;
			} else if (heightPx >= 1000) {
				margin = 30;
				height = 45;
				heightEt = 40;
			} else if (heightPx < 500) {
				margin = 20;
				height = 40;
				heightEt = 34;
			}
		}

		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOrientation(LinearLayout.VERTICAL);
		// Centering is needed only in portrait, where the panel has a fixed 380 dp height. In
		// landscape the panel fills the parent, so there is nothing to center.
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			this.setGravity(Gravity.CENTER);
		}
		{
			popUpLayout = new LinearLayout(context);
			LinearLayout.LayoutParams popUpLayoutParams = null;
			// In landscape the panel fills the screen, inset 75 dp on each side and 13 dp top and
			// bottom. In portrait it spans the width less 5 dp per side and is 380 dp tall, so the
			// content has to fit that height or scroll.
			if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
				popUpLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, 75.0F);
				popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, 75.0F);
				popUpLayoutParams.topMargin = DensityUtil.dip2px(context, 13.0F);
				popUpLayoutParams.bottomMargin = DensityUtil.dip2px(context, 13.0F);
			} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
				popUpLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, 380.0F));
				popUpLayoutParams.leftMargin = DensityUtil.dip2px(context, 5.0F);
				popUpLayoutParams.rightMargin = DensityUtil.dip2px(context, 5.0F);
			}
			popUpLayout.setLayoutParams(popUpLayoutParams);
			popUpLayout
					.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwPlatformBg);
			popUpLayout.setOrientation(LinearLayout.VERTICAL);
			this.addView(popUpLayout);

			{// 标题栏
				// The title bar is 50 dp tall, 15 dp below the panel's top edge. Its right button
				// is hidden, and its left button is kept in leftBtn so callers can give it a back
				// or close action.
				TitleBar barView = new TitleBar(context);
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, 50.0F));
				titleParams.topMargin = DensityUtil.dip2px(context, 15.0F);
				barView.setLayoutParams(titleParams);
				leftBtn = barView.getLeftBtn();
				barView.getTitleTv().setText("重置密码");
				barView.getRightBtn().setVisibility(View.GONE);

				popUpLayout.addView(barView);
			}

		}
		{// 窗口内容
			// Wrapping the content in a ScrollView lets the fields and the button stay reachable
			// when the fixed-height portrait panel is too short. Its top gap is margin / 2 with
			// integer division, for example 35 gives 17 dp.
			ScrollView scrollView = new ScrollView(context);
			RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			scrollViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			scrollViewParams.leftMargin = DensityUtil.dip2px(context, 20.0F);
			scrollViewParams.topMargin = DensityUtil.dip2px(context, margin / 2);
			scrollView.setLayoutParams(scrollViewParams);
			popUpLayout.addView(scrollView);

			// The ScrollView's single child; all input rows are stacked in it.
			LinearLayout contentLayout = new LinearLayout(context);
			LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			contentLayout.setLayoutParams(contentLayoutParams);
			contentLayout.setGravity(Gravity.CENTER_VERTICAL);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(contentLayout);
			{// 密码校验错误
				// The first row holds the error line, which outside code fills in and shows.
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = DensityUtil.dip2px(context, 20.0F);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setLayoutParams(layoutParams);
				contentLayout.addView(layout);

				pwdErrorTv = new TextView(context);
				LinearLayout.LayoutParams errorTvParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pwdErrorTv.setLayoutParams(errorTvParams);
				pwdErrorTv.setTextColor(0xfffeea11);
				pwdErrorTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				pwdErrorTv.setText("account TEST");
				pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
				// INVISIBLE keeps the error line's space reserved, so showing it later does not
				// push the password fields down, as GONE would.
				pwdErrorTv.setVisibility(View.INVISIBLE);
				layout.addView(pwdErrorTv);
			}
			{// 新密码
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = DensityUtil.dip2px(context, 20.0F);
				layoutParams.rightMargin = DensityUtil.dip2px(context, 20.0F);
				layout.setLayoutParams(layoutParams);
				layout.setOrientation(HORIZONTAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				contentLayout.addView(layout);

				// The first password field: single line, masked, limited through MaxLengthFilter
				// with 20, with 10 dp left padding inside the input drawable.
				newPwdEt = new EditText(context);
				LinearLayout.LayoutParams newPwdParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, heightEt));
				newPwdEt.setLayoutParams(newPwdParams);
				newPwdEt.setHint("请输入新密码");
				newPwdEt.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwInputEt);
				newPwdEt.setSingleLine(true);
				newPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				newPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				InputFilter[] filter = { new MaxLengthFilter(20) };
				newPwdEt.setFilters(filter);
				newPwdEt.setTextColor(Color.BLACK);
				newPwdEt.setPadding(DensityUtil.dip2px(context, 10.0F), 0, 0, 0);

				Editable newPwdEdit = newPwdEt.getText();
				// The field is empty at this point, so the cursor is placed at position 0.
				Selection.setSelection(newPwdEdit, newPwdEdit.length());
				layout.addView(newPwdEt);

			}
			{// 重新输入密码
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = DensityUtil.dip2px(context, 20.0F);
				layoutParams.rightMargin = DensityUtil.dip2px(context, 20.0F);
				// The second field sits margin dp below the first. For example, landscape at 850
				// px gives a 30 dp gap.
				layoutParams.topMargin = DensityUtil.dip2px(context, margin);
				layout.setLayoutParams(layoutParams);
				layout.setOrientation(HORIZONTAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				contentLayout.addView(layout);

				// The confirmation field is built the same way as the first, so the two can be
				// compared character by character.
				renewPwdEt = new EditText(context);
				LinearLayout.LayoutParams newPwdParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, heightEt));
				renewPwdEt.setLayoutParams(newPwdParams);
				renewPwdEt.setHint("请再次输入新密码");
				renewPwdEt.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwInputEt);
				renewPwdEt.setSingleLine(true);
				renewPwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				renewPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				InputFilter[] filter = { new MaxLengthFilter(20) };
				renewPwdEt.setFilters(filter);
				renewPwdEt.setTextColor(Color.BLACK);
				renewPwdEt.setPadding(DensityUtil.dip2px(context, 10.0F), 0, 0, 0);

				Editable newPwdEdit = renewPwdEt.getText();
				Selection.setSelection(newPwdEdit, newPwdEdit.length());
				layout.addView(renewPwdEt);

			}
			{
				// A RelativeLayout wraps the confirm button so that CENTER_IN_PARENT can center
				// it. The button is height dp tall, for example 45 dp in portrait at 1000 px or
				// more.
				RelativeLayout layout = new RelativeLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = DensityUtil.dip2px(context, 20.0F);
				layoutParams.rightMargin = DensityUtil.dip2px(context, 20.0F);
				layoutParams.topMargin = DensityUtil.dip2px(context, margin);
				layout.setLayoutParams(layoutParams);
				contentLayout.addView(layout);
				sureBtn = new Button(context);
				RelativeLayout.LayoutParams sureBtnParams = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, height));
				sureBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				sureBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
				sureBtn.setLayoutParams(sureBtnParams);
				sureBtn.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwYellowBtn);
				sureBtn.setTextColor(Color.WHITE);
				sureBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				sureBtn.setText("确        定");
				layout.addView(sureBtn);
			}

		}
	}

	/**
	 * The accessors return the widgets held in the fields; callers attach their listeners through
	 * them.
	 */
	public Button getLeftBtn() {
		return leftBtn;
	}

	public EditText getNewPwdEt() {
		return newPwdEt;
	}

	public EditText getRenewPwdEt() {
		return renewPwdEt;
	}

	public Button getSureBtn() {
		return sureBtn;
	}

	public TextView getpwdErrorTv() {
		return pwdErrorTv;
	}

	public TextView getresetErrorTv() {
		return resetErrorTv;
	}

	public LinearLayout getPopUpLayout() {
		return popUpLayout;
	}

}
