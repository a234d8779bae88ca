/*
 * Builds a login form in code inside a ScrollView: a hidden error line, an account field inflated
 * from a layout resource, a password field, one full-width action button, and a row with a phone
 * icon, a service text and a forgot-password text. Before it creates any view, the single-argument
 * constructor picks margins, row heights and text size from GlobalConfig.screenOrientation and the
 * device height. These settings are read once, so changing the orientation later does not resize
 * an existing instance. The created views are kept in fields, and the getters hand them out so
 * other code can attach listeners, read input and show messages.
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

/**
 * 登录功能布局
 */
public class LoginView extends ScrollView {
	private EditText accountEt;// 账号输入框
	private EditText pwdEt;// 密码输入框
	private Button registerBtn;// 快速注册按钮
	private Button loginBtn;// 登录注册按钮
	private CheckBox accountCheckBox;//记住密码
	private Button backBtn;// 登录返回按钮

	private ImageView iaroundIv;
	private ImageView weiboIv;
	private ImageView qqIv;

	private TextView callServiceTv;
	private RelativeLayout serviceLayout;
	private TextView serviceEt;
	private TextView forgetPwdTv;//忘记密码
	private TitleBar presenter;

	private TextView changeTv;
	private TextView forgetTv;
	private TextView pwdErrorTv;

