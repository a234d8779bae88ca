/*
 * Builds a login form in code: a transparent scrolling column that holds an account row inflated
 * from a layout resource, a password field, a checkbox with agreement texts, an orange register
 * button and a customer-service phone row that starts hidden. The spacing and the heights of the
 * fields and the button are picked once, during construction, from the screen height and the
 * global orientation setting in GlobalConfig. The form sets no listeners of its own. Outside code
 * reaches each widget through the getters to attach handlers, read the typed input, or show the
 * hidden phone row.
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
import com.cw.platform.util.ResourceIdLoader;

/**
 * A ScrollView hosts a single direct child, so every row is added to one inner vertical
 * LinearLayout rather than to this view.
 */
public class LoginFormView extends ScrollView {

	/**
	 * The container for the inflated account row; its getter lets callers change or hide that
	 * whole row.
	 */
	private LinearLayout accountLayout;// 账号布局
	private EditText accountEt;
	private EditText pwdEt;
	private LinearLayout userProLayout;// 用户协议
	private LinearLayout telLayout;// 客服电话布局
	private Button registerBtn;
	private ImageView arrowIv;
	private CheckBox accountCb;
	private TextView userProTv;
	private TextView telTv;
	private TextView errorTv;

	/**
	 * Fixed numeric view IDs handed to setId, so that sibling views can name each other in
	 * RelativeLayout.RIGHT_OF rules; two views in one row should not share an ID.
	 */
	private static final int rememberLayoutId = 265;
	private static final int pwdLayoutId = 0x102;
	private static final int telIconId = 0x110;
	private static final int telTvId = 0x111;
	private static final int checkBoxId = 0x108;
	private static final int remeberTipId = 0x112;
	private static final int pwdEtId = 0x106;

	public LoginFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds every row at once, so the getters return real widgets as soon as this constructor has
	 * returned.
	 */
	public LoginFormView(Context context) {
		super(context);

		init(context);
	}

	/**
	 * Chooses the spacing (margin), button height (heightBtn) and field height (heightEt) in dp
	 * from the screen height and GlobalConfig.screenOrientation. It then builds the rows top to bottom:
	 * account, password, agreement, register button, service phone. Example: landscape at 768 px
	 * height gives margin 12, button 45 and field 38.
	 */
	private void init(final Context ctx) {
		final Context context = ctx;
		// Every branch below covers the full range of int heights for its orientation, including
		// the boundaries: 600 falls in the first band, 700 in the second and 800 in the fourth.
		// The defaults 8/30/34 therefore survive only when the orientation is neither landscape
		// nor portrait.
		int heightPx = DeviceUtil.getHeight(context);
		int margin = 8;
		int heightBtn = 30;
		int heightEt = 34;
		if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {// 横屏
			if (heightPx >= 500 && heightPx <= 600) {
				margin = 12;
				heightBtn = 40;
				heightEt = 34;
			} else if (heightPx > 600 && heightPx <= 700) {
				margin = 7;
				heightBtn = 30;
				heightEt = 32;
			} else if (heightPx > 700 && heightPx < 800) {
				margin = 12;
				heightBtn = 45;
				heightEt = 38;
			} else if (heightPx >= 800 && heightPx < 900) {
				margin = 15;
				heightBtn = 50;
				heightEt = 40;
			} else if (heightPx >= 900 && heightPx < 1000) {
				margin = 10;
				heightBtn = 50;
				heightEt = 40;
			} else if (heightPx >= 1000) {
				margin = 15;
				heightBtn = 40;
				heightEt = 34;
			} else if (heightPx < 500) {
				margin = 6;
				heightBtn = 30;
				heightEt = 34;
			}
		} else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {// 竖屏
			if (heightPx >= 500 && heightPx <= 600) {
				margin = 10;
				heightBtn = 40;
				heightEt = 34;
			} else if (heightPx > 600 && heightPx <= 700) {
				margin = 7;
				heightBtn = 30;
				heightEt = 32;
			} else if (heightPx > 700 && heightPx < 800) {
				margin = 15;
				heightBtn = 40;
				heightEt = 38;
			} else if (heightPx >= 800 && heightPx < 900) {
				margin = 16;
				heightBtn = 45;
				heightEt = 40;
			} else if (heightPx >= 900 && heightPx < 1000) {
				margin = 20;
				heightBtn = 45;
				heightEt = 40;
			} else if (heightPx >= 1000) {
				margin = 20;
				heightBtn = 45;
				heightEt = 40;
			} else if (heightPx < 500) {
				margin = 8;
				heightBtn = 30;
				heightEt = 34;
			}
		}

		// A transparent background lets whatever sits behind the form show through around the
		// rows.
		this.setBackgroundColor(Color.TRANSPARENT);

		// MATCH_PARENT plus CENTER gravity keeps the stack of rows centred inside the scroll area
		// when they are shorter than it.
		LinearLayout accountLayoutRoot = new LinearLayout(context);
		LinearLayout.LayoutParams accountLayoutParamsRoot = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		accountLayoutRoot.setLayoutParams(accountLayoutParamsRoot);
		accountLayoutRoot.setGravity(Gravity.CENTER);
		accountLayoutRoot.setOrientation(LinearLayout.VERTICAL);
		this.addView(accountLayoutRoot);

		{
			// The account row is exactly heightEt dp tall, converted to pixels by
			// DensityUtil.dip2px, and sits margin dp below the top of the column.
			accountLayout = new LinearLayout(context);
			LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					DensityUtil.dip2px(context, heightEt));
			accountLayoutParams.topMargin = DensityUtil.dip2px(context, margin);
			accountLayout.setLayoutParams(accountLayoutParams);

			accountLayoutRoot.addView(accountLayout);

			// Inflating with a null parent and attachToRoot false drops the layout root's own
			// layout parameters, which is why outParams is set by hand right afterwards.
			final LinearLayout out = (LinearLayout) LayoutInflater.from(context)
					.inflate(
							ResourceIdLoader.LayoutIds.layoutLayoutLoginRegInputEt,
							null, false);
			LinearLayout.LayoutParams outParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			out.setLayoutParams(outParams);

			// Both lookups depend on the inflated layout containing these IDs. If
			// idCwLoginAccountEt were absent, findViewById would return null and the next call
			// would throw a NullPointerException.
			accountEt = (EditText) out
					.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountEt);
			accountEt.setCompoundDrawablesWithIntrinsicBounds(
					ResourceIdLoader.DrawableIds.drawableEwanEtAccountTipLogo,
					0, 0, 0);
			accountEt
					.setHint(ResourceIdLoader.StringIds.stringCwTipAccountLitmit);
			// 5 dp of horizontal padding keeps the hint and the left icon off the field's edges.
			accountEt.setPadding(DensityUtil.dip2px(context, 5.0F), 0,
					DensityUtil.dip2px(context, 5.0F), 0);
			accountEt.setGravity(Gravity.CENTER_VERTICAL);

