/*
 * Runs the login screen: account/password login from the form, plus IAround, Weibo and QQ logins,
 * whose tokens come back from sub-activities through onActivityResult. onCreate fills the form
 * from SettingsStore and the service phone from the AccountManager config, then binds clicks. If
 * the SDK is not initialised, it shows a dialog whose button closes the screen. Every successful
 * path ends in handleLoginResponse, which hands a CwLogin to CwPlatform's login listener and
 * finishes. The SettingsStore keys username, password, isSave, login_iaround, login_weibo and
 * appserver_id are shared state, read and written across these methods.
 */
package com.cw.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.LoginTabManager;
import com.cw.platform.config.ServerManager;
import com.cw.platform.oauth.AuthCallback;
import com.cw.platform.oauth.IAroundLogin;
import com.cw.platform.oauth.QQAuth;
import com.cw.platform.oauth.QQInfo;
import com.cw.platform.oauth.WeiboAuth2;
import com.cw.platform.oauth.WeiboInfo;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseChannels;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.ui.LoginView;
import com.cw.platform.model.IAround;
import com.cw.platform.model.QQ;
import com.cw.platform.model.Weibo;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.util.ClickUtil;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.FileAccountStore;
import com.cw.platform.util.ResourceIdLoader.StringIds;
import com.cw.platform.util.Logger;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseDialogActivity implements
        View.OnClickListener, LoginTabManager.RefreshListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private LoginView loginView;
    /**
     * Set in fillAccountAndService to the configured phone or its fallback, so it is never empty
     * when onClick dials it.
     */
    private String serviceNumber;
    private String dialogTitle;
    private String dialogMessage;
    private String pendingTip;
    private boolean saveAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loginView = new LoginView(this);
        setContentView(loginView);
        // 填充记住的密码和帐号
        fillAccountAndService();
        // 绑定事件
        bindListeners();
        // The form is still laid out behind this dialog. Its only working button dismisses the
        // dialog and finishes the activity; the second button has empty text and no listener.
        if (!GlobalConfig.sdkInitialized) {
            showScrollableDialog(false, 0, dialogTitle,
                    getString(StringIds.stringCwInitFail).toString(),
                    dialogMessage,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}, "",null);
        }
    }

    @Override
    protected void onDestroy() {
        // LoginTabManager.clear runs on every destroy, before the superclass teardown.
        LoginTabManager.clear();
        super.onDestroy();
    }

    /**
     * 读取帐号本地缓存并填入帐号密码
     */
    private void fillAccountAndService() {
        // Both values default to an empty string, so a first run shows blank fields. A password is
        // present only if an earlier successful login saved it while isSave was true.
        String username = SettingsStore.getInstance(this).getString(
                "username", "");
        String pwd = SettingsStore.getInstance(this)
                .getString("password", "");
        loginView.getAccountEt().setText(username);
        loginView.getPwdEt().setText(pwd);

        // 客服热线为空时使用默认号码
        serviceNumber = AccountManager.getConfig(this).getServicePhone();
        if (StringUtil.isEmpty(serviceNumber)) {
            serviceNumber = "020-12345678";
        }
        SpannableString str = new SpannableString("客服：" + serviceNumber);
        // Spans start at 3, the length of the "客服：" prefix, and end at 3 plus the number's length,
        // so only the number is underlined and coloured. For example, a 12-character number gives
        // span 3..15 over a 15-character string.
        str.setSpan(new UnderlineSpan(), 3, serviceNumber.length() + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置下划线
        str.setSpan(
                new ForegroundColorSpan(-71151),
                3, serviceNumber.length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginView.getCallServiceTv().setText(str);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // onClick maps this button to doLogin; all three views share this activity as their single
        // listener.
        loginView.getRegisterBtn().setOnClickListener(this);
        loginView.getForgetTv().setOnClickListener(this);
        loginView.getCallServiceTv().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 隐藏可能弹出来的键盘
        if (!ClickUtil.isFastClick()) {
            hideKeyboard();
            if (v.equals(loginView.getRegisterBtn())) {
                doLogin();
            } else if (v.equals(loginView.getForgetTv())) {
                // The reset screen receives intent_active=account, and this activity finishes, so
                // it is no longer on the back stack behind the reset screen.
                Bundle extras = new Bundle();
                extras.putString("intent_active", "account");
                Intent resetIntent = new Intent(this,
                        ForgetPwdActivity.class);
                resetIntent.putExtras(extras);
                startActivity(resetIntent);
                finish();
            } else if (v.equals(loginView.getCallServiceTv())) {
                // Dialling is attempted only when a SIM is present. ACTION_DIAL opens the dialer
                // with the number filled in rather than placing the call; without a SIM, only a
                // toast appears.
                boolean isSimExists = DeviceUtil.hasSimCard(this);
                if (isSimExists) {
                    Uri uri = Uri.parse("tel:" + serviceNumber);
                    Intent call = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(call);
                } else {
                    showToast("请插入SIM卡!");
                }
            }
        }
    }

    /**
     * 帐号或密码登录
     */
    private void doLogin() {
        final String username = loginView.getAccountEt().getText().toString();
        final String pwd = loginView.getPwdEt().getText().toString();

        // validateInput both checks the input and shows the error text. On success, the error line
        // is hidden before the loading indicator and the request start.
        if (validateInput(username, pwd)) {
            loginView.getPwdErrorTv().setVisibility(View.INVISIBLE);
            showLoading(getResources()
                    .getString(StringIds.stringCwLogining)
                    .toString());

            // 记住帐号
            SettingsStore.getInstance(this).saveString(
                    "username", username);
            // Account login always sends server id "0", unlike the IAround path, which chooses a
            // server id from the channel data.
            String serverId = "0";
            ApiRequests.loginWithServer(this, username, pwd,
                    serverId, 1, new ResponseCallback() {
                @Override
                public void onSuccess(BaseResponse2 response) {
                    dismissLoading();
                    SettingsStore.getInstance(LoginActivity.this)
                            .saveString("username", username);

                    // The password is stored only when isSave is true. The username is written
                    // again here even though it was already saved before the request.
                    boolean isRemember = SettingsStore
                            .getInstance(LoginActivity.this).getBoolean(
                                    "isSave", false);
                    if (isRemember) {
                        SettingsStore.getInstance(LoginActivity.this)
                                .saveString("password", pwd);
                    }
                    if (response instanceof ResponseLogin) {
                        ResponseLogin login = (ResponseLogin) response;

                        // 记住帐号、密码

                        FileAccountStore fileService = new FileAccountStore(
                                LoginActivity.this);
                        // Keeps the stored account list consistent. If the typed name differs from
                        // the username the server returns (e.g. typed "alice01", returned
                        // "bob001"), the entry under the returned name is deleted. Otherwise the
                        // entry under the returned phone, if any, is deleted. In both branches the
                        // typed name is then saved with the password.
                        if (!username.equals(login.getUsername())) {
                            fileService.deleteAccount(
                                    login.getUsername(), pwd);
                        } else {
                            if (!StringUtil.isEmpty(login.getPhone())) {
                                fileService.deleteAccount(
                                        login.getPhone(), pwd);
                            }
                        }
                        fileService.saveAccount(LoginActivity.this,
                                username, pwd);

                        // 保存用户名到本地缓存
                        ResponseLogin wePlayLogin = AccountManager
                                .getLogin(LoginActivity.this);
                        wePlayLogin.setUsername(login.getUsername());
                        AccountManager.saveLogin(LoginActivity.this,
                                wePlayLogin);
                        Logger.info(TAG, "登录数据="
                                + wePlayLogin.toString());
                        handleLoginResponse(login);
                    }
                }

                @Override
                public void onFail(int failCode, String msg) {
                    // Any account-login failure clears the AccountManager cache before the error
                    // is shown.
                    AccountManager.clearCache(LoginActivity.this);
                    dismissLoading();
                    // 密码错误时，自动将记住的密码清空
                    if (ErrorCodes.ERROR_INPUT == failCode) {
                        SettingsStore.getInstance(LoginActivity.this)
                                .saveString("password", "");
                        // The saved password is cleared directly, but the field update is posted
                        // with runOnUiThread, so it runs on the UI thread whichever thread
                        // delivers onFail.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                loginView.getPwdEt().setText("");
                            }
                        });
                    }
                    String title = "";
                    // A non-empty server message wins; otherwise the text comes from the resource
                    // that ErrorCodes.getMessageResId maps failCode to.
                    if (StringUtil.isEmpty(msg)) {
                        title = getString(ErrorCodes.getMessageResId(failCode))
                                .toString();
                    } else {
                        title = msg;
                    }
                    showMessageDialog(title);
                }
            });
        }
    }

    private void loginWithIAround(final IAround iAround) {
        // An empty token stops here with a toast. Otherwise saveLogin(this, null) runs before any
        // network call, then the profile fetch and the server login follow in sequence.
        if (StringUtil.isEmpty(iAround.getToken())) {
            showToast(getString(
                    StringIds.stringCwTipErrorAppidOauth).toString());
        } else {
            AccountManager.saveLogin(this, null);
            showLoading(getString(
                    StringIds.stringCwTipGetPersonalInfo).toString());
            IAroundLogin.fetchUserInfo(this, iAround,
                    new AuthCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Only the loading text is switched on the UI thread; the server-id
                            // choice and the login request below run on the thread that delivers
                            // this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading(getString(
                                            StringIds.stringCwLogining)
                                            .toString());
                                }
                            });
                            // The server id comes from the current server in the channel data,
                            // else from the channel default, else from ServerManager. The chosen
                            // id is stored under appserver_id before the request.
                            ResponseChannels channels = AccountManager.getChannels();
                            String serverId;
                            if (channels != null
                                    && channels.getCurServer() != null) {
                                serverId = channels
                                        .getCurServer().getId();
                            } else {
                                serverId = channels != null
                                        ? channels.getDefaultServerId()
                                        : ServerManager.getInstance()
                                                .getServerId(LoginActivity.this);
                            }
                            SettingsStore.getInstance(LoginActivity.this)
                                    .saveString("appserver_id",
                                            String.valueOf(serverId));
                            ApiRequests.loginWithIaround(
                                    LoginActivity.this,
                                    iAround.getOpenId(),
                                    iAround.getToken(),
                                    String.valueOf(serverId),
                                    1,
                                    new ResponseCallback() {
                                        @Override
                                        public void onSuccess(BaseResponse2 response) {
                                            dismissLoading();
                                            if (response instanceof ResponseLogin) {
                                                handleLoginResponse(response);
                                            }
                                        }

                                        @Override
                                        public void onFail(
                                                int failCode,
                                                String msg) {
                                            Logger.info(
                                                    TAG,
                                                    "遇见登录失败");
                                            AccountManager
                                                    .clearCache(LoginActivity.this);
                                            dismissLoading();
                                            showErrorDialog(failCode);
                                        }
                                    });
                        }

                        @Override
                        public void onFail(final int failCode,
                                           final String msg) {
                            Logger.info(
                                    TAG,
                                    "获取个人信息失败"
                                            + failCode);
                            AccountManager
                                    .clearCache(LoginActivity.this);
                            dismissLoading();
                            // That code restarts IAround authorisation without the expiry check,
                            // which opens IAroundActivity. Other failures show the server message
                            // when it is non-empty, else an error dialog for the code.
                            if (200006 == failCode) {
                                startIAroundAuth(false);
                            } else if (!StringUtil
                                    .isEmpty(msg)) {
                                showMessageDialog(msg);
                            } else {
                                showErrorDialog(failCode);
                            }
                        }
                    });
        }
    }

    /**
     * Chooses between reusing the IAround token stored under login_iaround and authorising again
     * in IAroundActivity, whose result returns through onActivityResult. With ckeckExpires false,
     * it always authorises again.
     */
    private void startIAroundAuth(boolean ckeckExpires) {
        Logger.info(TAG, "进入遇见授权");
        if (ckeckExpires) {
            final String iaroundStr = SettingsStore
                    .getInstance(this).getString("login_iaround", "");

            if (StringUtil.isEmpty(iaroundStr)) {
                openSubActivity(this,
                        IAroundActivity.class);
            } else {
                final IAround iAround = new IAround(iaroundStr);
                // Remaining lifetime in milliseconds. For example, a token with expiresIn
                // 86,400,000 checked 10 hours after its timestamp leaves 50,400,000, so the choice
                // dialog is offered; checked after 13 hours it leaves 39,600,000, and
                // IAroundActivity opens directly.
                long leftTime = (iAround.getTimestamp() + iAround
                        .getExpiresIn())
                        - System.currentTimeMillis();
                if (leftTime > 43200000L) { // 剩余有效期超过12小时
                    // The first button logs in with the stored token; the second discards that
                    // choice and opens IAroundActivity for a different account.
                    showIconDialog(
                            0,
                            dialogTitle,
                            getString(
                                    StringIds.stringCwTipSelectLoginType)
                                    .toString(),
                            getString(
                                    StringIds.stringCwDirectLogin)
                                    .toString(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    loginWithIAround(iAround);
                                }
                            },
                            getString(
                                    StringIds.stringCwTipSwitchAccount)
                                    .toString(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    openSubActivity(
                                            LoginActivity.this,
                                            IAroundActivity.class);
                                }
                            });
                } else {
                    openSubActivity(this,
                            IAroundActivity.class);
                }
            }
        } else {
            openSubActivity(this, IAroundActivity.class);
        }
    }

    /**
     * Same shape as loginWithIAround, but the server id always comes from ServerManager, and the
     * profile result must be a WeiboInfo with a positive id before the server login is sent.
     */
    private void loginWithWeibo(final Weibo weibo) {
        if (StringUtil.isEmpty(weibo.getToken())) {
            showToast(getString(
                    StringIds.stringCwTipErrorAppidOauth).toString());
        } else {
            AccountManager.saveLogin(this, null);
            showLoading(getString(
                    StringIds.stringCwTipGetWeiboPersonalInfo).toString());
            WeiboAuth2.fetchUserInfo(this, weibo,
                    new AuthCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            if (result instanceof WeiboInfo) {
                                WeiboInfo info = (WeiboInfo) result;
                                // A positive id means the profile fetch succeeded. Otherwise,
                                // WeiboInfo's own error text is shown if it has one, or a generic
                                // Weibo message if not.
                                if (info.getId() > 0) {
                                    showLoading(
                                            getString(
                                                    StringIds.stringCwLogining)
                                                    .toString());
                                    String serverId = ServerManager
                                            .getInstance()
                                            .getServerId(LoginActivity.this);
                                    ApiRequests.loginWithWeibo(
                                            LoginActivity.this,
                                            weibo.getUid(),
                                            weibo.getToken(),
                                            serverId,
                                            1,
                                            new ResponseCallback() {
                                                @Override
                                                public void onSuccess(BaseResponse2 response) {
                                                    dismissLoading();
                                                    // Broadcasts tab_log_change through LoginTabManager
                                                    // before the response is handed to
                                                    // handleLoginResponse.
                                                    notifyTabChanged();
                                                    handleLoginResponse(response);
                                                }

                                                @Override
                                                public void onFail(
                                                        int failCode,
                                                        String msg) {
                                                    dismissLoading();
                                                    showErrorDialog(failCode);
                                                }
                                            });
                                } else if (!StringUtil
                                        .isEmpty(info
                                                .getError())) {
                                    dismissLoading();
                                    showMessageDialog(info
                                            .getError());
                                } else {
                                    dismissLoading();
                                    showMessageDialog(getString(
                                                    StringIds.stringCwTipWeiboInfoError)
                                                    .toString());
                                }
                            }
                        }

                        @Override
                        public void onFail(int failCode,
                                           String msg) {
                            Logger.info(
                                    TAG,
                                    "获取个人信息失败"
                                            + failCode);
                            dismissLoading();
                            showErrorDialog(failCode);
                        }
                    });
        }
    }

    /**
     * Reuses the token stored under login_weibo. Unlike the IAround variant, any positive
     * remaining lifetime (leftTime > 0) offers direct login, and an expired or absent token opens
     * WeiboActivity.
     */
    private void startWeiboAuth(boolean ckeckExpires) {
        Logger.info(TAG, "进入新浪授权");
        if (ckeckExpires) {
            String weiboStr = SettingsStore.getInstance(
                    this).getString("login_weibo", "");
            if (StringUtil.isEmpty(weiboStr)) {
                openSubActivity(this, WeiboActivity.class);
            } else {
                final Weibo weibo = new Weibo(
                        weiboStr);
                long leftTime = (weibo.getTimestamp() + weibo
                        .getExpiresIn())
                        - System.currentTimeMillis();
                if (leftTime > 0) {
                    showIconDialog(
                            0,
                            dialogTitle,
                            getString(
                                    StringIds.stringCwTipSelectLoginType)
                                    .toString(),
                            getString(
                                    StringIds.stringCwDirectLogin)
                                    .toString(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    loginWithWeibo(weibo);
                                }
                            },
                            getString(
                                    StringIds.stringCwTipSwitchAccount)
                                    .toString(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    openSubActivity(
                                            LoginActivity.this,
                                            WeiboActivity.class);
                                }
                            });
                } else {
                    openSubActivity(this, WeiboActivity.class);
                }
            }
        }
    }

    /**
     * The server login runs only after QQAuth.fetchUserInfo succeeds with a QQInfo result; the
     * server id comes from ServerManager, and the QQ openId and access token are sent.
     */
    private void loginWithQQ(final QQ qq) {
        if (StringUtil.isEmpty(qq.getAccessToken())) {
            showToast(getString(
                    StringIds.stringCwTipErrorAppidOauth).toString());
        } else {
            AccountManager.saveLogin(this, null);
            showLoading(getString(
                    StringIds.stringCwTipGetPersonalInfo).toString());
            QQAuth.fetchUserInfo(this, qq, new AuthCallback() {
                @Override
                public void onSuccess(Object result) {
                    showLoading(getString(
                            StringIds.stringCwLogining)
                            .toString());
                    if (result instanceof QQInfo) {
                        String serverId = ServerManager
                                .getInstance()
                                .getServerId(LoginActivity.this);
                        ApiRequests.loginWithQq(LoginActivity.this,
                                qq.getOpenId(),
                                qq.getAccessToken(), serverId,
                                1,
                                new ResponseCallback() {
                                    @Override
                                    public void onSuccess(BaseResponse2 response) {
                                        dismissLoading();
                                        handleLoginResponse(response);
                                    }

                                    @Override
                                    public void onFail(
                                            int failCode,
                                            String msg) {
                                        dismissLoading();
                                        showErrorDialog(failCode);
                                    }
                                });
                    }
                }

                @Override
                public void onFail(int failCode,
                                   String msg) {
                    Logger.info(TAG, "获取QQ个人信息失败"
                            + failCode);
                    // A failed QQ profile fetch clears the AccountManager cache before the error
                    // dialog.
                    AccountManager.clearCache(LoginActivity.this);
                    dismissLoading();
                    showErrorDialog(failCode);
                }
            });
        }
    }

    private void notifyTabChanged() {
        LoginTabManager
                .refresh(LoginTabManager.RefreshType.tab_log_change);
    }

    /**
     * 处理登录成功事件
     */
    private void handleLoginResponse(final BaseResponse2 response) {
        // Acts only on a ResponseLogin and only when a login listener is set. It then marks
        // GlobalConfig.loggedIn, reports code 110 with openId, token and username, and finishes.
        // With no listener, nothing happens and the screen stays open.
        if (response instanceof ResponseLogin) {
            ResponseLogin login = (ResponseLogin) response;
            if (CwPlatform.getInstance()
                    .getLoginListener() != null) {
                CwLogin cwLogin = new CwLogin();
                cwLogin.setOpenId(login.getOpenid());
                cwLogin.setToken(login.getToken());
                cwLogin.setUsername(login.getUsername());
                GlobalConfig.loggedIn = true;
                CwPlatform.getInstance()
                        .getLoginListener()
                        .callback(110, cwLogin);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Providers are told apart by resultCode, not requestCode: 256 carries an "iaround" extra,
        // 512 "weibo" and 768 "qq". Any other result code is ignored.
        switch (resultCode) {
            case 256:
                IAround iAround = (IAround) data
                        .getParcelableExtra("iaround");
                // A usable IAround token is stored as text under login_iaround, which
                // startIAroundAuth later parses back with new IAround(String).
                if (!StringUtil.isEmpty(iAround.getToken())) {
                    SettingsStore
                            .getInstance(LoginActivity.this)
                            .saveString("login_iaround",
                                    iAround.toString());
                    loginWithIAround(iAround);
                } else {
                    String errTip = getResources()
                            .getString(
                                    StringIds.stringCwLoginIaroundErr);
                    // The detailed message is used only when both the error and its description
                    // are non-empty; otherwise the generic IAround error text stays.
                    if (!StringUtil
                            .isEmpty(iAround.getError())
                            && !StringUtil.isEmpty(iAround
                            .getErrorDescription())) {
                        errTip = getResources()
                                .getString(
                                        StringIds.stringCwLoginIaroundErrDesc,
                                        iAround.getErrorDescription());
                    }
                    showMessageDialog(errTip);
                }
                break;
            case 512:
                Weibo weibo = (Weibo) data.getParcelableExtra("weibo");
                if (weibo != null
                        && !StringUtil.isEmpty(weibo.getToken())) {
                    // Weibo data is stored under login_weibo only when present with a token; the
                    // QQ branch below logs in without storing anything.
                    SettingsStore
                            .getInstance(LoginActivity.this)
                            .saveString("login_weibo",
                                    weibo.toString());
                    loginWithWeibo(weibo);
                } else {
                    showMessageDialog(getString(
                            StringIds.stringCwLoginSinaErr)
                            .toString());
                }
                break;
            case 768:
                QQ qq = (QQ) data.getParcelableExtra("qq");
                if (qq == null || StringUtil.isEmpty(qq.getAccessToken())) {
                    showMessageDialog(getString(
                            StringIds.stringCwLoginQqErr)
                            .toString());
                } else {
                    loginWithQQ(qq);
                }
                break;
        }
    }


    /**
     * Rules are checked in order, and the first failure decides the message: username non-empty,
     * username at least 6 chars, password non-empty, password at least 6 chars, then no password
     * char above 0xFF. For example, "abc"/"secret1" fails on username length, and
     * "player1"/"12345" fails on password length.
     */
    private boolean validateInput(String username, String pwd) {
        boolean result = true;
        String pwdIllegal = "";
        if (StringUtil.isEmpty(username)) {
            pwdIllegal = getResources()
                    .getString(StringIds.stringCwTipAccountCannotBeEmpty)
                    .toString();
            result = false;
        } else if (username.length() < 6) {
            pwdIllegal = getResources()
                    .getString(StringIds.stringCwTipAccountInputError)
                    .toString();
            result = false;
        } else if (StringUtil.isEmpty(pwd)) {
            pwdIllegal = getResources()
                    .getString(StringIds.stringCwTipPwdCannotBeEmpty)
                    .toString();
            result = false;
        } else if (pwd.length() < 6) {
            pwdIllegal = getResources()
                    .getString(StringIds.stringCwTipPwdInputError)
                    .toString();
            result = false;
        }
        // 判断是否含有中文等双字节字符
        if (result) {
            char[] pw = pwd.toCharArray();
            for (char w : pw) {
                // The test is per UTF-16 char, so Latin-1 letters pass ("pässwort": ä is 0xE4),
                // while "密码123456" fails at its first char. The username is not checked this way.
                if (w > 0xFF) {
                    pwdIllegal = getResources()
                            .getString(StringIds.stringCwTipPwdFormatError)
                            .toString();
                    result = false;
                    break;
                }
            }
        }
        // The error view is shown only on failure; doLogin hides it again on success.
        if (!result) {
            loginView.getPwdErrorTv().setVisibility(View.VISIBLE);
            loginView.getPwdErrorTv().setText(pwdIllegal);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first, non-repeated back press is handled: it reports code 103 with a null
        // payload to the login listener, if one is set, then finishes. Repeated presses go to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && event.getRepeatCount() == 0) {
            if (CwPlatform.getInstance().getLoginListener() != null) {
                CwPlatform.getInstance().getLoginListener()
                        .callback(103, null);
            }
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRefresh(LoginTabManager.RefreshType type) {
        // Any refresh type clears the password field; the update is posted to the UI thread
        // because onRefresh may be called from another thread.
        runOnUiThread(new Runnable() {
            public void run() {
                loginView.getPwdEt().setText("");
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the keyboard and are then passed on unchanged to
        // the superclass.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

}