	/**
	 * This constructor and the two-argument one only pass attrs to ScrollView and add no children.
	 * Only the single-argument constructor assigns the view fields; after the other two, every
	 * getter returns null.
	 */
	public LoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets five size values in dp (text size in dip) and then builds the view tree top to bottom.
	 * Each dp value is converted with DensityUtil.dip2px where it is applied to a margin, padding
	 * or height.
	 */
	public LoginView(Context context) {
		super(context);

		// These defaults stay in force when GlobalConfig.screenOrientation is neither landscape
		// nor portrait, because neither branch below runs.
		int idPasswordBoxOffsetRight = 20;// 两个文本框的距右的间距
		int idLoginDown = 15;
		int idLoginWidth = 30;
		int idLoginHeight = 34;
		int textSize = 16;

		// 获取屏高
		int deviceHeigth = DeviceUtil.getHeight(context);
		// 横屏 分辨率从小到大
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			// The height ranges cover every value exactly once: below 500, 500–600, 601–700,
			// 701–799, 800–899, 900–999 and 1000 or more. In landscape the text size stays at 16.
			// For example, a height of 720 gives a row gap of 15, a button height of 45 and a
			// field height of 38.
			if (deviceHeigth >= 500 && deviceHeigth <= 600) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 18;
				idLoginWidth = 40;
				idLoginHeight = 34;
			} else if (deviceHeigth > 600 && deviceHeigth <= 700) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 12;
				idLoginWidth = 35;
				idLoginHeight = 32;
			} else if (deviceHeigth > 700 && deviceHeigth < 800) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 15;
				idLoginWidth = 45;
				idLoginHeight = 38;
			} else if (deviceHeigth >= 800 && deviceHeigth < 900) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 20;
				idLoginWidth = 50;
				idLoginHeight = 40;
			} else if (deviceHeigth >= 900 && deviceHeigth < 1000) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 15;
				idLoginWidth = 40;
				idLoginHeight = 34;
			} else if (deviceHeigth >= 1000) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 18;
				idLoginWidth = 40;
				idLoginHeight = 34;
			} else if (deviceHeigth < 500) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 15;
				idLoginWidth = 40;
				idLoginHeight = 34;
			}
		}

		// 竖屏
		else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			// Portrait uses the same ranges but can also change the text size. A height of 720
			// gives a gap of 15, a button of 45, a field of 38 and text size 14. Below 500 the
			// text drops to 12. The 500–600 range and 1000 or more keep the default of 16.
			if (deviceHeigth >= 500 && deviceHeigth <= 600) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 18;
				idLoginWidth = 40;
				idLoginHeight = 34;
			} else if (deviceHeigth > 600 && deviceHeigth <= 700) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 12;
				idLoginWidth = 35;
				idLoginHeight = 32;
				textSize = 14;
			} else if (deviceHeigth > 700 && deviceHeigth < 800) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 15;
				idLoginWidth = 45;
				idLoginHeight = 38;
				textSize = 14;
			} else if (deviceHeigth >= 800 && deviceHeigth < 900) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 25;
				idLoginWidth = 45;
				idLoginHeight = 40;
				textSize = 14;
			} else if (deviceHeigth >= 900 && deviceHeigth < 1000) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 25;
				idLoginWidth = 45;
				idLoginHeight = 40;
				textSize = 14;
			} else if (deviceHeigth >= 1000) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 25;
				idLoginWidth = 45;
				idLoginHeight = 40;
			} else if (deviceHeigth < 500) {
				idPasswordBoxOffsetRight = 20;
				idLoginDown = 15;
				idLoginWidth = 40;
				idLoginHeight = 34;
				textSize = 12;
			}
		}

		setBackgroundColor(0x00000000);// 将背景设置为透明

		// 创建总布局
		LinearLayout contentLayout = new LinearLayout(context);
		// The single child of the ScrollView is a vertical LinearLayout, and every row below is
		// added to it in display order.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout);

		// 添加错误提示
		LinearLayout pwdErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Integer division halves the gap, so a gap of 15 gives a top margin of 7 dp.
		pwdErrorLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
		pwdErrorLayoutParams.topMargin = DensityUtil.dip2px(context,
				idLoginDown / 2);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
		contentLayout.addView(pwdErrorLayout);

		// 添加错误提示
		pwdErrorTv = new TextView(context);
		LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// INVISIBLE, unlike GONE, keeps the line's height in the layout. Showing an error later
		// therefore does not push the fields down.
		pwdErrorTv.setVisibility(View.INVISIBLE);
		pwdErrorTv.setLayoutParams(pwdErrorTvParams);
		pwdErrorTv.setTextColor(0xfffeea11);
		pwdErrorTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.addView(pwdErrorTv);

		// 帐号
		// 添加文本框：用户账号
		LinearLayout accountLayout = new LinearLayout(context);
		// The account row, password row and button row all use idPasswordBoxOffsetRight as left
		// and right margin, so their edges line up.
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		accountLayoutParams.leftMargin = DensityUtil.dip2px(context,
				idPasswordBoxOffsetRight);
		accountLayoutParams.rightMargin = DensityUtil.dip2px(context,
				idPasswordBoxOffsetRight);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(accountLayout);

		// The layout is inflated with a null root, so the XML root's layout params are dropped and
		// the explicit params set the row height. The layout must contain an EditText with
		// idCwLoginAccountEt; otherwise the cast fails or the next call gets null.
		LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutIds.layoutLayoutInputEt, null, false);
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context,
						idLoginHeight));
		outLayout.setLayoutParams(accountParams);
		accountEt = (EditText) outLayout.findViewById(ViewIds.idCwLoginAccountEt);
		accountEt.setCompoundDrawablesWithIntrinsicBounds(
				DrawableIds.drawableCwAccountTip, 0, 0, 0);
		// The hint and the left-side icon come from resource ids loaded through ResourceIdLoader.
		accountEt.setHint(StringIds.stringCwTipAccountLitmit);
		accountEt.setGravity(Gravity.CENTER_VERTICAL);
		accountEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		accountEt.setTextColor(Color.BLACK);
		accountLayout.addView(outLayout);

		// 密码
		// 添加文本框：密码
		LinearLayout pwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pwdLayoutParams.leftMargin = DensityUtil.dip2px(context,
				idPasswordBoxOffsetRight);
		pwdLayoutParams.rightMargin = DensityUtil.dip2px(context,
				idPasswordBoxOffsetRight);
		// The password row and the button row are each placed idLoginDown dp below the row above
		// them.
		pwdLayoutParams.topMargin = DensityUtil.dip2px(context, idLoginDown);
		pwdLayout.setLayoutParams(pwdLayoutParams);
		pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The hand-set ids let this row and its field be found by id inside the tree.
		pwdLayout.setId(PWD_LAYOUT_ID);
		contentLayout.addView(pwdLayout);

		pwdEt = new EditText(context);
		LinearLayout.LayoutParams pwdEtParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(context, idLoginHeight));
		pwdEt.setLayoutParams(pwdEtParams);
		pwdEt.setHint(StringIds.stringCwTipPwdLitmit);
		pwdEt.setBackgroundResource(DrawableIds.drawableCwInputEt);
		pwdEt.setCompoundDrawablesWithIntrinsicBounds(
				DrawableIds.drawableCwPwdTip, 0, 0, 0);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		pwdEt.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		pwdEt.setSingleLine(true);
		// TEXT_VARIATION_PASSWORD together with TYPE_CLASS_TEXT makes the field mask the typed
		// characters.
		pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// setFilters replaces any filter already on the field. Input is capped at 20 chars, and
		// MaxLengthFilter decides how to trim longer pastes.
		pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		Editable etable = pwdEt.getText();
		pwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		pwdEt.setTextColor(Color.BLACK);// 设置输入内容的颜色
		pwdEt.setId(PWD_EDIT_ID);
		// The field is still empty at this point, so this places the cursor at position 0.
		Selection.setSelection(etable, etable.length());
		pwdLayout.addView(pwdEt);

		// 添加登录，注册按钮布局:
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayoutParams.leftMargin = DensityUtil.dip2px(context,
				idPasswordBoxOffsetRight);
		btnLayoutParams.rightMargin = DensityUtil.dip2px(context,
				idPasswordBoxOffsetRight);
		btnLayoutParams.topMargin = DensityUtil.dip2px(context, idLoginDown);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(btnLayout);

		// 按钮布局布局：
		registerBtn = new Button(context);
		// idLoginWidth is used here as the button's height in dp, for example 45 dp for a portrait
		// height of 720. The width fills the row.
		LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtil.dip2px(context,
						idLoginWidth));
		registerBtn.setLayoutParams(registerBtnParams);
		registerBtn.setBackgroundResource(DrawableIds.drawableCwYellowBtn);
		// This is the only button the constructor creates. Its label comes from stringCwLogin, and
		// it is exposed through getRegisterBtn.
		registerBtn.setText(StringIds.stringCwLogin);
		registerBtn.setTextColor(Color.WHITE);
		registerBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		// The shadow has radius 1, is offset 1 pixel down and uses a dark brown colour, which
		// gives the white label a slight outline.
		registerBtn.setShadowLayer(1, 0, 1, 0xff6b1900);
		btnLayout.addView(registerBtn);

		// 客服电话与忘记密码布局：
		RelativeLayout informationLayout = new RelativeLayout(context);
		// This RelativeLayout holds three children: the icon at the left, the service text placed
		// right of the icon, and the forgot text pinned to the right edge.
		RelativeLayout.LayoutParams informationLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		informationLayout.setGravity(Gravity.CENTER_VERTICAL);
		informationLayout.setLayoutParams(informationLayoutParams);
		contentLayout.addView(informationLayout);

		ImageView accountIv = new ImageView(context);
		LinearLayout.LayoutParams accountIvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountIv.setLayoutParams(accountIvParams);
		accountIv.setImageResource(DrawableIds.drawableCwLoginPhoneIcon);
		// The icon needs this id because the service text's RIGHT_OF rule refers to it. Both views
		// must stay children of informationLayout for the rule to resolve.
		accountIv.setId(ACCOUNT_ICON_ID);
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			// The top padding is the pixel value from dip2px plus 5 raw pixels in landscape, or
			// plus 2 in portrait. In any other orientation the icon gets no padding.
			accountIv.setPadding(DensityUtil.dip2px(context,
					idPasswordBoxOffsetRight),
					DensityUtil.dip2px(context, idLoginDown) + 5, 0, 0);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			accountIv.setPadding(DensityUtil.dip2px(context,
					idPasswordBoxOffsetRight),
					DensityUtil.dip2px(context, idLoginDown) + 2, 0, 0);
		}
		informationLayout.addView(accountIv);

		callServiceTv = new TextView(context);
		RelativeLayout.LayoutParams callServiceTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		callServiceTvParams.addRule(RelativeLayout.RIGHT_OF, ACCOUNT_ICON_ID);
		callServiceTv.setPadding(0, DensityUtil.dip2px(context, idLoginDown), 0, 0);
		callServiceTv.setLayoutParams(callServiceTvParams);
		callServiceTv.setTextColor(0xff959395);
		callServiceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// This second setTextColor call overrides the first, so the text is drawn in the same
		// colour as the forgot text.
		callServiceTv.setTextColor(0xffd6d1a7);
		// 竖屏居中
		if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			callServiceTv.setGravity(Gravity.CENTER_VERTICAL);
		}
		callServiceTv.setId(CALL_SERVICE_TV_ID);
		informationLayout.addView(callServiceTv);

		// 忘记密码按钮布局
		forgetTv = new TextView(context);
		RelativeLayout.LayoutParams forgetTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The right margin equals the input rows' side margin, so the forgot text ends flush with
		// the fields. Its top margin matches the service text's top padding.
		forgetTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgetTvParams.setMargins(0, DensityUtil.dip2px(context, idLoginDown),
				DensityUtil.dip2px(context, idPasswordBoxOffsetRight), 0);
		forgetTv.setLayoutParams(forgetTvParams);
		// 横屏居中
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
			forgetTv.setGravity(Gravity.CENTER_HORIZONTAL);
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
			forgetTv.setGravity(Gravity.CENTER_VERTICAL);
		}
		forgetTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		forgetTv.setTextColor(0xffd6d1a7);
		// The label is a literal string rather than a string resource, so it does not follow the
		// app's locale resources.
		forgetTv.setText("忘记密码");
		informationLayout.addView(forgetTv);

	}// end LoginView

	/**
	 * Each getter returns the field as the constructor left it. The views are not copied, so
	 * changes made through a getter show on screen.
	 */
	public EditText getAccountEt() {
		return accountEt;
	}

	public EditText getPwdEt() {
		return pwdEt;
	}

	public CheckBox getAccountCb(){
		return accountCheckBox;
	}

	public TextView getForgetPwdTv() {
		return forgetPwdTv;
	}

	public Button getLoginBtn() {
		return loginBtn;
	}

	public Button getRegisterBtn() {
		return registerBtn;
	}

	public ImageView getIaroundIv() {
		return iaroundIv;
	}

	public ImageView getWeiboIv() {
		return weiboIv;
	}

	public ImageView getQqIv() {
		return qqIv;
	}

	public RelativeLayout getServiceLayout() {
		return serviceLayout;
	}

	public TextView getServiceEt() {
		return serviceEt;
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public TextView getChangeTv() {
		return changeTv;
	}

	/**
	 * The forgot-password text that the constructor builds and adds is the one returned here.
	 */
	public TextView getForgetTv() {
		return forgetTv;
	}

	/**
	 * The view starts INVISIBLE with the text "account TEST". To show a message, a caller sets the
	 * text and makes it VISIBLE.
	 */
	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	/**
	 * The constructor sets no text on this view, so it stays blank until a caller fills it.
	 */
	public TextView getCallServiceTv() {
		return callServiceTv;
	}


	/**
	 * View ids are fixed ints passed to setId. The RelativeLayout rule needs ACCOUNT_ICON_ID to be
	 * unique among informationLayout's children.
	 */
	private static final int ID_SPARE_256 = 256;
	private static final int ID_SPARE_257 = 257;
	private static final int PWD_LAYOUT_ID = 258;
	private static final int ID_SPARE_259 = 259;
	private static final int PWD_EDIT_ID = 262;
	private static final int ID_SPARE_263 = 263;
	private static final int ID_SPARE_264 = 264;
	private static final int ID_SPARE_265 = 265;
	private static final int ACCOUNT_ICON_ID = 266;
	private static final int CALL_SERVICE_TV_ID = 11;
}