			arrowIv = (ImageView) out
					.findViewById(ResourceIdLoader.ViewIds.idCwLoginAccountArrow);

			accountLayout.addView(out);
		}
		{
			// The password row wraps its content, so its height comes from pwdEt, which is fixed
			// at heightEt dp, matching the account row.
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DensityUtil.dip2px(context, margin);
			layout.setLayoutParams(layoutParams);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setId(pwdLayoutId);

			accountLayoutRoot.addView(layout);
			{
				pwdEt = new EditText(context);
				LinearLayout.LayoutParams pwdEtParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(context, heightEt));

				pwdEt.setLayoutParams(pwdEtParams);
				pwdEt.setHint(ResourceIdLoader.StringIds.stringCwTipPwdLitmit);
				pwdEt.setBackgroundColor(Color.WHITE);
				pwdEt.setCompoundDrawablesWithIntrinsicBounds(
						ResourceIdLoader.DrawableIds.drawableEwanEtPwdTipLogo,
						0, 0, 0);
				pwdEt.setPadding(DensityUtil.dip2px(context, 5.0F), 0,
						DensityUtil.dip2px(context, 5.0F), 0);
				pwdEt.setGravity(Gravity.CENTER_VERTICAL);
				pwdEt.setSingleLine(true);
				// Combining the text class with the password variation makes the field mask the
				// characters it shows.
				pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				// The length limit is enforced through MaxLengthFilter with a value of 20.
				InputFilter[] filter = { new MaxLengthFilter(20) };
				pwdEt.setFilters(filter);

				Editable pwdEditT = pwdEt.getText();
				pwdEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				pwdEt.setTextColor(Color.BLACK);
				pwdEt.setId(pwdEtId);
				// The field is still empty here, so this places the cursor at position 0. It only
				// matters if text is set before the user types.
				Selection.setSelection(pwdEditT, pwdEditT.length());// 光标移到最后

				layout.addView(pwdEt);
			}
		}
		{
			userProLayout = new LinearLayout(context);
			LinearLayout.LayoutParams rememberLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Integer division halves the margin and rounds down. A margin of 15 gives a 7 dp gap
			// above the agreement row, and a margin of 7 gives 3 dp.
			rememberLayoutParams.topMargin = DensityUtil
					.dip2px(context, margin / 2);
			userProLayout.setId(rememberLayoutId);
			userProLayout.setLayoutParams(rememberLayoutParams);
			accountLayoutRoot.addView(userProLayout);
			{
				accountCb = new CheckBox(context);
				LinearLayout.LayoutParams accountCbParams = new LinearLayout.LayoutParams(
						DensityUtil.dip2px(context, 25.0F),
						DensityUtil.dip2px(context, 25.0F));
				accountCb.setLayoutParams(accountCbParams);
				accountCb
						.setButtonDrawable(ResourceIdLoader.DrawableIds.drawableCwCheckChk);
				// The checkbox starts ticked. Callers read its state through getAccountCb.
				accountCb.setChecked(true);
				accountCb.setId(checkBoxId);
				userProLayout.addView(accountCb);
			}
			{
				TextView tv = new TextView(context);
				RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvParams.leftMargin = DensityUtil.dip2px(context, 5.0F);
				tvParams.addRule(RelativeLayout.RIGHT_OF, checkBoxId);
				tv.setLayoutParams(tvParams);
				tv.setText(ResourceIdLoader.StringIds.stringCwUserAgreement);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tv.setTextColor(Color.WHITE);
				userProLayout.setId(remeberTipId);
				userProLayout.addView(tv);
			}
			{// 用户协议
				// This text is kept in a field and exposed through getUserProTv, so outside code
				// can make the agreement link clickable. Its orange colour sets it apart from the
				// white label before it.
				userProTv = new TextView(context);
				RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvParams.leftMargin = DensityUtil.dip2px(context, 5.0F);
				tvParams.addRule(RelativeLayout.RIGHT_OF, remeberTipId);
				userProTv.setLayoutParams(tvParams);
				userProTv.setText("用户协议");
				userProTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				userProTv.setTextColor(0xffff6600);
				userProLayout.addView(userProTv);
			}
		}
		{
			// The button row is heightBtn dp tall, and the register button fills it completely.
			// For example, portrait at 850 px gives a 45 dp button.
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					DensityUtil.dip2px(context, heightBtn));
			layoutParams.topMargin = DensityUtil.dip2px(context, margin);
			layout.setLayoutParams(layoutParams);
			layout.setGravity(Gravity.CENTER);

			accountLayoutRoot.addView(layout);
			{

				// The register button carries no click handler here; callers obtain it through
				// getRegisterBtn.
				registerBtn = new Button(context);
				LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				registerBtn.setLayoutParams(registerBtnParams);
				registerBtn
						.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwOrangeBtn);
				registerBtn
						.setText(ResourceIdLoader.StringIds.stringCwRegister);
				registerBtn.setTextColor(Color.WHITE);
				registerBtn.setGravity(Gravity.CENTER);
				registerBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

				layout.addView(registerBtn);
			}
		}
		{
			// 客服电话
			telLayout = new LinearLayout(context);
			LinearLayout.LayoutParams telLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			telLayoutParams.topMargin = DensityUtil.dip2px(context, margin);
			telLayout.setLayoutParams(telLayoutParams);
			telLayout.setVisibility(View.GONE);

			accountLayoutRoot.addView(telLayout);

			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(context, 23.0F),
					DensityUtil.dip2px(context, 18.0F));
			iv.setLayoutParams(ivParams);
			iv.setId(telIconId);
			iv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginPhoneIcon);
			telLayout.addView(iv);
			{
				TextView tv = new TextView(context);
				RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvParams.leftMargin = DensityUtil.dip2px(context, 5.0F);
				tvParams.addRule(RelativeLayout.RIGHT_OF, telIconId);
				tv.setLayoutParams(tvParams);
				tv.setText(" 客服：");
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tv.setTextColor(0xffbfc1ff);
				iv.setId(telTvId);
				telLayout.addView(tv);
			}
			{
				// The number shown is a fixed default string; callers can replace it through
				// getTelTv.
				telTv = new TextView(context);
				RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvParams.addRule(RelativeLayout.RIGHT_OF, telTvId);
				telTv.setLayoutParams(tvParams);
				telTv.setText("020-88888888");
				telTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				telTv.setTextColor(0xffbfc1ff);
				telLayout.addView(telTv);
			}

		}
	}

	/**
	 * The accessors return the widgets created by init. Each returns null if init has not run for
	 * this instance.
	 */
	public EditText getAccountEt() {
		return accountEt;
	}

	public EditText getPwdEt() {
		return pwdEt;
	}

	public Button getRegisterBtn() {
		return registerBtn;
	}

	public TextView getUserProTv() {// 获取用户协议
		return userProTv;
	}

	public ImageView getArrowIv() {
		return arrowIv;
	}

	public TextView getTelTv() {
		return telTv;
	}

	public CheckBox getAccountCb() {
		return accountCb;
	}

	public LinearLayout getUserProLayout() {
		return userProLayout;
	}

	public LinearLayout getTelLayout() {
		return telLayout;
	}

	public LinearLayout getAccountLayout() {
		return accountLayout;
	}
}
