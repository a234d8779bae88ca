/*
 * Shows a demo login screen that builds a login for a picked demo account name and the app id,
 * passes it to SuperSdkUtil, and reports the result to the login listener held by SuperThirdSdk.
 * The intent extra under LOGIN_TYPE_TAG picks the mode: 0 is a first login, and any other value is
 * an account switch, which relabels the buttons and uses different callbacks. The left button
 * submits. The center button, the right button and the back key close the screen, and the
 * switch-account button opens a picker over accountNames. The static savedAccountIndex carries the
 * last successful pick to later instances.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.ui.Md5Util;
import cn.mibetia.supersdk.channel.ui.ResourceIds;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;
import cn.mibetia.supersdk.openinternal.SuperUnionLoginListener;

public class LoginActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = LoginActivity.class.getSimpleName();

	private TextView usernameTv;
	private TextView passwordTv;
	private TextView versionTv;
	private Button leftBtn;
	private Button rightBtn;
	private Button centerBtn;
	private Button switchAccountBtn;
	private ImageView logoIv;

	private RelativeLayout rootView;

	/**
	 * 0 selects first-login mode; any other value, read from the intent in onCreate, selects
	 * account-switch mode.
	 */
	private int loginType = 0;
	// index of the account that last logged in successfully, shared by all instances
	private static int savedAccountIndex = 0;

	/**
	 * Seeded from savedAccountIndex when the instance is created, so the picker and the shown name
	 * start on the last account that logged in. The picker changes it, and it is copied back to
	 * savedAccountIndex only after a successful first login.
	 */
	private int selectedIndex = savedAccountIndex;
	/**
	 * Picker entries. The last six carry a suffix after the nine-character base name, which
	 * onClick trims off and uses to choose a different openid formula.
	 */
	private CharSequence[] accountNames = new String[] { "Demo10000",
			"Demo10001", "Demo10002", "Demo10003", "Demo10004", "Demo10005",
			"Demo10006", "Demo10007", "Demo10008", "Demo10009", "Demo10010",
			"Demo10011", "Demo10012", "Demo10013", "Demo10014(32位)",
			"Demo10015(32位)", "Demo10016(32位)", "Demo10017(32位)",
			"Demo10018(32位)", "Demo10019(32位)" };
	public static final String LOGIN_TYPE_TAG = "LOGIN_TYPE_TAG";
	public static final String INTENT_ACTIVE = "intent_active";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Fills the static ids in ResourceIds. Without this, the inflate and findViewById calls
		// below would look up ids that are still 0.
		ResourceIds.initIds(this);
		rootView = (RelativeLayout) LayoutInflater.from(LoginActivity.this)
				.inflate(ResourceIds.LayoutIds.loginLayoutId, null, false);
		setContentView(rootView);
		// Falls back to first-login mode (0) when the extra is absent.
		loginType = getIntent().getIntExtra(LOGIN_TYPE_TAG, 0);
		initViews();
		initListeners();
	}

	protected void initViews() {
		usernameTv = (TextView) rootView.findViewById(ResourceIds.ViewIds.usernameEtId);
		passwordTv = (TextView) rootView.findViewById(ResourceIds.ViewIds.pwdEtId);
		versionTv = (TextView) rootView.findViewById(ResourceIds.ViewIds.sdkVersionId);
		leftBtn = (Button) rootView.findViewById(ResourceIds.ViewIds.leftBtnId);
		centerBtn = (Button) rootView.findViewById(ResourceIds.ViewIds.centerBtnId);
		rightBtn = (Button) rootView.findViewById(ResourceIds.ViewIds.rightBtnId);
		switchAccountBtn = (Button) rootView
				.findViewById(ResourceIds.ViewIds.switchAccountBtnId);
		logoIv = (ImageView) rootView.findViewById(ResourceIds.ViewIds.bottomLogoId);
		Configuration mConfiguration = getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		// In landscape the bottom logo is hidden.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			logoIv.setVisibility(View.GONE);
		}
		usernameTv
				.setText("Demo"
						+ SuperThirdSdk.getInstance().getInitInfo().getAppId());
		passwordTv
				.setText("ew"
						+ SuperThirdSdk.getInstance().getInitInfo().getAppId());
		// The name shown is the account at savedAccountIndex, which is also where selectedIndex
		// starts.
		usernameTv.setText(accountNames[savedAccountIndex].toString());
		versionTv.setText("版本ID：" + SuperSdkUtil.getSuperSdkVersionCode());

		// Account-switch mode relabels the three action buttons; their click handling also
		// branches on loginType.
		if (loginType != 0) {
			leftBtn.setText("切换成功");
			centerBtn.setText("取消切换");
			rightBtn.setText("切换失败");
		}

	}

	private void initListeners() {
		leftBtn.setOnClickListener(this);
		centerBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		switchAccountBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(leftBtn)) {
			if (loginType == 0) {
				String username = usernameTv.getText().toString();
				String openid = null;
				// Names longer than the nine characters of Demo10000 are the suffixed entries. For
				// example, Demo10014(32位) is cut to Demo10014, id becomes partner id + app id +
				// Demo10014, and openid is the partner id followed by the md5 of id without its
				// first four characters.
				if (username.length() > "Demo10000".length()) {
					username = username.substring(0, "Demo10000".length());
					String id = SuperThirdSdk.getInstance().getThirdPartnerId()
							+ SuperThirdSdk.getInstance().getInitInfo()
									.getAppId() + username;
					String openidMd5 = Md5Util.md5(id);
					openid = SuperThirdSdk.getInstance().getThirdPartnerId()
							+ openidMd5.substring(4);
				} else {
					String id = SuperThirdSdk.getInstance().getThirdPartnerId()
							+ SuperThirdSdk.getInstance().getInitInfo()
									.getAppId() + username;
					String openidMd5 = Md5Util.md5(id);
					openid = id + openidMd5;
				}
				final SuperLogin login = new SuperLogin(
						openid,
						username,
						0L,
						"",
						true,
						null,
						SuperThirdSdk.getInstance().getInitInfo().getAppId()
								+ SuperThirdSdk.getInstance().getInitInfo()
										.getAppId());
				// The login is stored through setLogin before unionLogin is started with the same
				// object.
				SuperSdkUtil.setLogin(LoginActivity.this, login);
				SuperSdkUtil.unionLogin(LoginActivity.this, login,
						new SuperUnionLoginListener() {
							@Override
							public void onSuccess(SuperLogin login) {
								// Only a successful first login remembers the picked account for
								// later instances; a failure leaves savedAccountIndex unchanged.
								savedAccountIndex = selectedIndex;
								LoginActivity.this.finish();
								if (SuperThirdSdk.getInstance()
										.getLoginListener() != null) {
									SuperThirdSdk
											.getInstance()
											.getLoginListener()
											.onLoginSuccess(login);
								}
							}

							@Override
							public void onFail(String msg) {
								// In first-login mode the screen is finished before the listener
								// hears the result, on success and on failure alike.
								LoginActivity.this.finish();
								if (SuperThirdSdk.getInstance()
										.getLoginListener() != null) {
									SuperThirdSdk.getInstance()
											.getLoginListener()
											.onLoginFail(msg);
								}
							}
						});
			} else {
				// Switch mode ignores the picked name: the login is built only from the app id,
				// with Demo plus the app id as the name.
				final SuperLogin login = new SuperLogin(
						SuperThirdSdk.getInstance().getInitInfo().getAppId()
								+ SuperThirdSdk.getInstance().getInitInfo()
										.getAppId(),
						"Demo" + SuperThirdSdk.getInstance().getInitInfo().getAppId(),
						0L,
						"",
						true,
						null,
						SuperThirdSdk.getInstance().getInitInfo().getAppId()
								+ SuperThirdSdk.getInstance().getInitInfo()
										.getAppId());
				SuperSdkUtil.setLogin(LoginActivity.this, login);
				SuperSdkUtil.unionLogin(LoginActivity.this, login,
						new SuperUnionLoginListener() {
							@Override
							public void onSuccess(SuperLogin login) {
								LoginActivity.this.finish();
								if (SuperThirdSdk.getInstance()
										.getLoginListener() != null) {
									SuperThirdSdk.getInstance()
											.getLoginListener()
											.onSwitchAccountSuccess(login);
								}
							}

							@Override
							public void onFail(String msg) {
								// A failed switch closes the screen without notifying the login
								// listener.
								LoginActivity.this.finish();
							}
						});
			}
		} else if (v.equals(centerBtn)) {
			// Cancel is reported only in first-login mode; in switch mode this button just closes
			// the screen.
			if (loginType == 0) {
				if (SuperThirdSdk.getInstance().getLoginListener() != null) {
					SuperThirdSdk.getInstance().getLoginListener()
							.onLoginCancel();
				}
			}
			finish();
		} else if (v.equals(rightBtn)) {
			// Reports a fixed failure message in first-login mode only; switch mode closes without
			// a callback.
			if (loginType == 0) {
				if (SuperThirdSdk.getInstance().getLoginListener() != null) {
					SuperThirdSdk.getInstance().getLoginListener()
							.onLoginFail("登入失败");
				}
			}
			finish();
		} else if (v.equals(switchAccountBtn)) {
			// Keeps the selection from before the dialog opened, so the negative button can undo
			// picks made inside it; each tap in the list writes selectedIndex at once.
			final int tmpselect = selectedIndex;
			new AlertDialog.Builder(LoginActivity.this)
					.setTitle("请选择用户帐号")
					.setSingleChoiceItems(accountNames, selectedIndex,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									selectedIndex = which;
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							selectedIndex = tmpselect;
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Changes the shown name only when the confirmed account differs from
							// it; that name is what the left button later turns into an openid.
							if (!usernameTv
									.getText()
									.toString()
									.equals(accountNames[selectedIndex]
											.toString())) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										usernameTv
												.setText(accountNames[selectedIndex]
														.toString());
									}
								});
							}
						}
					}).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first event of a held back key. Unlike the center button, it reports
		// cancel in both modes, then consumes the key.
		if ((KeyEvent.KEYCODE_BACK == keyCode)
				&& (event.getRepeatCount() == 0)) {
			if (SuperThirdSdk.getInstance().getLoginListener() != null) {
				SuperThirdSdk.getInstance().getLoginListener()
						.onLoginCancel();
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
