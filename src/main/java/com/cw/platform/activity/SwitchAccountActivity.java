/*
 * Shows a dialog for logging in as another saved game account. On creation it merges the account
 * remembered in SettingsStore with the encrypted entries read from FileAccountStore into three
 * parallel lists, fills the account field from the first entry, and opens a PopupWindow listing
 * them when the arrow is tapped. Picking an entry fills both fields. Deleting one through the
 * adapter's handler removes it from all three lists and sets infoChanged, so onPause rewrites the
 * file. The register button runs doLogin, which validates the input and calls
 * ApiRequests.loginWithServer; on success it stores the credentials, then hands a CwLogin to the
 * platform login listener through handler and finishes.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.StringListAdapter;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.ui.LoginView2;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.FileAccountStore;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

/** 功能描述：切换帐号界面
 * 功能说明：切换游戏帐号功能
 */
public class SwitchAccountActivity extends BaseDialogActivity implements
		View.OnClickListener {
	/**
	 * Root view built in onCreate; every widget used here is reached through its getters.
	 */
	private LoginView2 switchView;

	/** 恢复的账号和密码 */
	private String password, username;
	/** key值 */
	public static final String saveUsernameKey = "save_username";
	public static final String savePwdKey = "save_pwd";

	/**
	 * Anchor and width source for the account popup; it is assigned at the end of initAccountData,
	 * so showAccountPopup depends on that having run.
	 */
	private LinearLayout accountLayout;
	/** 点击下拉倒三角，弹出的popup window中保存的账号的列表 */
	private ArrayList<String> accountList;
	/** 点击下拉倒三角，弹出的popup window中保存的账号所对应的保存好的密文 */
	private ArrayList<String> savedAccountList;
	/** 点击下拉倒三角，弹出的popup window中保存的密码的列表,与accountList一一对应 */
	private ArrayList<String> pwdList;
	/** 设置账号下拉列表 */
	private PopupWindow accountPopup;
	/** 账号下拉adapter */
	private StringListAdapter accountAdapter;
	/**
	 * Replaced by a freshly inflated list each time showAccountPopup runs.
	 */
	private ListView accountListView;

	private LinearLayout popupView;
	/**
	 * Only assigned on screens of height 480 or less.
	 */
	private LinearLayout popUpLayout;

	/**
	 * Read from config, with a fallback when empty; it feeds both the underlined label and the
	 * dial URI.
	 */
	private String servicePhone;

	/**
	 * Set just before a dropdown pick writes the account field, so the watcher keeps the paired
	 * password instead of clearing it; the watcher resets it after one change.
	 */
	private Boolean ignoreTextChange = false;
	/**
	 * Set by a delete in the dropdown; onPause writes the file only while this is true, then
	 * clears it.
	 */
	private Boolean infoChanged = false;

	/**
	 * Clears the password whenever the account text changes, so the password of one account is not
	 * sent with another name; it is registered in onResume.
	 */
	private TextWatcher pwdClearWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!ignoreTextChange)
				switchView.getPwdEt().setText("");
			ignoreTextChange = false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Built without a Looper argument, so it runs on the thread that created the activity; every
	 * message is treated as a finished login, whatever its what value.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			CwLogin cwLogin = (CwLogin) msg.obj;
			// The login listener is dereferenced directly here; notifyLoginListener posts only
			// after checking that it is non-null.
			CwPlatform.getInstance().getLoginListener().callback(110, cwLogin);
			SwitchAccountActivity.this.finish();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 读取 key 对应的值
		if (savedInstanceState != null) {
			// These fields are restored and saved again in onSaveInstanceState; nothing shown
			// copies them into the text fields.
			username = savedInstanceState.getString(saveUsernameKey);
			password = savedInstanceState.getString(savePwdKey);
		}
		switchView = new LoginView2(this);
		setContentView(switchView);
		// On screens of height at most 480, as reported by DeviceUtil, the popup layout is cut to
		// that height minus 40, e.g. 480 gives 440.
		if (DeviceUtil.getHeight(this) <= 480) {
			popUpLayout = switchView.getPopUpLayout();
			ViewGroup.LayoutParams linearParams = popUpLayout
					.getLayoutParams();
			linearParams.height = DeviceUtil.getHeight(this) - 40;
			popUpLayout.setLayoutParams(linearParams);
		}
		servicePhone = AccountManager.getConfig(this).getServicePhone();
		if (StringUtil.isEmpty(servicePhone)) {
			servicePhone = "000-00000000";
		}
		// The prefix is three characters, so both spans run from index 3 to 3 plus the number's
		// length and cover only the number; a 12-character number spans 3 to 15.
		SpannableString ss = new SpannableString("客服：" + servicePhone);
		ss.setSpan(new UnderlineSpan(), 3, servicePhone.length() + 3,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFFFEEA11), 3, servicePhone.length() + 3,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		switchView.getCallServiceTv().setText(ss);
		// The account list must be built before listeners are bound, because the arrow click uses
		// accountAdapter and accountLayout.
		initAccountData();
		bindListeners();
	}

	/** 初始化账号列表的数据和popup窗口 */
	private void initAccountData() {
		// accountList and pwdList stay aligned by index; savedAccountList holds the encrypted file
		// entries that the delete path removes by the same index.
		accountList = new ArrayList<String>();
		pwdList = new ArrayList<String>();
		savedAccountList = new ArrayList<String>();
		FileAccountStore fileService = new FileAccountStore(this);
		final String username = SettingsStore.getInstance(this).getString("username", "");
		final String pwd = SettingsStore.getInstance(this).getString("password", "");
		// The remembered account becomes index 0 and is written back to the file, so the file read
		// below contains it as well.
		if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(pwd)) {
			accountList.add(username);
			pwdList.add(pwd);
			switchView.getPwdEt().setText(pwd);
			fileService.saveAccount(this, username, pwd);
		}
		// A null result, or an empty first entry, means there are no stored accounts and the lists
		// keep only the remembered one, if any.
		String[] account = fileService.readAccounts();
		if (account != null) {
			if (!StringUtil.isEmpty(account[0])) {
				for (int i = 0; i < account.length; i++) {
					String content;
					// Each entry is decrypted with the key from config. An exception or an empty
					// result deletes the whole file and stops the loop; entries already added stay
					// in the lists.
					try {
						content = CryptoUtils.Decrypt(
								account[i].toString(), AccountManager
										.getConfig(this).getContent());
						Logger.info("switchaccount", "content decrypted");
					} catch (Exception e) {
						fileService.deleteAccountFile();
						Logger.info("switchaccount",
								"Exception----------------------1");
						break;
					}
					if (StringUtil.isEmpty(content)) {// 找不到对应的解密串，或者其它原因
						fileService.deleteAccountFile();
						Logger.info("switchaccount", "content-------------is null");
						break;
					}
					// A decrypted entry has the form account#password; info[0] is the name and
					// info[1] the password.
					String[] info = content.split("#");
					// An entry that matches the remembered account at index 0 is not shown twice;
					// only its ciphertext is moved to the front of savedAccountList.
					if (accountList.isEmpty() || !accountList.get(0).equals(info[0])) {
						accountList.add(info[0]);
						pwdList.add(info[1]);
						savedAccountList.add(account[i].toString());
					} else {
						savedAccountList.add(0, account[i].toString());
					}
				}
				savedAccountList = (ArrayList<String>) FileAccountStore
						.removeDuplicates(savedAccountList);
			}
		}

		// Receives messages from StringListAdapter: what 1 is a selection, what 2 a delete; the
		// row index comes in the message bundle.
		Handler spHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {
				// Only closes the popup; the fields are filled by the list's item click listener.
				case 1:
					// select
					int selIndex = data.getInt("selIndex");
					accountPopup.dismiss();
					accountPopup = null;
					break;
				case 2:
					// delete
					int delIndex = data.getInt("delIndex");
					String curAccount = switchView.getAccountEt()
							.getText().toString();
					// If the deleted account is in the field, both fields are emptied.
					if (accountList.get(delIndex).equals(curAccount)) {
						switchView.getAccountEt().setText("");
						switchView.getPwdEt().setText("");
					}
					// The same index is removed from all three lists so they stay aligned;
					// infoChanged makes onPause persist the change.
					accountList.remove(delIndex);
					pwdList.remove(delIndex);
					savedAccountList.remove(delIndex);
					accountAdapter.notifyDataSetChanged();
					infoChanged = true;
					break;
				default:
					break;
				}
			}
		};
		// The adapter shares accountList, so removals show once notifyDataSetChanged is called.
		accountAdapter = new StringListAdapter(this, spHandler, accountList);
		// The watcher is only added in onResume, so filling the field here does not wipe the
		// password set from SettingsStore.
		if (accountList.size() > 0)
			switchView.getAccountEt().setText(
					(CharSequence) accountAdapter.getItem(0));
		accountLayout = switchView.getAccountLayout();

	}

	/** 绑定监听 */
	private void bindListeners() {
		switchView.getBackBtn().setOnClickListener(this);
		switchView.getRegisterBtn().setOnClickListener(this);
		switchView.getForgetTv().setOnClickListener(this);
		switchView.getCallServiceTv().setOnClickListener(this);
		switchView.getArrowIv().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that come too soon after the last one are dropped, so a single tap cannot start
		// two logins.
		if (ClickUtil.isFastClick()) {// 防止快速点击多次提交
			return;
		}
		hideKeyboard();

		// Behaves like the back key: the screen returns to LoginAndRegisterActivity and closes
		// itself.
		if (v.equals(switchView.getBackBtn())) {
			Intent intent = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intent);
			finish();
		} else if (v.equals(switchView.getRegisterBtn())) {
			// On this screen the register button submits the login.
			doLogin();
		}
		// 客服电话
		else if (v.equals(switchView.getCallServiceTv())) {
			// ACTION_DIAL only opens the dialer with the number filled in. Without a SIM card a
			// toast is shown instead.
			if (DeviceUtil.hasSimCard(this)) {
				Uri uri = Uri.parse("tel:" + servicePhone);
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
			} else {
				showToast("请插入SIM卡!");
			}
		}// 忘记密码
		else if (v.equals(switchView.getForgetTv())) {
			Bundle bundle = new Bundle();
			// This extra tells ForgetPwdActivity which screen opened it; the value is used exactly
			// as spelled.
			bundle.putString("intent_active", "swtichAccount");
			Intent intent = new Intent(this,ForgetPwdActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else if (v.equals(switchView.getArrowIv())) {
			// The arrow flips to the up icon while the popup is open; the dismiss listener
			// restores it.
			switchView.getArrowIv().setBackgroundResource(
					ResourceIdLoader.DrawableIds.drawableCwLoginAccountArrowUp);

			showAccountPopup(accountLayout, switchView.getAccountEt());

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added here, after onCreate has filled the fields, so the initial fill does not clear the
		// password.
		switchView.getAccountEt().addTextChangedListener(pwdClearWatcher);
	}

	/** 弹出账号下拉列表 */
	public void showAccountPopup(View position, final EditText txt) {
		// 将下拉布局转换为View对象
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceIdLoader.LayoutIds.layoutLayoutMyspinnerDropdown, null);
		// A new popup and list view are built on every call, and they share the one
		// accountAdapter.
		accountListView = (ListView) popupView
				.findViewById(ResourceIdLoader.ViewIds.idCwMyspinnerListView);
		accountListView.setAdapter(accountAdapter);
		// The constructor's view argument is replaced as content by setContentView below.
		accountPopup = new PopupWindow(position);
		accountPopup.setWidth(accountLayout.getWidth());
		accountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets touches outside the popup dismiss it together with
		// setOutsideTouchable.
		accountPopup.setBackgroundDrawable(new BitmapDrawable());
		accountPopup.setOutsideTouchable(true);// 设置为true时，点击popup window以外区域会触发dismiss事件
		accountPopup.setFocusable(true);
		accountPopup.setContentView(popupView);
		accountPopup.showAsDropDown(position, 0, 0);

		accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				switchView.getArrowIv().setBackgroundResource(
						ResourceIdLoader.DrawableIds.drawableCwSwitchAccountArrowBtn);

			}
		});
		// 设置popup window项的点击监听
		accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			    // The flag must be set before the account text changes, because that change fires
			    // the watcher; the password is written afterwards.
			    ignoreTextChange = true;
				txt.setText(accountList.get(arg2));
				switchView.getPwdEt().setText(pwdList.get(arg2));
				accountPopup.dismiss();
				accountPopup = null;

			}
		});
	}

	/**
	 * Posts the removal of this account's file entry to the UI thread.
	 */
	private void saveAccountInfo(final String userName, final String pwd) {
		final FileAccountStore fs = new FileAccountStore(this);
		runOnUiThread(new Runnable() {
			public void run() {
				fs.deleteAccount(userName, pwd);
			}
		});
	}

	/** 登录操作 */
	private void doLogin() {
		final String username = switchView.getAccountEt().getText()
				.toString();
		final String pwd = switchView.getPwdEt().getText().toString();
		// validateInput shows its own error text when it fails; this branch hides that text.
		if (validateInput(username, pwd)) {
			switchView.getPwdErrorTv().setVisibility(View.INVISIBLE);
			showLoading(getResources().getString(
					ResourceIdLoader.StringIds.stringCwLogining).toString());
			// The server id is fixed at "0" for this login.
			String serverId = "0";
			ApiRequests.loginWithServer(this, username, pwd, serverId, 1,
					new ResponseCallback() {

						@Override
						public void onSuccess(BaseResponse2 response) {
							dismissLoading();
							// 如果登录成功，保存输入的账号和密码
							SettingsStore.getInstance(SwitchAccountActivity.this).saveString("username", username);
							if(SettingsStore.getInstance(SwitchAccountActivity.this).getBoolean("isSave", false))
							{
							SettingsStore.getInstance(SwitchAccountActivity.this).saveString("password", pwd);
							}
               
                       
							// 登录成功保存账号到账号列表文件里面
							if (response instanceof ResponseLogin) {
								ResponseLogin login = (ResponseLogin) response;
								FileAccountStore fileService = new FileAccountStore(
										SwitchAccountActivity.this);
								// If the server returns a different name than the one typed, the
								// file entry under the server's name is removed; otherwise the
								// entry under the returned phone is removed. The typed name is
								// then saved, so one login is not stored under two names.
								if (!username.equals(login.getUsername())) {
									fileService.deleteAccount(login.getUsername(), pwd);
								} else {
									if (!StringUtil.isEmpty(login.getPhone())) {
										fileService.deleteAccount(login.getPhone(), pwd);
									}
								}
								fileService.saveAccount(
										SwitchAccountActivity.this,
										username, pwd);

								// Only the username of the stored login record is updated before
								// it is saved again.
								ResponseLogin wePlayLogin = AccountManager.getLogin(SwitchAccountActivity.this);
								wePlayLogin.setUsername(login
										.getUsername());
								AccountManager.saveLogin(
										SwitchAccountActivity.this,
										wePlayLogin);

								Logger.info("SwitchAccountActivity",
										"登录数据=" + wePlayLogin.toString());

								// 直接调用callback返回登录数据
								notifyLoginListener(login);

							}
						}

						@Override
						public void onFail(int errorCode, String msg) {
							dismissLoading();
							// On an input error the password field is cleared on the UI thread.
							if (ErrorCodes.ERROR_INPUT == errorCode) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										switchView.getPwdEt().setText("");
									}
								});
							}
							String tip = ""
									;
							// The server's message is shown when present; otherwise a local string
							// is looked up by error code.
							if (StringUtil.isEmpty(msg)) {
								tip = getString(ErrorCodes.getMessageResId(errorCode)).toString();
							} else {
								tip = msg;
							}

							showMessageDialog(tip);
						}
					});

		}
	}

	/** 登录参数合法性检查 */
	private boolean validateInput(String account, String pwd) {
		// The checks run in order and stop at the first failure: empty account, account under 6,
		// empty password, password under 6. For example, "abc" fails with the account-length tip
		// even when the password is empty.
		boolean flag = true;
		String tip = "";
		if (StringUtil.isEmpty(account)) {
			tip = "账号不能为空.";
			flag = false;
		} else if (account.length() < 6) {
			tip = "账号不能小于6位.";
			flag = false;
		} else if (StringUtil.isEmpty(pwd)) {
			tip = "密码不能为空.";
			flag = false;
		} else if (pwd.length() < 6) {
			tip = "密码不能小于6位.";
			flag = false;
		}
		if (flag) {
			char[] pwds = pwd.toCharArray();
			for (char c : pwds) {
				// Any character above 255 fails, e.g. a six-character password with one Chinese
				// character.
				if (c > 255) {// 不能有中文
					tip = "密码格式错误.";
					flag = false;
					break;
				}
			}
		}
		if (!flag) {
			switchView.getPwdErrorTv().setVisibility(View.VISIBLE);
			switchView.getPwdErrorTv().setText(tip);
		}

		return flag;
	}

	/**
	 * 通知活动方法的回调
	 * 
	 * @param response
	 */
	private void notifyLoginListener(final BaseResponse2 response) {
		if (response instanceof ResponseLogin) {
			final ResponseLogin login = (ResponseLogin) response;
			// With no listener set, no message is posted, loggedIn stays unchanged, and the screen
			// stays open.
			if (CwPlatform.getInstance().getLoginListener() != null) {
				CwLogin cwLogin = new CwLogin();
				cwLogin.setOpenId(login.getOpenid());
				cwLogin.setToken(login.getToken());
				cwLogin.setUsername(login.getUsername());
				// The global flag is set before the message is posted, so it is already true when
				// the listener runs.
				GlobalConfig.loggedIn = true;

				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = cwLogin;
				// Going through handler defers the listener call and finish until the current
				// callback has returned.
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 保存所需数据，如果 Activity 被回收
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存用户名跟密码
		outState.putString(saveUsernameKey, username);
		// These are the restored fields read in onCreate, not the current text in the fields.
		outState.putString(savePwdKey, password);

	}

	/**
	 * 返回键回到登录注册界面
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled; key repeats fall through to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 点击非输入框区域，隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that no child consumes reach here, so tapping empty space hides the keyboard.
		hideKeyboard();
		return super.onTouchEvent(ev);
	}

	/**
	 * 账号列表有变动时，把列表保存到文件里面
	 *
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (infoChanged) {
			// The list is reversed for writing and then reversed back, so the file holds the
			// opposite order of the display while the in-memory indices stay aligned with
			// accountList.
			Collections.reverse(savedAccountList);
			Logger.info("onPause", "saveInfolist == " + savedAccountList.toString());
			FileAccountStore infoFs = new FileAccountStore(this);
			infoFs.writeAccountList(savedAccountList);
			infoChanged = false;
			Collections.reverse(savedAccountList);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
