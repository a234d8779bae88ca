/*
 * Runs the SDK's combined login and registration screen. It restores saved credentials, picks a
 * starting screen from the launch intent or from an automatic login, and reports the result to the
 * listener held by CwPlatform before finishing. The value in loginState decides what
 * updateViewByState or showAccountView puts into contentContainer, and each button in onClick,
 * like the back key, either moves between states or sends a request through ApiRequests.
 * Successful requests write the username, password and login record to SettingsStore,
 * AccountManager and FileAccountStore, and set GlobalConfig flags. Saved accounts fill three
 * parallel lists behind a dropdown, and deletions made there are written back in onPause.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.activity2.BaseDialogActivity;
import com.cw.platform.adapter.StringListAdapter;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.dialog.GravityDialog;
import com.cw.platform.model.LoginState;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.ui.AccountView;
import com.cw.platform.ui.LoginFormView;
import com.cw.platform.util.AutoTextView;
import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.DeviceUtil;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.FileAccountStore;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.RepeatingTimer;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own click listener, so a single onClick serves every button registered in
 * initViews by comparing the clicked view with these fields. The static hasSavedAccount flag is
 * shared by all instances; it becomes true when a session id already exists or an automatic login
 * succeeds, and it decides where the back and switch buttons lead.
 */
public class LoginAndRegisterActivity extends BaseDialogActivity implements
        View.OnClickListener {
    // 是否已有登录账号
    public static boolean hasSavedAccount;
    // 保存用户名
    public static final String SAVE_USERNAME_KEY = "save_username";
    // 保存密码
    public static final String SAVE_PWD_KEY = "save_pwd";
    /**
     * Name of the extra read in onCreate. Only the exact values "swtichAccount", "loginfail" and
     * "login" pick a starting state; any other value, or no extra, leads to autoLogin.
     */
    public static final String INTENT_ACTIVE_KEY = "intent_active";
    private static final String TAG = LoginAndRegisterActivity.class
            .getSimpleName();
    /**
     * Looked up once in initViews. switchLayout, forgetLayout and quickRegLayout are the three
     * bottom buttons, and their icon, label and click result change with loginState.
     */
    private LinearLayout contentContainer, backLayout, closeLayout,
            switchLayout, forgetLayout, quickRegLayout, platformLayout,
            userProLayout, telLayout, accountLayout;
    private RelativeLayout contentLayout;
    private TextView telTv, accountTv, userProTv, registerTipTv, forgetTipTv,
            quickRegTipTv, quickTelTv;
    private ImageView tipIv, registerIconIv, forgetIconIv, quickRegIconIv,
            logoIv, arrowIv;
    private AutoTextView autoTipTv;
    // 登录界面,注册界面,账户界面
    private LoginFormView loginView;
    /**
     * The two panels that take turns in contentContainer: the login form for every state except
     * account, and accountView for the account state.
     */
    private AccountView accountView;
    /**
     * These come from loginView, so they stay the same instances each time the form is put back
     * into the container.
     */
    private EditText pwdEt, accountEt;
    private Button intoGameBtn, registerBtn;
    /**
     * The current screen state. onClick, onKeyDown and accountWatcher all branch on it, and it is
     * null until onCreate or autoLogin assigns it.
     */
    private LoginState loginState;
    /**
     * Snapshot of the stored credentials taken in onCreate, possibly refilled from the account
     * file; back navigation from quick registration uses it to choose firstReg or register.
     */
    private String savedUsername, savedPassword;
    private CheckBox accountCb;
    /**
     * Unboxed in checkInput, so it must be non-null by the first submit; initData sets it to true,
     * and every state in updateViewByState sets it to true again without changing the checkbox.
     */
    private Boolean agreementChecked;
    /**
     * One-shot flag read by accountWatcher: set it to true just before filling the account field
     * from code, so that change does not clear the password in the switchAccount state.
     */
    private Boolean suppressWatcher = false;
    /**
     * Keeps initAccountList from attaching accountWatcher a second time.
     */
    private boolean watcherAdded;
    private String activeAction;
    /**
     * Filled from AccountManager when the enter-game button is pressed, and used only in that
     * handler.
     */
    private ResponseLogin loginInfo;
    /**
     * Captured from the saved login each time showAccountView runs; the enter-game button checks
     * it before opening BindPhoneActivity.
     */
    private boolean skipBindPhone;
    /**
     * Set by the dropdown's delete message; onPause writes accountInfoList to the account file
     * only while this is true.
     */
    private Boolean accountListChanged = false;
    private String telNumber;
    private ListView accountListView;
    private StringListAdapter accountAdapter;
    private PopupWindow accountPopup;
    /**
     * Parallel lists behind the dropdown. The delete handler removes the same index from all
     * three, and item selection reads accountNames and accountPwds at the clicked index.
     */
    private ArrayList<String> accountNames;
    private ArrayList<String> accountPwds;
    private ArrayList<String> accountInfoList;
    /**
     * Message titles last read from the saved login while the tip cycle runs.
     */
    private List<String> accountCycleList;
    /**
     * Created at most once by startAccountCycle; it is set to null when stopped, so the cycle can
     * be started again.
     */
    private RepeatingTimer accountCycleTimer;

    private LinearLayout popupContentLayout;
    /**
     * Replaced in initData by tipIv's background. This initial instance only gives stopLogoAnim
     * something to stop if that never happens.
     */
    private AnimationDrawable animDrawable = new AnimationDrawable();
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it run
     * on the main thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Receives the CwLogin built by doQuickRegister and reports it with code 110 before closing
     * the screen. The only sender checks that the listener is non-null first.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CwLogin SdkLogin = (CwLogin) msg.obj;
            // 把登陆信息返回给游戏
            CwPlatform.getInstance().getLoginListener()
                    .callback(110, SdkLogin);
            LoginAndRegisterActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceIdLoader.LayoutIds.layoutActivityPlatform);
        // 适配小屏
        if (DeviceUtil.getHeight(LoginAndRegisterActivity.this) <= 480) {
            contentLayout = (RelativeLayout) findViewById(ResourceIdLoader.ViewIds.idCwPaltformTabBg);
            ViewGroup.LayoutParams linearParams = contentLayout
                    .getLayoutParams();
            if (GlobalConfig.screenOrientation == CwScreenOrientation.landscape) {
                linearParams.height = DeviceUtil
                        .getHeight(LoginAndRegisterActivity.this) - 40;
            } else if (GlobalConfig.screenOrientation == CwScreenOrientation.portrait) {
                if (DeviceUtil.getHeight(LoginAndRegisterActivity.this) <= 320) {
                    linearParams.height = DeviceUtil
                            .getHeight(LoginAndRegisterActivity.this) - 60;
                } else {
                    linearParams.height = DeviceUtil
                            .getHeight(LoginAndRegisterActivity.this) - 180;
                }
            }
            contentLayout.setLayoutParams(linearParams);
        }
        // The extra only selects the starting state; it is compared with three literal strings
        // further down.
        Intent intent = getIntent();
        if (intent != null) {
            activeAction = intent.getStringExtra(INTENT_ACTIVE_KEY);
        }

        // Forces the save-password setting on each time the screen opens, so the isSave checks
        // later in this class always store the password and autoLogin always tries saved
        // credentials.
        SettingsStore.getInstance(LoginAndRegisterActivity.this).saveBoolean(
                "isSave", true);
        savedUsername = SettingsStore.getInstance(
                LoginAndRegisterActivity.this).getString("username", "");
        savedPassword = SettingsStore.getInstance(
                LoginAndRegisterActivity.this).getString("password", "");
        // The account file is a fallback used only when it exists and either stored value is
        // empty. Its first entry is decrypted with the config content as the key; a decrypt
        // exception or an empty result deletes the whole file.
        FileAccountStore fileService = new FileAccountStore(this);
        if (fileService.hasAccountFile()
                && (StringUtil.isEmpty(savedUsername) || StringUtil
                        .isEmpty(savedPassword))) {
            String[] accountFile = fileService.readAccounts();
            if (accountFile != null) {
                String content = "";
                try {
                    content = CryptoUtils.Decrypt(accountFile[0].toString(),
                            AccountManager.getConfig(
                                    LoginAndRegisterActivity.this).getContent());
                } catch (Exception e) {
                    fileService.deleteAccountFile();
                    Logger.info("LoginAndRegisterActivity",
                            "Exception----------------------1");
                }
                if (StringUtil.isEmpty(content)) {
                    fileService.deleteAccountFile();
                    Logger.info("LoginAndRegisterActivity",
                            "content-------------is null");
                } else {
                    // Decrypted entries have the form name#password, so "alice#secret12" becomes
                    // username alice and password secret12, and both are written back to
                    // SettingsStore.
                    String[] info = content.split("#");
                    SettingsStore.getInstance(
                            LoginAndRegisterActivity.this).saveString(
                            "username", info[0]);
                    SettingsStore.getInstance(
                            LoginAndRegisterActivity.this).saveString(
                            "password", info[1]);
                    savedUsername = info[0];
                    savedPassword = info[1];
                }
            }
        }
        // initViews has to come first, because initData and the state setup below use the fields
        // it assigns. initData also attaches accountWatcher through initAccountList.
        initViews();
        initData();
        // The dialog does not stop the setup below; the activity finishes only when its button is
        // pressed.
        if (!GlobalConfig.sdkInitialized) {
            showScrollableDialog(
                    false,
                    0,
                    "",
                    getString(ResourceIdLoader.StringIds.stringCwInitFail)
                            .toString(),
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LoginAndRegisterActivity.this.finish();
                        }
                    }, "", null);
        }
        // 切换帐号
        if (!StringUtil.isEmpty(activeAction)
                && activeAction.equals("swtichAccount")) {
            // Opened to switch accounts: the form is prefilled from SettingsStore, and the message
            // cycle starts only when a session id exists.
            loginState = LoginState.switchAccount;
            updateViewByState();
            // updateViewByState's own suppression was used up when it filled the account field, so
            // it is set again to keep the next account edit from clearing the password.
            suppressWatcher = true;
            if (!StringUtil.isEmpty(AccountManager.getLogin(
                    LoginAndRegisterActivity.this).getSessionId())) {
                hasSavedAccount = true;
                startAccountCycle();
            } else {
                hasSavedAccount = false;

            }
        } else if (!StringUtil.isEmpty(activeAction)
                && activeAction.equals("loginfail")) {
            // Opened after a failed login: the username is kept and the password must be typed
            // again.
            loginState = LoginState.loginFail;
            updateViewByState();
            suppressWatcher = true;
            accountEt.setText(savedUsername);
            pwdEt.setText("");
            tipIv.setVisibility(View.INVISIBLE);
        } else if (!StringUtil.isEmpty(activeAction)
                && activeAction.equals("login")) {
            // The login case of updateViewByState empties both fields, so they are refilled from
            // the snapshot afterwards.
            loginState = LoginState.login;
            updateViewByState();
            suppressWatcher = true;
            accountEt.setText(savedUsername);
            pwdEt.setText(savedPassword);
            tipIv.setVisibility(View.INVISIBLE);
        } else {
            // With no recognised extra, hasSavedAccount is reset and autoLogin decides. It sets
            // the flag here only when a session id already exists; a network login sets it later
            // in its callback, so until then this branch shows firstReg or loginFail.
            hasSavedAccount = false;
            autoLogin();
            if (hasSavedAccount) {
                if (!StringUtil.isEmpty(activeAction)
                        && activeAction.equals("swtichAccount")) {
                    tipIv.setVisibility(View.INVISIBLE);
                    loginState = LoginState.switchAccount;
                    updateViewByState();
                    suppressWatcher = true;
                } else {
                    loginState = LoginState.account;
                    showAccountView();
                }
            } else {
                // No saved username means a first registration; otherwise the form opens as a
                // failed login. The fields are refilled after updateViewByState has emptied them.
                if (StringUtil.isEmpty(savedUsername)) {
                    loginState = LoginState.firstReg;
                } else {
                    loginState = LoginState.loginFail;
                }
                updateViewByState();
                suppressWatcher = true;
                accountEt.setText(savedUsername);
                pwdEt.setText(savedPassword);
                tipIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 初始化控件
    private void initViews() {
        // Looks up the frame views by resource id. These lookups need setContentView to have run
        // first.
        contentContainer = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformContentLayout);
        backLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformBackLayout);
        closeLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformCloseLayout);
        switchLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton1Layout);
        forgetLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton2Layout);
        quickRegLayout = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton3Layout);
        registerIconIv = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton1Iv);
        forgetIconIv = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton2Iv);
        quickRegIconIv = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton3Iv);
        registerTipTv = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton1Tv);
        forgetTipTv = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton2Tv);
        quickRegTipTv = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformButton3Tv);
        autoTipTv = (AutoTextView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformMsgTipTv);
        tipIv = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformMsgTipIv);
        logoIv = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlatformCloseIv);
        // The message icon stays hidden until startAccountCycle has a title to show.
        tipIv.setVisibility(View.INVISIBLE);
        // 表单相关控件
        loginView = new LoginFormView(this);
        // The form widgets are owned by LoginFormView. Click listeners are attached once here and
        // survive every later container swap.
        userProLayout = loginView.getUserProLayout();
        telLayout = loginView.getTelLayout();
        accountEt = loginView.getAccountEt();
        pwdEt = loginView.getPwdEt();
        accountCb = loginView.getAccountCb();
        userProTv = loginView.getUserProTv();
        registerBtn = loginView.getRegisterBtn();
        telTv = loginView.getTelTv();
        arrowIv = loginView.getArrowIv();
        registerBtn.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        forgetLayout.setOnClickListener(this);
        quickRegLayout.setOnClickListener(this);
        telTv.setOnClickListener(this);
        userProTv.setOnClickListener(this);
        arrowIv.setOnClickListener(this);
        autoTipTv.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        // Copies the checkbox into agreementChecked, which checkInput tests before allowing any
        // submit.
        accountCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (!isChecked) {
                    agreementChecked = false;
                } else {
                    agreementChecked = true;
                }
            }
        });
        // 帐号相关控件
        accountView = new AccountView(this);
        // Widgets of the signed-in panel shown by showAccountView.
        platformLayout = accountView.getPlatformLayout();
        accountTv = accountView.getAccountTv();
        intoGameBtn = accountView.getIntoGameBtn();
        quickTelTv = accountView.getTelTv();
        platformLayout.setOnClickListener(this);
        intoGameBtn.setOnClickListener(this);
        quickTelTv.setOnClickListener(this);

    }

    // 初始化界面数据
    private void initData() {
        // The cast on the next line requires drawableEwanMsgIcon to be an animation drawable;
        // otherwise ClassCastException is thrown here.
        tipIv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanMsgIcon);
        animDrawable = (AnimationDrawable) tipIv.getBackground();
        // The same service number is shown on both panels and used by the dial action in onClick.
        telNumber = AccountManager.getConfig(
                LoginAndRegisterActivity.this).getServicePhone();
        telTv.setText(telNumber);
        quickTelTv.setText(telNumber);
        // 生成一键注册账号和密码
        if (StringUtil.isEmpty(GlobalConfig.quickRegAccount)
                || StringUtil.isEmpty(GlobalConfig.quickRegPassword)) {
            // A quick-register pair is made only when either global is empty, so reopening the
            // screen shows the same pair until a quick registration succeeds or fails. For millis
            // "1234567890123", the name is "ew", two randomChars results, "0123", then two more
            // randomChars results, and the password is "ew67890123".
            long currentTime = System.currentTimeMillis();
            String time = String.valueOf(currentTime);
            String name = "ew" + StringUtil.randomChars()
                    + StringUtil.randomChars()
                    + time.substring(9, time.length())
                    + StringUtil.randomChars() + StringUtil.randomChars();
            String quickPwd = "ew" + time.substring(5, time.length());
            GlobalConfig.quickRegAccount = name;
            GlobalConfig.quickRegPassword = quickPwd;
        }
        // 默认选中注册协议复选框
        agreementChecked = true;
        // accountWatcher is not attached yet, so these setText calls never reach it; clearing
        // watcherAdded makes initAccountList attach it.
        suppressWatcher = true;
        watcherAdded = false;
        accountEt.setText(savedUsername);
        pwdEt.setText(savedPassword);
        // 切换帐号循环显示提示信息重置
        GlobalConfig.count = 0;
        // GlobalConfig.count was reset above so the message cycle starts from the first title.
        // initAccountList then builds the dropdown lists and may replace the account text with the
        // first saved name.
        initAccountList();
    }

    /**
     * Builds the form screen for loginState. Each case sets the submit label, the three bottom
     * buttons, the agreement and phone rows, the field contents and the password masking. For
     * account no case matches, yet loginView is still put into the container, so the account panel
     * can only be shown through showAccountView.
     */
    private void updateViewByState() {
        switch (loginState) {
        // /////////////////////登录
        case login:
            // Resets the agreement flag so checkInput passes until the checkbox is unticked again.
            agreementChecked = true;
            backLayout.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.GONE);
            // 登录按钮
            registerBtn.setText(ResourceIdLoader.StringIds.stringCwLogin);
            // 第一个图标和文本
            registerIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginAccountTipBtn);
            registerTipTv.setText("注册账号");
            // 第二个图标和文模
            forgetIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginForgetPwdTipBtn);
            forgetTipTv.setText("忘记密码");
            forgetTipTv.setTextColor(Color.WHITE);
            forgetLayout.setClickable(true);
            forgetLayout.setFocusable(true);
            // 第三个图标和文模
            quickRegIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginForgetPwdTipBtn);
            quickRegTipTv.setText("忘记密码");
            quickRegTipTv.setTextColor(Color.WHITE);
            quickRegLayout.setClickable(true);
            quickRegLayout.setFocusable(true);
            // In this state only the third button is visible, labelled for password recovery; the
            // first two get icons and text but are hidden.
            registerIconIv.setVisibility(View.GONE);
            registerTipTv.setVisibility(View.GONE);
            // 第二个图标和文模
            forgetIconIv.setVisibility(View.GONE);
            forgetTipTv.setVisibility(View.GONE);
            // 第三个图标和文模
            quickRegIconIv.setVisibility(View.VISIBLE);
            quickRegTipTv.setVisibility(View.VISIBLE);

            userProLayout.setVisibility(View.GONE);
            telLayout.setVisibility(View.VISIBLE);

            // The field change below must not trigger accountWatcher's password clearing.
            suppressWatcher = true;
            accountEt.setText("");
            pwdEt.setText("");
            // 改变输入框的类型
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            break;

        // 一键注册
        case qucikReg:
            // Quick registration: all three bottom buttons are hidden, and the generated
            // GlobalConfig pair is filled in as plain text so the user can see the password before
            // submitting.
            agreementChecked = true;
            backLayout.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.GONE);
            registerBtn
                    .setText(ResourceIdLoader.StringIds.stringCwRegister);
            registerIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginAccountTipBtn);
            registerTipTv.setText("登录账号");
            // 第二个图标和文模
            forgetIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginAccountTipBtn);
            forgetTipTv.setText("注册账号");
            forgetTipTv.setTextColor(Color.WHITE);
            forgetLayout.setClickable(true);
            forgetLayout.setFocusable(true);
            // 第三个图标和文模
            quickRegIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanQuickRegUnclickLogo);
            quickRegTipTv.setText("一秒注册");
            // This colour is used together with setClickable(false) here and in the register and
            // firstReg cases.
            quickRegTipTv.setTextColor(0xFF777E85);
            quickRegLayout.setClickable(false);
            quickRegLayout.setFocusable(false);

            registerIconIv.setVisibility(View.GONE);
            registerTipTv.setVisibility(View.GONE);
            // 第二个图标和文模
            forgetIconIv.setVisibility(View.GONE);
            forgetTipTv.setVisibility(View.GONE);
            // 第三个图标和文模
            quickRegIconIv.setVisibility(View.GONE);
            quickRegTipTv.setVisibility(View.GONE);

            userProLayout.setVisibility(View.VISIBLE);
            telLayout.setVisibility(View.GONE);
            suppressWatcher = true;
            accountEt.setText(GlobalConfig.quickRegAccount);
            pwdEt.setText(GlobalConfig.quickRegPassword);
            // 改变输入框的类型
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
            break;

        // /////////////////////注册
        case register:
            // Normal registration with empty fields. The third button offers quick registration,
            // and the second is made non-clickable.
            agreementChecked = true;
            backLayout.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.GONE);
            registerBtn
                    .setText(ResourceIdLoader.StringIds.stringCwRegister);
            registerIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginAccountTipBtn);
            registerTipTv.setText("登录账号");
            // 第二个图标和文模
            forgetIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanLoginUnclickLogo);
            forgetTipTv.setText("注册账号");
            forgetTipTv.setTextColor(0xFF777E85);
            registerIconIv.setVisibility(View.GONE);
            registerTipTv.setVisibility(View.GONE);
            // 第二个图标和文模
            forgetIconIv.setVisibility(View.GONE);
            forgetTipTv.setVisibility(View.GONE);
            // 第三个图标和文模
            quickRegIconIv.setVisibility(View.VISIBLE);
            quickRegTipTv.setVisibility(View.VISIBLE);
            forgetLayout.setClickable(false);
            forgetLayout.setFocusable(false);
            // 第三个图标和文模
            quickRegIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanQuickRegLogo);
            quickRegTipTv.setText("一秒注册");
            quickRegTipTv.setTextColor(Color.WHITE);
            quickRegLayout.setClickable(true);
            quickRegLayout.setFocusable(true);

            userProLayout.setVisibility(View.VISIBLE);
            telLayout.setVisibility(View.GONE);
            suppressWatcher = true;
            accountEt.setText("");
            pwdEt.setText("");
            // 改变输入框的类型
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
            break;

        // Switching accounts shows the dropdown arrow and prefills the stored username and
        // password; the third button leads to password recovery.
        case switchAccount: // 切换帐号
            agreementChecked = true;
            backLayout.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.VISIBLE);
            registerBtn.setText(ResourceIdLoader.StringIds.stringCwLogin);
            registerIconIv.setVisibility(View.GONE);
            registerTipTv.setVisibility(View.GONE);
            // 第二个图标和文模
            forgetIconIv.setVisibility(View.GONE);
            forgetTipTv.setVisibility(View.GONE);
            // 第三个图标和文模
            quickRegIconIv.setVisibility(View.VISIBLE);
            quickRegTipTv.setVisibility(View.VISIBLE);
            forgetTipTv.setTextColor(Color.WHITE);
            forgetLayout.setClickable(true);
            forgetLayout.setFocusable(true);
            // 第三个图标和文模
            quickRegIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginForgetPwdTipBtn);
            quickRegTipTv.setText("忘记密码");
            quickRegTipTv.setTextColor(Color.WHITE);
            quickRegLayout.setClickable(true);
            quickRegLayout.setFocusable(true);

            userProLayout.setVisibility(View.GONE);
            telLayout.setVisibility(View.VISIBLE);
            suppressWatcher = true;
            accountEt.setText(SettingsStore.getInstance(
                    LoginAndRegisterActivity.this).getString("username", ""));
            pwdEt.setText(SettingsStore.getInstance(
                    LoginAndRegisterActivity.this).getString("password", ""));
            // 改变输入框的类型
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 密码 -- 数字、字母
            break;

        // /////////////////////第一次注册
        case firstReg:
            // First registration hides the back button because there is no earlier screen, and
            // shows the first button so the user can move to login.
            agreementChecked = true;
            backLayout.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);
            registerBtn.setText(ResourceIdLoader.StringIds.stringCwRegister);
            registerIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginAccountTipBtn);
            registerTipTv.setText("登录账号");
            // 第二个图标和文模
            forgetIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanLoginUnclickLogo);
            forgetTipTv.setText("注册账号");
            forgetTipTv.setTextColor(0xFF777E85);
            registerIconIv.setVisibility(View.VISIBLE);
            registerTipTv.setVisibility(View.VISIBLE);
            // 第二个图标和文模
            forgetIconIv.setVisibility(View.GONE);
            forgetTipTv.setVisibility(View.GONE);
            // 第三个图标和文模
            quickRegIconIv.setVisibility(View.VISIBLE);
            quickRegTipTv.setVisibility(View.VISIBLE);
            forgetLayout.setClickable(false);
            forgetLayout.setFocusable(false);
            // 第三个图标和文模
            quickRegIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanQuickRegLogo);
            quickRegTipTv.setText("一秒注册");
            quickRegTipTv.setTextColor(Color.WHITE);
            quickRegLayout.setClickable(true);
            quickRegLayout.setFocusable(true);

            userProLayout.setVisibility(View.VISIBLE);
            telLayout.setVisibility(View.GONE);
            suppressWatcher = true;
            accountEt.setText("");
            pwdEt.setText("");
            // 改变输入框的类型
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
            break;

        // /////////////////////登录失败项目
        case loginFail:
            // Failed login keeps the stored username but empties the password, and shows the
            // dropdown arrow so another saved account can be picked.
            agreementChecked = true;
            backLayout.setVisibility(View.GONE);
            arrowIv.setVisibility(View.VISIBLE);
            registerBtn.setText(ResourceIdLoader.StringIds.stringCwLogin);

            registerIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginAccountTipBtn);
            registerTipTv.setText("注册账号");

            registerIconIv.setVisibility(View.VISIBLE);
            registerTipTv.setVisibility(View.VISIBLE);
            // 第二个图标和文模
            forgetIconIv.setVisibility(View.GONE);
            forgetTipTv.setVisibility(View.GONE);
            // 第三个图标和文模
            quickRegIconIv.setVisibility(View.VISIBLE);
            quickRegTipTv.setVisibility(View.VISIBLE);
            forgetTipTv.setTextColor(Color.WHITE);
            forgetLayout.setClickable(true);
            forgetLayout.setFocusable(true);
            // 第三个图标和文模
            quickRegIconIv
                    .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginForgetPwdTipBtn);
            quickRegTipTv.setText("忘记密码");
            quickRegTipTv.setTextColor(Color.WHITE);
            quickRegLayout.setClickable(true);
            quickRegLayout.setFocusable(true);

            userProLayout.setVisibility(View.GONE);
            telLayout.setVisibility(View.VISIBLE);
            suppressWatcher = true;
            accountEt.setText(SettingsStore.getInstance(
                    LoginAndRegisterActivity.this).getString("username", ""));
            pwdEt.setText("");
            // 改变输入框的类型
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            break;

        default:
            break;
        }
        // Puts the form back into the container, replacing either the account panel or an earlier
        // copy of the form.
        contentContainer.removeAllViews();
        contentContainer.addView(loginView);
    }

    /**
     * Shows the signed-in panel with the stored username. It relabels the bottom buttons: the
     * first switches accounts, the second is hidden, and the third registers.
     */
    private void showAccountView() {
        loginState = LoginState.account;
        String name = SettingsStore.getInstance(LoginAndRegisterActivity.this)
                .getString("username", "");
        accountTv.setText(name);
        // Read here so the enter-game button can compare it with the binding flag of the login it
        // loads at click time.
        skipBindPhone = AccountManager.getLogin(
                LoginAndRegisterActivity.this).isBandPhoneFlag();
        // 第一个图标和文模
        registerIconIv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginSwitchAccoutTipBtn);
        registerTipTv.setText("切换账号");
        registerIconIv.setVisibility(View.VISIBLE);
        registerTipTv.setVisibility(View.VISIBLE);
        switchLayout.setClickable(true);
        switchLayout.setFocusable(true);
        // 第二个图标和文模
        forgetTipTv.setVisibility(View.INVISIBLE);
        forgetIconIv.setVisibility(View.INVISIBLE);
        forgetTipTv.setTextColor(Color.WHITE);
        forgetLayout.setClickable(false);
        forgetLayout.setFocusable(false);
        // 第三个图标和文模
        quickRegIconIv.setVisibility(View.VISIBLE);
        quickRegTipTv.setVisibility(View.VISIBLE);
        quickRegIconIv
                .setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwLoginAccountTipBtn);
        quickRegTipTv.setText("注册账号");
        quickRegTipTv.setTextColor(Color.WHITE);
        quickRegLayout.setClickable(true);
        quickRegLayout.setFocusable(true);
        backLayout.setVisibility(View.GONE);
        // Swaps the form out for the account panel; updateViewByState swaps it back.
        contentContainer.removeAllViews();
        contentContainer.addView(accountView);
    }

    @Override
    public void onClick(View v) {
        // Closing reports code 103 with no login when a listener is registered, and finishes
        // either way.
        if (v.equals(closeLayout)) {
            // 取消登陆
            if (CwPlatform.getInstance().getLoginListener() != null) {
                // 调用者取消了登陆
                CwPlatform.getInstance().getLoginListener().callback(103, null);
            }
            finish();
        } else if (v.equals(telTv) || v.equals(quickTelTv)) {
            // ACTION_DIAL only opens the dialer with the number filled in; without a SIM card a
            // toast is shown instead.
            if (DeviceUtil.hasSimCard(LoginAndRegisterActivity.this)) {
                Uri uri = Uri.parse("tel:" + telNumber);
                Intent call = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(call);
            } else {
                showToast("请插入SIM卡!");
            }
            // Runs whether or not the dialer opened; the query's callbacks ignore both outcomes.
            checkPhoneBind();
        } else if (v.equals(registerBtn)) {
            // The submit button's action follows the state: login, loginFail and switchAccount log
            // in, qucikReg quick-registers, and register and firstReg register. The account state
            // is ignored here because that panel has no form.
            switch (loginState) {
            case login:
            case loginFail:
                // 登录
                doLogin();
                break;

            case qucikReg:
                // 一键注册
                doQuickRegister();
                break;
            case register:
            case firstReg:
                // 注册
                doRegister();
                break;
            case switchAccount:
                // 登录
                doLogin();
                break;
            default:
                break;
            }
        } else if (v.equals(userProTv)) {
            // 用户协议
            showContentDialog(getResources().getString(
                    ResourceIdLoader.StringIds.stringCwTitleAgreement), getResources()
                    .getString(ResourceIdLoader.StringIds.stringCwUserAgreementContent),
                    "确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (v.equals(switchLayout)) {
            // First button: for example, loginFail and switchAccount go to register, firstReg goes
            // to login, and register or qucikReg return to switchAccount when a saved account
            // exists or to login otherwise. The new state is drawn right away.
            switch (loginState) {
            case login:
                loginState = LoginState.register;
                break;
            case qucikReg:
                if (hasSavedAccount) {
                    loginState = LoginState.switchAccount;
                } else {
                    loginState = LoginState.login;
                }
                break;
            case register:
                if (hasSavedAccount) {
                    loginState = LoginState.switchAccount;
                } else {
                    loginState = LoginState.login;
                }
                break;
            case switchAccount:
                loginState = LoginState.register;
                break;
            case account:
                loginState = LoginState.switchAccount;
                break;
            case firstReg:
                loginState = LoginState.login;
                break;
            case loginFail:
                loginState = LoginState.register;
                break;
            default:
                break;
            }
            updateViewByState();
        } else if (v.equals(forgetLayout)) {
            // Second button: login and switchAccount open password recovery and close this screen,
            // while qucikReg and account change to register.
            switch (loginState) {
            case login:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                finish();
                break;
            case qucikReg:
                loginState = LoginState.register;
                updateViewByState();
                break;
            case switchAccount:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                finish();
                break;
            case account:
                loginState = LoginState.register;
                updateViewByState();
                break;
            default:
                break;
            }
        } else if (v.equals(quickRegLayout)) {
            // Third button, matching the labels set for each state: password recovery for login,
            // switchAccount and loginFail; quick registration for register and firstReg;
            // registration for account.
            switch (loginState) {
            case login: {
                Bundle loginBundle = new Bundle();
                // Passes the current state's name under the same key and values that onCreate
                // reads.
                loginBundle.putString("intent_active", "login");
                Intent login = new Intent(this, ForgetPwdActivity.class);
                login.putExtras(loginBundle);
                startActivity(login);
                finish();
                break;
            }
            case register:
            case firstReg:
                loginState = LoginState.qucikReg;
                updateViewByState();
                break;
            case switchAccount: {
                Bundle bundle = new Bundle();
                bundle.putString("intent_active", "swtichAccount");
                Intent switchAccount = new Intent(this,
                        ForgetPwdActivity.class);
                switchAccount.putExtras(bundle);
                startActivity(switchAccount);
                finish();
                break;
            }
            case account:
                loginState = LoginState.register;
                updateViewByState();
                break;
            case loginFail: {
                Bundle extras = new Bundle();
                extras.putString("intent_active", "loginfail");
                Intent resetIntent = new Intent(this, ForgetPwdActivity.class);
                resetIntent.putExtras(extras);
                startActivity(resetIntent);
                finish();
                break;
            }
            default:
                break;
            }
        } else if (v.equals(platformLayout)) {
            // 用户中心
            GlobalConfig.noMessages = true;
            // Opens the user centre on top of this screen, which stays open, and sets
            // GlobalConfig.noMessages first.
            startActivity(new Intent(LoginAndRegisterActivity.this,
                    EwanPlatformActivity.class));
        } else if (v.equals(intoGameBtn)) {
            // Sends the user to phone binding when the fresh login needs it and binding was not
            // skipped. Otherwise it reports code 110 with openid, token and username and closes,
            // but only when a listener exists; without one the click does nothing.
            loginInfo = AccountManager.getLogin(this);
            if (loginInfo.isBindPhoneFlag() && !skipBindPhone) {
                startActivity(new Intent(this, BindPhoneActivity.class));
                finish();
            } else if (CwPlatform.getInstance().getLoginListener() != null) {
                CwLogin SdkLogin = new CwLogin();
                SdkLogin.setOpenId(loginInfo.getOpenid());
                SdkLogin.setToken(loginInfo.getToken());
                SdkLogin.setUsername(loginInfo.getUsername());
                CwPlatform.getInstance().getLoginListener()
                        .callback(110, SdkLogin);
                finish();
            }
        } else if (v.equals(arrowIv)) {
            // 箭头图标
            arrowIv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanLoginArrowUp);
            // The dropdown is anchored under the account row and filled from accountAdapter. Its
            // dismiss listener restores the down arrow.
            showAccountPopup(accountLayout, accountEt);
        } else if (v.equals(autoTipTv)) {
            // 进入用户中心
            Bundle extras = new Bundle();
            // Opens the user centre with the "msg" extra when the rotating message text is tapped.
            extras.putString("intent_active", "msg");
            Intent startIntent = new Intent(this, EwanPlatformActivity.class);
            startIntent.putExtras(extras);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startIntent);
        } else if (v.equals(backLayout)) {
            // On-screen back button with the same transitions as the back key in onKeyDown, except
            // that the other states are ignored here instead of cancelling the login.
            switch (loginState) {
            case login:
                loginState = LoginState.firstReg;
                updateViewByState();
                break;
            case qucikReg:
                if (StringUtil.isEmpty(savedUsername)) {
                    loginState = LoginState.firstReg;
                } else {
                    loginState = LoginState.register;
                }
                updateViewByState();
                break;
            case register:
                if (hasSavedAccount) {
                    loginState = LoginState.account;
                    showAccountView();
                } else {
                    loginState = LoginState.loginFail;
                    pwdEt.setText("");
                    updateViewByState();
                }
                break;
            case switchAccount:
                loginState = LoginState.account;
                if (hasSavedAccount) {
                    showAccountView();
                } else {
                    autoLogin();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Returns true only for valid input and otherwise shows one alert. Checks run in order:
     * agreement, then account empty or shorter than 6, then password empty or shorter than 6, then
     * password characters. For example, account "abcde" fails on length.
     */
    private boolean checkInput(String account, String pwd) {
        boolean flag = true;
        String tip = "";
        // A later field failure overwrites this tip, so when the agreement is unticked and the
        // account is empty, the alert is about the empty account.
        if (!agreementChecked) {
            tip = "注册必须同意用户协议";
            flag = false;
        }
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

        // Reached only when everything else passed. Any password character above 255, such as a
        // CJK character, rejects the input.
        if (flag) {
            char pwds[] = pwd.toCharArray();
            for (char ch : pwds) {
                if (ch > 255) {
                    tip = "密码格式错误.";
                    flag = false;
                    break;
                }
            }
        }

        // A single alert is shown with the last tip chosen above.
        if (!flag) {
            showAlert(tip);
        }

        return flag;
    }

    /**
     * The background thread only posts to uiHandler, so the drawable is touched on the main
     * thread. Stopping first makes start() play again from the first frame, and one-shot off makes
     * it loop.
     */
    private void startLogoAnim() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (animDrawable.isRunning()) {
                            animDrawable.stop();
                        }
                        animDrawable.start();
                        animDrawable.setOneShot(false);
                    }
                });
            }
        }.start();
    }

    /**
     * Posts through uiHandler like startLogoAnim. It is called from onDestroy, so the post runs
     * after the activity is gone.
     */
    private void stopLogoAnim() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        animDrawable.stop();
                        tipIv.clearAnimation();
                        tipIv.destroyDrawingCache();
                    }
                });
            }
        }.start();
    }

    // ///////////////////////////////// 登录/注册/快速注册/层逻辑

    private void doLogin() {
        // Logs in with the form values. On success it stores the credentials, updates the account
        // file and the voucher flag, saves the login record and hands over to onLoginSuccess; on
        // failure it clears the cached login and shows an error.
        final String username = accountEt.getText().toString();
        final String pwd = pwdEt.getText().toString();
        if (checkInput(username, pwd)) {
            String tip = getResources().getString(
                    ResourceIdLoader.StringIds.stringCwLogining).toString();
            showLoading(tip);

            // The username is stored before the request is sent, so the comparison in onSuccess
            // differs only if the stored name changes while the request runs.
            SettingsStore.getInstance(LoginAndRegisterActivity.this)
                    .saveString("username", username);
            String serverId = "0";
            // Sends server id "0" and 1 as the fifth argument, where autoLogin sends the stored
            // appserver_id and 0.
            ApiRequests.loginWithServer(this, username, pwd, serverId, 1,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse2 response) {
                            dismissLoading();
                            // When the stored name no longer matches, the voucher record is reset
                            // to ",0", an empty name with zero balance.
                            if (!username.equals(SettingsStore.getInstance(
                                    LoginAndRegisterActivity.this).getString(
                                    "username", ""))) {
                                // 消除用户余额
                                SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .saveString("voucher_balance", ",0");
                            }
                            SettingsStore.getInstance(
                                    LoginAndRegisterActivity.this).saveString(
                                    "username", username);
                            // The password is kept only while isSave is true, which onCreate
                            // always sets.
                            if (SettingsStore.getInstance(
                                    LoginAndRegisterActivity.this).getBoolean(
                                    "isSave", false)) { // 如果保存密码
                                SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .saveString("password", pwd);
                            }
                            if (response instanceof ResponseLogin) {
                                ResponseLogin login = (ResponseLogin) response;
                                FileAccountStore fileService = new FileAccountStore(
                                        LoginAndRegisterActivity.this);
                                // If the typed name differs from the response's name, the file
                                // entry under the response name is removed; otherwise an entry
                                // under the response's phone is removed, if there is one. The
                                // typed name is then saved, so one account is not listed under two
                                // names.
                                if (!username.equals(login.getUsername())) {
                                    fileService.deleteAccount(
                                            login.getUsername(), pwd);
                                } else {
                                    if (!StringUtil.isEmpty(login.getPhone())) {
                                        fileService.deleteAccount(
                                                login.getPhone(), pwd);
                                    }
                                }
                                fileService.saveAccount(
                                        LoginAndRegisterActivity.this,
                                        username, pwd);
                                // lc is the cached login record from AccountManager, not this
                                // response. Its balance and name decide the voucher flag, and it
                                // is written back below.
                                ResponseLogin lc = AccountManager
                                        .getLogin(LoginAndRegisterActivity.this);
                                // voucher_balance holds "name,balance". If it is "alice,5" and lc
                                // is alice with balance 8, then 8 > 5 sets hasVoucher; a balance
                                // of 5 clears it. A different name resets the record to ",0" and
                                // sets hasVoucher because the balance is already above 0.
                                if (AccountManager.getConfig(
                                        LoginAndRegisterActivity.this)
                                        .isVouchersFlag()) {
                                    if (Integer.parseInt(lc.getVBalance()) > 0) {
                                        String vbalance = SettingsStore
                                                .getInstance(
                                                        LoginAndRegisterActivity.this)
                                                .getString("voucher_balance",
                                                        "");
                                        // Only the stored value is replaced; the local string
                                        // stays empty, so its split yields [""], which never
                                        // equals a non-empty username, and the else branch below
                                        // runs without reading mStr[1].
                                        if (StringUtil.isEmpty(vbalance)) { // 如果为空
                                            SettingsStore.getInstance(
                                                    LoginAndRegisterActivity.this)
                                                    .saveString(
                                                            "voucher_balance",
                                                            ",0");
                                        }
                                        String[] mStr = vbalance.split(",");
                                        if (mStr[0]
                                                .equals(lc.getUsername())) {// 如果名称相等
                                            if (Integer.parseInt(lc
                                                    .getVBalance()) > Integer
                                                    .parseInt(mStr[1])) {
                                                GlobalConfig.hasVoucher = true;
                                            } else {
                                                GlobalConfig.hasVoucher = false;
                                            }

                                        } else {
                                            SettingsStore
                                                    .getInstance(
                                                            LoginAndRegisterActivity.this)
                                                    .saveString(
                                                            "voucher_balance",
                                                            ",0");
                                            if (Integer.parseInt(lc
                                                    .getVBalance()) > 0) { // 如果余额大于0显示余额
                                                GlobalConfig.hasVoucher = true;
                                            } else {
                                                GlobalConfig.hasVoucher = false;
                                            }
                                        }

                                    } else {
                                        GlobalConfig.hasVoucher = false;

                                    }
                                } else {
                                    GlobalConfig.hasVoucher = false;
                                }
                                // Marks the balance as current for screens that read this flag.
                                GlobalConfig.needBalanceRefresh = false;
                                // The record takes the response's username, which may differ from
                                // what was typed, before it is saved and logged.
                                lc.setUsername(login.getUsername());
                                AccountManager.saveLogin(
                                        LoginAndRegisterActivity.this, lc);
                                Logger.info(TAG, "登录数据=" + lc.toString());

                                // Hands the response over to report the login to the game.
                                onLoginSuccess(login);
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            // Every failure drops the cached login. Only a wrong-credentials error
                            // also wipes the stored and typed password.
                            AccountManager
                                    .clearCache(LoginAndRegisterActivity.this);
                            dismissLoading();
                            if (ErrorCodes.ERROR_INPUT == errorCode) { // 用户或密码错误
                                SettingsStore.getInstance(LoginAndRegisterActivity.this).saveString("password", "");
                                // The field is changed on the main thread because the callback's
                                // thread is not fixed here.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pwdEt.setText("");
                                    }
                                });
                            }

                            // The server message wins when present; otherwise the text comes from
                            // the string resource mapped to the error code.
                            String tip;
                            if (StringUtil.isEmpty(msg)) {
                                tip = getString(
                                        ErrorCodes.getMessageResId(errorCode))
                                        .toString();
                            } else {
                                tip = msg;
                            }
                            showMessageDialog(tip);
                        }
                    });
        }
    }

    /**
     * Reports a successful login with code 110 and the openid, token and username from the
     * response, and sets GlobalConfig.noMessages from the message count first. With no listener
     * registered the screen stays open.
     */
    private void onLoginSuccess(BaseResponse2 response) {
        if (response instanceof ResponseLogin) {
            ResponseLogin login = (ResponseLogin) response;
            if (CwPlatform.getInstance().getLoginListener() != null) {
                CwLogin SdkLogin = new CwLogin();
                SdkLogin.setOpenId(login.getOpenid());
                SdkLogin.setToken(login.getToken());
                SdkLogin.setUsername(login.getUsername());
                if (login.getMsgNum() > 0) {
                    GlobalConfig.noMessages = false;
                } else {
                    GlobalConfig.noMessages = true;
                }
                CwPlatform.getInstance().getLoginListener()
                        .callback(110, SdkLogin);
                finish();
            }
        }
    }

    /**
     * A plain system dialog with one button and no listener; checkInput uses it for validation
     * errors.
     */
    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * Registers with the form values. On success it stores the credentials, resets the voucher
     * record to ",0", saves the account to the file and opens BindPhoneActivity instead of
     * reporting a login.
     */
    private void doRegister() {
        final String username = accountEt.getText().toString();
        final String pwd = pwdEt.getText().toString();
        if (checkInput(username, pwd)) {
            showLoading(getString(
                    ResourceIdLoader.StringIds.stringCwTipRegistering).toString());
            ApiRequests.loginAccount(LoginAndRegisterActivity.this, username,
                    pwd, new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse2 response) {
                            dismissLoading();
                            if (response instanceof ResponseLogin) {
                                // Sets tip_bind_phone to false for the new account before the
                                // username and password are stored.
                                SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .saveBoolean("tip_bind_phone", false);
                                SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .saveString("username",
                                                username);

                                if (SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .getBoolean("isSave", false)) { // 如果保存密码
                                    SettingsStore.getInstance(
                                            LoginAndRegisterActivity.this)
                                            .saveString("password", pwd);
                                }

                                // The cached login record keeps its own name here, unlike
                                // doQuickRegister, which sets the typed name.
                                ResponseLogin lc = AccountManager
                                        .getLogin(LoginAndRegisterActivity.this);
                                lc.setUsername(lc.getUsername());
                                AccountManager.saveLogin(
                                        LoginAndRegisterActivity.this, lc);
                                FileAccountStore fileService = new FileAccountStore(
                                        LoginAndRegisterActivity.this);
                                fileService.saveAccount(
                                        LoginAndRegisterActivity.this,
                                        username, pwd);
                                // Message and voucher flags come from the cached record; a balance
                                // above 0, such as "3", sets hasVoucher.
                                if (lc.getMsgNum() > 0) {
                                    GlobalConfig.noMessages = false;
                                } else {
                                    GlobalConfig.noMessages = true;
                                }
                                if (Integer.parseInt(lc.getVBalance()) > 0) {
                                    GlobalConfig.hasVoucher = true;
                                } else {
                                    GlobalConfig.hasVoucher = false;
                                }
                                SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .saveString("voucher_balance", ",0");
                                GlobalConfig.needBalanceRefresh = false;
                                // After registering, the flow always continues to phone binding;
                                // the login listener is not called from here.
                                startActivity(new Intent(
                                        LoginAndRegisterActivity.this,
                                        BindPhoneActivity.class));
                                finish();
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            dismissLoading();
                            // Shows the callback's message as it arrives, without the ErrorCodes
                            // lookup used by the other requests.
                            showMessageDialog(msg);
                        }
                    });
        }
    }

    /**
     * Quick registration submits the generated pair shown in the form. Either outcome clears the
     * GlobalConfig pair, so initData makes a new one next time the screen opens.
     */
    private void doQuickRegister() {
        final String username = accountEt.getText().toString();
        final String pwd = pwdEt.getText().toString();
        if (checkInput(username, pwd)) {
            showLoading(getString(
                    ResourceIdLoader.StringIds.stringCwTipRegistering).toString());
            ApiRequests.loginAccount(LoginAndRegisterActivity.this, username,
                    pwd, new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse2 response) {
                            dismissLoading();
                            if (response instanceof ResponseLogin) {
                                // The response supplies openid, token and username for the report,
                                // while the cached record supplies the message and balance flags.
                                ResponseLogin login = (ResponseLogin) response;
                                // 注册成功，保存账号信息
                                SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .saveBoolean("tip_bind_phone", false);
                                SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .saveString("username",
                                                username);

                                if (SettingsStore.getInstance(
                                        LoginAndRegisterActivity.this)
                                        .getBoolean("isSave", false)) { // 如果保存密码
                                    SettingsStore.getInstance(
                                            LoginAndRegisterActivity.this)
                                            .saveString("password", pwd);
                                }
                                ResponseLogin lc = AccountManager
                                        .getLogin(LoginAndRegisterActivity.this);
                                // The cached record takes the name as typed before it is saved.
                                lc.setUsername(username);
                                AccountManager.saveLogin(
                                        LoginAndRegisterActivity.this, lc);
                                GlobalConfig.quickRegPassword = "";
                                GlobalConfig.quickRegAccount = "";

                                // Saving to the account file, the flag updates and the report all
                                // happen only when a listener exists; without one the screen stays
                                // open and nothing is written to the file.
                                if (CwPlatform.getInstance()
                                        .getLoginListener() != null) {
                                    CwLogin SdkLogin = new CwLogin();
                                    SdkLogin.setOpenId(login.getOpenid());
                                    SdkLogin.setToken(login.getToken());
                                    SdkLogin.setUsername(login.getUsername());
                                    FileAccountStore fileService = new FileAccountStore(
                                            LoginAndRegisterActivity.this);
                                    fileService.saveAccount(
                                            LoginAndRegisterActivity.this,
                                            username, pwd);
                                    if (lc.getMsgNum() > 0) {
                                        GlobalConfig.noMessages = false;
                                    } else {
                                        GlobalConfig.noMessages = true;
                                    }
                                    if (Integer.parseInt(lc.getVBalance()) > 0) {
                                        GlobalConfig.hasVoucher = true;
                                    } else {
                                        GlobalConfig.hasVoucher = false;
                                    }
                                    GlobalConfig.needBalanceRefresh = false;
                                    SettingsStore.getInstance(
                                            LoginAndRegisterActivity.this)
                                            .saveString("voucher_balance", ",0");
                                    // The report goes through handler, so the callback and finish
                                    // run later on the main thread instead of inside this
                                    // callback.
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = SdkLogin;
                                    handler.sendMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            dismissLoading();
                            String tip;
                            if (StringUtil.isEmpty(msg)) {
                                tip = getString(
                                        ErrorCodes.getMessageResId(errorCode))
                                        .toString();
                            } else {
                                tip = msg;
                            }
                            showMessageDialog(tip);
                            // A failed attempt also drops the pair, so the next opening of the
                            // screen generates a fresh one.
                            GlobalConfig.quickRegPassword = "";
                            GlobalConfig.quickRegAccount = "";

                        }
                    });
        }
    }

    // 免密码登录
    private void autoLogin() {
        // Tries to sign in without the form. An existing session id means the user is already
        // signed in; otherwise, when the stored login type parses to chuangwan, the saved username
        // and password are sent. Success ends on the account panel, and failure on loginFail.
        if (!GlobalConfig.sdkInitialized) {
            showDialog(getString(ResourceIdLoader.StringIds.stringCwPromt).toString(), getString(ResourceIdLoader.StringIds.stringCwInitFail)
                    .toString(), "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LoginAndRegisterActivity.this.finish();
                }
            });
        } else if (!StringUtil.isEmpty(AccountManager.getLogin(
                LoginAndRegisterActivity.this).getSessionId())) {
            // 已经登录
            Logger.info(TAG, "已经登录，不再自动登录");
            // Only this path sets hasSavedAccount synchronously; the request path below sets it in
            // its success callback.
            hasSavedAccount = true;
            startAccountCycle();
        } else {
            // The default makes a missing setting count as chuangwan, so only a stored empty
            // string or a different type skips the automatic login.
            String loginTypeStr = SettingsStore.getInstance(
                    LoginAndRegisterActivity.this).getString("login_type",
                    ResponseLogin.LoginType.chuangwan.name());
            if (StringUtil.isEmpty(loginTypeStr)) {
                Logger.info(TAG, "上次登录" + loginTypeStr + "，不再自动登录");
            } else {
                if (ResponseLogin.LoginType.chuangwan.equals(ResponseLogin.LoginType
                        .parse(loginTypeStr))) {
                    boolean isSave = SettingsStore.getInstance(
                            LoginAndRegisterActivity.this).getBoolean(
                            "isSave", false);
                    if (isSave) { // 如果保存密码
                        final String pwd = SettingsStore.getInstance(
                                LoginAndRegisterActivity.this).getString(
                                "password", "");
                        final String username = SettingsStore.getInstance(
                                LoginAndRegisterActivity.this).getString(
                                "username", "");
                        String serverId = SettingsStore.getInstance(
                                LoginAndRegisterActivity.this).getString(
                                "appserver_id", "0");
                        // Without both saved values there is nothing to send, so the form switches
                        // to first registration.
                        if (StringUtil.isEmpty(username)
                                || StringUtil.isEmpty(pwd)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loginState = LoginState.firstReg;
                                    updateViewByState();
                                }
                            });
                        } else {
                            // Uses the stored appserver_id, or "0", and 0 as the fifth argument,
                            // unlike the manual login.
                            showLoading("自动登录中...");
                            ApiRequests.loginWithServer(
                                    LoginAndRegisterActivity.this, username,
                                    pwd, serverId, 0, new ResponseCallback() {
                                        @Override
                                        public void onSuccess(
                                                BaseResponse2 response) {

                                            dismissLoading();
                                            ResponseLogin wePlayLogin = AccountManager
                                                    .getLogin(LoginAndRegisterActivity.this);
                                            // The cached login takes the stored username before it
                                            // is saved, so the account panel and the voucher check
                                            // use the same name.
                                            wePlayLogin
                                                    .setUsername(SettingsStore
                                                            .getInstance(
                                                                    LoginAndRegisterActivity.this)
                                                            .getString(
                                                                    "username",
                                                                    ""));
                                            Logger.info(TAG, "MsgNum="
                                                    + wePlayLogin.getMsgNum());
                                            AccountManager
                                                    .saveLogin(
                                                            LoginAndRegisterActivity.this,
                                                            wePlayLogin);
                                            // The cached record's message count sets
                                            // GlobalConfig.noMessages, the same way the other
                                            // success paths do.
                                            if (wePlayLogin.getMsgNum() > 0) { // 消息处理
                                                GlobalConfig.noMessages = false;
                                            } else {
                                                GlobalConfig.noMessages = true;
                                            }
                                            // 是否显示赠送余额
                                            if (AccountManager.getConfig(
                                                    LoginAndRegisterActivity.this)
                                                    .isVouchersFlag()
                                                    && Integer
                                                            .parseInt(wePlayLogin
                                                                    .getVBalance()) > 0) { // 如果余额大于0显示余额
                                                // Same "name,balance" comparison as in doLogin, run
                                                // only when vouchers are on and the balance is above
                                                // 0; otherwise hasVoucher is cleared.
                                                String vbalance = SettingsStore
                                                        .getInstance(
                                                                LoginAndRegisterActivity.this)
                                                        .getString(
                                                                "voucher_balance",
                                                                "");
                                                if (StringUtil
                                                        .isEmpty(vbalance)) { // 如果为空
                                                    SettingsStore
                                                            .getInstance(
                                                                    LoginAndRegisterActivity.this)
                                                            .saveString(
                                                                    "voucher_balance",
                                                                    ",0");
                                                }
                                                String[] mStr = vbalance
                                                        .split(",");
                                                if (mStr[0]
                                                        .equals(wePlayLogin
                                                                .getUsername())) { // 如果名称相等
                                                    if (Integer
                                                            .parseInt(wePlayLogin
                                                                    .getVBalance()) > Integer
                                                            .parseInt(mStr[1])) {
                                                        GlobalConfig.hasVoucher = true;
                                                    } else {
                                                        GlobalConfig.hasVoucher = false;
                                                    }
                                                } else {
                                                    SettingsStore.getInstance(
                                                            LoginAndRegisterActivity.this)
                                                            .saveString(
                                                                    "voucher_balance",
                                                                    ",0");
                                                    if (Integer
                                                            .parseInt(wePlayLogin
                                                                    .getVBalance()) > 0) { // 如果余额大于0显示余额
                                                        GlobalConfig.hasVoucher = true;
                                                    } else {
                                                        GlobalConfig.hasVoucher = false;
                                                    }
                                                }

                                            } else {
                                                GlobalConfig.hasVoucher = false;
                                            }
                                            // Puts the pair back into the account file so the
                                            // switch-account dropdown lists it.
                                            FileAccountStore fileService = new FileAccountStore(
                                                    LoginAndRegisterActivity.this);
                                            fileService.saveAccount(
                                                    LoginAndRegisterActivity.this,
                                                    username, pwd);

                                            // Panel changes and the message cycle run on the main
                                            // thread; the cycle starts only after a successful
                                            // login.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hasSavedAccount = true;
                                                    loginState = LoginState.account;
                                                    showAccountView();
                                                    startAccountCycle();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(final int errorCode,
                                                String msg) {
                                            // The error text here always comes from the error
                                            // code's string resource, never from the server
                                            // message.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissLoading();
                                                    // Wrong credentials also erase the saved password,
                                                    // so later automatic logins stop trying it; other
                                                    // errors keep it. Both paths end on loginFail.
                                                    if (ErrorCodes.ERROR_INPUT == errorCode) {
                                                        SettingsStore
                                                                .getInstance(
                                                                        LoginAndRegisterActivity.this)
                                                                .saveString(
                                                                        "password",
                                                                        "");
                                                        showDialog(
                                                                getString(
                                                                        ResourceIdLoader.StringIds.stringCwPromt)
                                                                        .toString(),
                                                                getString(
                                                                        ErrorCodes
                                                                                .getMessageResId(errorCode))
                                                                        .toString(),
                                                                "确定",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        dialog.dismiss();

                                                                    }
                                                                });
                                                        pwdEt.setText("");
                                                        loginState = LoginState.loginFail;
                                                        updateViewByState();
                                                    } else {
                                                        showDialog(
                                                                getString(
                                                                        ResourceIdLoader.StringIds.stringCwPromt)
                                                                        .toString(),
                                                                getString(
                                                                        ErrorCodes
                                                                                .getMessageResId(errorCode))
                                                                        .toString(),
                                                                "确定",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                        loginState = LoginState.loginFail;
                                                        updateViewByState();
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows a titled GravityDialog with one button; autoLogin uses it for init and login errors.
     */
    public void showDialog(String title, String text, String positiveText,
            DialogInterface.OnClickListener positive) {
        GravityDialog.Builder builder = new GravityDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle(title);
        builder.setPositiveButton(positiveText, positive);
        builder.build().show();
    }

    /**
     * Builds the dropdown data. The stored pair, when both values are present, becomes item 0 and
     * is written to the file first. Every decrypted file entry with a different name is appended
     * to all three lists, and an entry with the same name only puts its raw text at the front of
     * accountInfoList. With no stored pair, accountNames stays empty and file entries reach only
     * accountInfoList.
     */
    private void initAccountList() {
        if (accountNames == null) {
            accountNames = new ArrayList<String>();
        }
        if (accountPwds == null) {
            accountPwds = new ArrayList<String>();
        }
        if (accountInfoList == null) {
            accountInfoList = new ArrayList<String>();
        }
        FileAccountStore fileService = new FileAccountStore(this);
        String username = SettingsStore.getInstance(
                LoginAndRegisterActivity.this).getString("username",
                "");
        String pwd = SettingsStore.getInstance(LoginAndRegisterActivity.this)
                .getString("password", "");
        if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(pwd)) {
            accountNames.add(username);
            accountPwds.add(pwd);
            pwdEt.setText(pwd);
            fileService.saveAccount(
                    LoginAndRegisterActivity.this, username, pwd);

        }
        // Because the stored pair was just saved, the read finds it again, and its raw entry goes
        // to index 0 beside accountNames[0].
        String account[] = fileService.readAccounts();
        if (account != null && !StringUtil.isEmpty(account[0])) {
            for (int i = 0; i < account.length; i++) {
                String content;
                try {
                    content = CryptoUtils.Decrypt(account[i].toString(),
                            AccountManager.getConfig(
                                    LoginAndRegisterActivity.this).getContent());
                    Logger.info("switchaccount", "content decrypted");
                } catch (Exception e) {
                    // A bad entry deletes the whole file and stops reading; entries already added
                    // stay in the lists.
                    fileService.deleteAccountFile();
                    Logger.info("switchaccount",
                            "Exception----------------------1");
                    break;
                }
                if (StringUtil.isEmpty(content)) {
                    fileService.deleteAccountFile();
                    Logger.info("switchaccount", "content-------------is null");
                    break;
                }
                // Same name#password format as in onCreate: info[0] is compared with
                // accountNames[0] only, and info[1] fills accountPwds.
                String[] info = content.split("#");
                if (accountNames.size() > 0
                        && !accountNames.get(0).equals(info[0])) {
                    accountNames.add(info[0]);
                    accountPwds.add(info[1]);
                    accountInfoList.add(account[i].toString());
                } else {
                    accountInfoList.add(0, account[i].toString());
                }
            }
            accountInfoList = (ArrayList<String>) FileAccountStore
                    .removeDuplicates(accountInfoList);
        }
        // Main-thread handler given to StringListAdapter. Message 1 closes the dropdown, and
        // message 2 deletes the row given by delIndex.
        Handler spHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                switch (msg.what) {
                case 1:
                    data.getInt("selIndex");
                    accountPopup.dismiss();
                    accountPopup = null;
                    break;
                case 2:// 删除
                       // 删除一项
                    int delIndex = data.getInt("delIndex");
                    String curAccount = accountEt.getText().toString();
                    // 删除的是当前程序所使用的账号，则清空输入文本框
                    if (accountNames.get(delIndex).equals(curAccount)) {
                        accountEt.setText("");
                        pwdEt.setText("");
                    }
                    accountNames.remove(delIndex);
                    // accountPwds is checked against its size before removal, while the other two
                    // lists are not.
                    if (delIndex < accountPwds.size()) {
                        accountPwds.remove(delIndex);
                    }
                    accountInfoList.remove(delIndex);
                    accountAdapter.notifyDataSetChanged();
                    // Saving is put off until onPause, which writes the trimmed list to the file.
                    accountListChanged = true;
                    break;
                default:
                    break;
                }
            }
        };
        // The adapter shares accountNames itself, so removals in the handler show after
        // notifyDataSetChanged.
        accountAdapter = new StringListAdapter(this, spHandler, accountNames);
        if (accountNames.size() > 0) {
            suppressWatcher = true;
            // Suppression keeps this programmatic fill from clearing the password in
            // switchAccount.
            accountEt.setText((CharSequence) accountAdapter.getItem(0));
        }
        // The account row is both the popup's anchor and its width source.
        accountLayout = loginView.getAccountLayout();
        // watcherAdded is cleared by initData, so this attaches the watcher once.
        if (!watcherAdded) {
            accountEt.addTextChangedListener(accountWatcher);
            watcherAdded = true;
        }
    }

    /**
     * Clears the password when the user edits the account name, but only in the switchAccount
     * state. Each change there uses up one suppression. In every other state the flag is set to
     * true, so the first edit after entering switchAccount is ignored.
     */
    private TextWatcher accountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Example: choosing a dropdown row sets suppression, so filling the name keeps the
            // chosen password; typing another letter then clears the password field.
            if (loginState == LoginState.switchAccount) {
                if (!suppressWatcher) {
                    pwdEt.setText("");
                }
                suppressWatcher = false;
            } else {
                suppressWatcher = true;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts a device status query from the main thread; both callbacks are empty, so the result is
     * never used.
     */
    public void checkPhoneBind() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApiRequests.queryDeviceStatus(LoginAndRegisterActivity.this,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse2 response) {
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                            }
                        });

            }
        });

    }

    /**
     * Builds a new dropdown each time it is opened, anchored under position and as wide as
     * accountLayout. Choosing a row copies the name into txt and the matching password into pwdEt.
     */
    public void showAccountPopup(View position, final EditText txt) {
        popupContentLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(ResourceIdLoader.LayoutIds.layoutLayoutMyspinnerDropdown,
                        null);

        accountListView = (ListView) popupContentLayout
                .findViewById(ResourceIdLoader.ViewIds.idCwMyspinnerListView);
        accountListView.setAdapter(accountAdapter);
        // The inflated list is attached with setContentView below.
        accountPopup = new PopupWindow(position);

        accountPopup.setWidth(accountLayout.getWidth());
        accountPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A PopupWindow needs a background drawable for outside touches to dismiss it; together
        // with setFocusable it takes the touch focus while open.
        accountPopup
                .setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setContentView(popupContentLayout);

        accountPopup.showAsDropDown(position, 0, 0);
        // Any dismissal, by outside touch, by selection or by the handler, restores the down
        // arrow.
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 用于恢复图标
                arrowIv.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableEwanLoginArrowDown);
            }
        });

        // The clicked index reads accountNames and accountPwds in parallel, so the two lists must
        // hold at least that many items.
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                    long id) {
                suppressWatcher = true;
                txt.setText(accountNames.get(index));
                pwdEt.setText(accountPwds.get(index));
                accountPopup.dismiss();
                accountPopup = null;
            }

        });
    }

    // 保存删除后的账号列表
    @Override
    protected void onPause() {
        // Writes deletions made in the dropdown back to the account file. The list is reversed for
        // writing and reversed back afterwards so later deletes still line up with accountNames;
        // in memory [current, b, c] is written as [c, b, current].
        super.onPause();
        if (accountListChanged) {
            Collections.reverse(accountInfoList);
            Logger.info("onPause", "saveInfolist == "
                    + accountInfoList.toString());
            FileAccountStore infoFs = new FileAccountStore(this);
            infoFs.writeAccountList(accountInfoList);
            accountListChanged = false;
            Collections.reverse(accountInfoList);
        }
    }

    /**
     * Starts the rotating message tip unless a timer already runs. On each tick with titles
     * present, it shows the title at GlobalConfig.count, restarts the icon animation and advances
     * the index, wrapping to 0 at the end; with three titles it shows 0, 1, 2, 0, and so on.
     */
    private void startAccountCycle() {
        if (accountCycleTimer == null) {
            accountCycleTimer = new RepeatingTimer() {

                @Override
                public void onTick(RepeatingTimer timer) {
                    // A null or empty title list only hides the icon; the timer keeps running and
                    // checks again next tick.
                    if (AccountManager.getLogin(
                            LoginAndRegisterActivity.this).getTitleLists() == null
                            || AccountManager
                                    .getLogin(LoginAndRegisterActivity.this)
                                    .getTitleLists().size() == 0) {
                        tipIv.setVisibility(View.INVISIBLE);
                    } else {
                        // The index is shared through GlobalConfig and reset by initData, and it
                        // wraps when it passes the end of the list.
                        if (GlobalConfig.count >= AccountManager
                                .getLogin(LoginAndRegisterActivity.this)
                                .getTitleLists().size()) {
                            GlobalConfig.count = 0;
                        }
                        accountCycleList = AccountManager.getLogin(
                                LoginAndRegisterActivity.this).getTitleLists();
                        if (accountCycleList != null) {
                            accountCycleList.get(GlobalConfig.count).toString();
                            if (!StringUtil.isEmpty(accountCycleList.get(
                                    GlobalConfig.count).toString())) {
                                tipIv.setVisibility(View.VISIBLE);
                                startLogoAnim();
                                autoTipTv
                                        .setText(accountCycleList.get(
                                                GlobalConfig.count)
                                                .toString());
                            }
                        }
                        GlobalConfig.count++;
                        // A single title is shown once, then the timer stops and is cleared.
                        if (AccountManager.getLogin(
                                LoginAndRegisterActivity.this).getTitleLists()
                                .size() == 1) {
                            if (accountCycleTimer != null) {
                                accountCycleTimer.stop();
                                accountCycleTimer = null;
                            }
                        }
                    }
                }
            };
            // startTimer is given 2000.
            accountCycleTimer.startTimer(2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped here so its ticks no longer touch this screen's views once it is
        // destroyed.
        stopLogoAnim();
        if (accountCycleTimer != null) {
            accountCycleTimer.stop();
            accountCycleTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event, ignoring repeats while the key is held, and consumes
        // it by returning true.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            // 点击页面返回键操作
            switch (loginState) {
            case login:
                loginState = LoginState.firstReg;
                updateViewByState();
                break;
            case qucikReg:
                if (StringUtil.isEmpty(savedUsername)) {
                    loginState = LoginState.firstReg;
                } else {
                    loginState = LoginState.register;
                }
                updateViewByState();
                break;
            case register:
                if (hasSavedAccount) {
                    loginState = LoginState.account;
                    showAccountView();
                } else {
                    loginState = LoginState.loginFail;
                    pwdEt.setText("");
                    updateViewByState();
                }
                break;
            case switchAccount:
                loginState = LoginState.account;
                if (hasSavedAccount) {
                    showAccountView();
                } else {
                    autoLogin();
                }
                break;
            // States with no earlier screen (account, firstReg, loginFail) cancel: code 103 goes
            // to the listener if present, then the screen finishes.
            default:
                if (CwPlatform.getInstance().getLoginListener() != null) {
                    // 调用者取消了登陆
                    CwPlatform.getInstance().getLoginListener()
                            .callback(103, null);
                }
                finish();
                break;
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
