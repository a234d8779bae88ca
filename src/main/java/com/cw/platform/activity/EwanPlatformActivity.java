/*
 * Hosts the platform center as a tab group of five child activities: account, messages, gift
 * packets, forum and help. onCreate must run in a set order: find the bottom bar views, style them
 * and build the tabs, then open the databases and try an auto login, then register a screen-off
 * receiver that onDestroy unregisters. Login state lives in AccountManager and SettingsStore and
 * is shared with the child tabs through LoginTabManager refresh events. The two balance syncs run
 * first and use whatever session was stored before, so they do not wait for the auto login.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.cw.platform.activity2.BaseActivityGroup;
import com.cw.platform.database.DatabaseManager;
import com.cw.platform.config.AccountManager;
import com.cw.platform.config.ApiRequests;
import com.cw.platform.config.DownloadDatabase;
import com.cw.platform.config.LoginTabManager;
import com.cw.platform.config.LoginTabManager.RefreshListener;
import com.cw.platform.config.LoginTabManager.RefreshType;
import com.cw.platform.config.ScreenOffReceiver;
import com.cw.platform.response.ResponseCallback;
import com.cw.platform.response2.BaseResponse2;
import com.cw.platform.response2.ResponseEpayBalance;
import com.cw.platform.response2.ResponseLogin;
import com.cw.platform.response2.ResponseLogin.LoginType;
import com.cw.platform.image.ImageLoader;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.GlobalConfig;
import com.cw.platform.util.Logger;
import com.cw.platform.util.ResourceIdLoader;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

/**
 * 平台中心界面，包括：用户中心、消息、论坛、礼包、帮助
 * 
 */
public class EwanPlatformActivity extends BaseActivityGroup implements View.OnClickListener, RefreshListener
{

    /**
     * 是否已登录
     */
    public static boolean isLoggedIn = false;

    /**
     * 启动时要显示的标签
     */
    public static final String INTENT_ACTIVE = "intent_active";

    /**
     * Created in registerScreenReceiver at the end of onCreate and unregistered in onDestroy; the
     * two calls must stay paired, because unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    private ScreenOffReceiver screenReceiver;

    private static final String TAG = EwanPlatformActivity.class.getSimpleName();

    /**
     * Bundle key for the current tab index, written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String KEY_TAB = "tab";
    /**
     * Tags that setupTabs gives to the tab specs; selectTab switches by these tags, so a tag must
     * match in both places.
     */
    private static final String TAB_FORUM = "tab_forum";
    private static final String TAB_PACKET = "tab_packet";
    private static final String TAB_ACCOUNT = "tab_account";
    private static final String TAB_HELP = "tab_help";
    private static final String TAB_MSG = "tab_msg";

    /**
     * Value of the INTENT_ACTIVE extra: "account", "msg", "help", "forum" or "gift". It is null
     * when the extra is absent, and setupTabs and setupInitialTab treat null as the account tab.
     */
    private String activeTab;

    private TabHost tabHost;

    /**
     * Content intent for the packet tab, built by createPacketIntent just before the tabs are
     * added.
     */
    private Intent packetListIntent;

    /**
     * Non-cancelable progress dialog shown only while a saved-password auto login is in flight; it
     * is built in initApp before autoLogin runs.
     */
    private ProgressDialog waitDialog;

    /**
     * Clickable bottom bar cells; their backgrounds use left, mid and right drawables, so account
     * is the leftmost cell and help the rightmost.
     */
    private LinearLayout msgTab;
    private LinearLayout accountTab;
    private LinearLayout forumTab;
    private LinearLayout packetTab;
    private LinearLayout helpTab;

    /**
     * Tab icons; every branch sets the normal drawable, so only the background and label colour
     * mark the selected tab.
     */
    private ImageView msgIcon;
    private ImageView accountIcon;
    private ImageView forumIcon;
    private ImageView packetIcon;
    private ImageView helpIcon;

    /**
     * Tab labels, grey (opaque 0xFF666666) when idle and white when selected.
     */
    private TextView msgLabel;
    private TextView accountLabel;
    private TextView forumLabel;
    private TextView packetLabel;
    private TextView helpLabel;
    private Button unusedButton;
    private ImageView unusedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 初始化失败对话框
        if (!GlobalConfig.sdkInitialized) {
            // Dialog id 0 is the non-cancelable init-failure dialog whose button finishes the
            // activity; autoLogin also checks the same flag and skips the login.
            showDialog(0);
        }

        setContentView(ResourceIdLoader.LayoutIds.layoutActivityPlatformCenter);
        tabHost = (TabHost) findViewById(ResourceIdLoader.ViewIds.idTabTh);
        tabHost.setup(this.getLocalActivityManager());

        // The default is replaced by the extra's value, which is null when the extra is absent;
        // later code handles both cases as the account tab.
        activeTab = "account";

        Intent intent = getIntent();
        if (intent != null) {
            activeTab = intent.getStringExtra(INTENT_ACTIVE);
        }

        // Both syncs read the user id and session id already stored in AccountManager, so on a
        // first launch they run with whatever empty login record is held.
        syncBalance();
        syncVBalance();
        // Must precede setupInitialTab, which styles these views, and setupInitialTab in turn
        // builds the tabs that autoLogin's failure path switches between.
        findViews();
        setupInitialTab();
        initApp();
        // Registered last; onDestroy undoes it.
        registerScreenReceiver();
    }

    /**
     * 查找相关VIEW
     */
    private void findViews() {
        msgTab = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlTabMsgLayout);
        accountTab = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlTabAccountLayout);
        forumTab = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlTabForumLayout);
        packetTab = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlTabPacketLayout);
        helpTab = (LinearLayout) findViewById(ResourceIdLoader.ViewIds.idCwPlTabHelpLayout);

        msgIcon = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabMsgIv);
        accountIcon = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabAccountIv);
        forumIcon = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabForumIv);
        packetIcon = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabPacketIv);
        helpIcon = (ImageView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabHelpIv);

        msgLabel = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabMsgTv);
        accountLabel = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabAccountTv);
        forumLabel = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabForumTv);
        packetLabel = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabPacketTv);
        helpLabel = (TextView) findViewById(ResourceIdLoader.ViewIds.idCwPlTabHelpTv);

        msgTab.setOnClickListener(this);
        accountTab.setOnClickListener(this);
        helpTab.setOnClickListener(this);
        forumTab.setOnClickListener(this);
        packetTab.setOnClickListener(this);
    }

    /**
     * 初始化APP
     */
    private void initApp() {
        isLoggedIn = false;
        // Opens the shared database and initializes the download store before any child tab
        // activity can touch them.
        DatabaseManager.getInstance(this).open();
        DownloadDatabase.getInstance(this).initialize();
        // From here on, every LoginTabManager refresh reaches onRefresh until onDestroy clears the
        // listener.
        LoginTabManager.setListener(this);

        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(getString(ResourceIdLoader.StringIds.stringCwAutoLogining).toString());
        waitDialog.setCancelable(false);

        autoLogin();
    }

    /**
     * 初始化标签
     */
    private void setupTabs() {
        // The indices that setCurrentTab uses below follow the addTab order: 0 account, 1
        // messages, 2 packets, 3 forum, 4 help. This is the same numbering that selectTab, onClick
        // and the saved KEY_TAB value use.
        createPacketIntent();

        tabHost.addTab(createTabSpec(TAB_ACCOUNT, ResourceIdLoader.StringIds.stringCwBack, ResourceIdLoader.DrawableIds.drawableCwIcLauncher, new Intent(this, AccountSettingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(createTabSpec(TAB_MSG, ResourceIdLoader.StringIds.stringCwBack, ResourceIdLoader.DrawableIds.drawableCwIcLauncher,
                new Intent(this, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(createTabSpec(TAB_PACKET, ResourceIdLoader.StringIds.stringCwBack, ResourceIdLoader.DrawableIds.drawableCwIcLauncher, packetListIntent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        tabHost.addTab(createTabSpec(TAB_FORUM, ResourceIdLoader.StringIds.stringCwBack, ResourceIdLoader.DrawableIds.drawableCwIcLauncher,
                new Intent(this, ForumActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(createTabSpec(TAB_HELP, ResourceIdLoader.StringIds.stringCwBack, ResourceIdLoader.DrawableIds.drawableCwIcLauncher, new Intent(this, HelpActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        // Maps the INTENT_ACTIVE value to a tab index; for example "gift" selects index 2, the
        // packet tab. Null or any unknown string falls back to index 0, the account tab.
        if (activeTab != null) {
            if (activeTab.equals("msg")) {
                tabHost.setCurrentTab(1);
            } else if (activeTab.equals("help")) {
                tabHost.setCurrentTab(4);
            } else if (activeTab.equals("forum")) {
                tabHost.setCurrentTab(3);
            } else if (activeTab.equals("gift")) {
                tabHost.setCurrentTab(2);
            } else {
                tabHost.setCurrentTab(0);
            }
        } else {
            tabHost.setCurrentTab(0);
        }
    }

    /**
     * 创建礼包列表Intent
     */
    private void createPacketIntent() {
        // Targets PacketListActivity; setupTabs adds FLAG_ACTIVITY_CLEAR_TOP to it when adding the
        // tab.
        packetListIntent = new Intent(this, PacketListActivity.class);
    }

    /**
     * 创建标签
     * 
     * @param tag 标签
     * @param resLabel 标签标签
     * @param resIcon 标签图标
     * @param content 标签内容
     * @return 标签 {@link TabSpec}
     */
    private TabSpec createTabSpec(String tag, int resLabel, int resIcon, Intent content) {
        // All five specs use the same label and icon resources; the visible bottom bar is the
        // separate set of layouts that findViews looks up.
        TabSpec tempSpec = tabHost.newTabSpec(tag);
        tempSpec.setIndicator(this.getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
        return tempSpec;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops LoginTabManager refreshes from calling back into this
        // destroyed activity.
        LoginTabManager.setListener(null);
        unregisterReceiver(screenReceiver);
        // Drops the images cached by ImageLoader.
        ImageLoader.getInstance().clearCache();

    }

    /**
     * 重置标签样式
     */
    private void resetTabStyles() {
        // Puts every cell back to its idle look so that exactly one tab can then be highlighted;
        // both selectTab and setupInitialTab depend on this.
        msgTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidNor);
        accountTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomLeftNor);
        helpTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomRightNor);
        forumTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidNor);
        packetTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidNor);

        msgIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabMsgNor);
        accountIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabAccountNor);
        forumIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabForumNor);
        packetIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabPacketNor);
        helpIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabHelpNor);
        msgLabel.setTextColor(0xFF666666);
        accountLabel.setTextColor(0xFF666666);
        forumLabel.setTextColor(0xFF666666);
        packetLabel.setTextColor(0xFF666666);
        helpLabel.setTextColor(0xFF666666);
    }

    /**
     * 跳转到标签
     * 
     * @param tab 标签
     */
    private void selectTab(int tab) {
        // 当点击tab按钮时，重置所有tab样式
        resetTabStyles();
        // Numbering follows the addTab order in setupTabs. A value outside 0 to 4 leaves every tab
        // in the idle style and does not change the current tab.
        switch (tab) {
        case 0:
            tabHost.setCurrentTabByTag(TAB_ACCOUNT);
            accountTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomLeftSel);
            accountIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabAccountNor);
            accountLabel.setTextColor(Color.WHITE);
            break;
        case 1:
            tabHost.setCurrentTabByTag(TAB_MSG);
            msgTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidSel);
            msgIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabMsgNor);
            msgLabel.setTextColor(Color.WHITE);
            break;
        case 2:
            tabHost.setCurrentTabByTag(TAB_PACKET);
            packetIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabPacketNor);
            packetTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidSel);
            packetLabel.setTextColor(Color.WHITE);
            break;
        case 3:
            tabHost.setCurrentTabByTag(TAB_FORUM);
            forumTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidSel);
            forumIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabForumNor);
            forumLabel.setTextColor(Color.WHITE);
            break;
        case 4:
            tabHost.setCurrentTabByTag(TAB_HELP);
            helpTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomRightSel);
            helpIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabHelpNor);
            helpLabel.setTextColor(Color.WHITE);
            break;
        }
    }

    /**
     * tab点击事件
     */
    @Override
    public void onClick(View v) {
        // View.equals is identity, so this compares the clicked view with each stored cell.
        if (v.equals(msgTab)) {
            // Flag for the message tab; it is set before the switch.
            GlobalConfig.openMsgTab = true;
            selectTab(1);
        } else if (v.equals(accountTab)) {
            selectTab(0);
        } else if (v.equals(forumTab)) {
            selectTab(3);
        } else if (v.equals(packetTab)) {
            // Before opening the packet tab, the flag is cleared and the gift id from the app
            // config is saved under "app_packet_list_id".
            GlobalConfig.packetListVisible = false;
            SettingsStore.getInstance(this).saveString("app_packet_list_id", AccountManager.getConfig(this).getGiftId());
            selectTab(2);
        } else if (v.equals(helpTab)) {
            selectTab(4);
        }
    }

    /**
     * 打开平台中心（账户标签）
     */
    public static void start(Context context) {
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK, for example when called from a service or the application
        // context.
        Intent intent = new Intent(context, EwanPlatformActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 设置初始选中标签
     */
    public void setupInitialTab() {
        // 重置所有tab的样式
        resetTabStyles();
        // 我的是默认显示的界面 设置首个子Tab为选中状态
        tabHost.setCurrentTabByTag("tab_account");
        // Only styles the bottom bar; the tab actually shown is chosen in setupTabs. "account" or
        // null highlights the account cell, and any other string not matched here highlights the
        // message cell.
        if (activeTab != null) {
            if (activeTab.equals("account")) {
                accountTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomLeftSel);
                accountLabel.setTextColor(Color.WHITE);
                accountIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabAccountNor);
                // Along with the highlight, each branch also sets the label text of the
                // highlighted cell.
                accountLabel.setText("账户");
            } else if (activeTab.equals("help")) {
                helpTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomRightSel);
                helpLabel.setTextColor(Color.WHITE);
                helpIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabHelpNor);
                helpLabel.setText("帮助");

            } else if (activeTab.equals("gift")) {
                packetTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidSel);
                packetLabel.setTextColor(Color.WHITE);
                packetIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabPacketNor);
                packetLabel.setText("礼包");

            } else if (activeTab.equals("forum")) {

                forumTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidSel);
                forumLabel.setTextColor(Color.WHITE);
                forumIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabForumNor);
                forumLabel.setText("论坛");

            } else {
                msgTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomMidSel);
                msgLabel.setTextColor(Color.WHITE);
                msgIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabMsgNor);
                msgLabel.setText("消息");

            }
        } else {
            accountTab.setBackgroundResource(ResourceIdLoader.DrawableIds.drawableCwTabBottomLeftSel);
            accountLabel.setTextColor(Color.WHITE);
            accountIcon.setImageResource(ResourceIdLoader.DrawableIds.drawableCwTabAccountNor);
            accountLabel.setText("账户");
        }
        // Called last, so the tab contents are added after the bar is styled and setupTabs makes
        // the final choice of current tab.
        setupTabs();
    }

    /**
     * 预留
     */
    private void reserved() {
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Initialization failed: only logs, and the init-failure dialog shown in onCreate ends the
        // activity.
        if (!GlobalConfig.sdkInitialized) {
            Logger.info(TAG, "初始化失败，不再自动登录");
        }

        else if (!StringUtil.isEmpty(AccountManager.getLogin(this).getSessionId())) {
            LoginTabManager.refresh(RefreshType.tab_log_change);
            Logger.info(TAG, "已经登录，不再自动登录");
            isLoggedIn = true;
        }

        else {
            // Falls back to "none" when nothing is stored. Only a login type that parses to
            // chuangwan, with "isSave" stored as true, goes on to a password login; any other type
            // ends the method silently.
            String loginTypeStr = SettingsStore.getInstance(this).getString("login_type", "none");

            if (StringUtil.isEmpty(loginTypeStr)) {
                Logger.info(TAG, "上次登录" + loginTypeStr + "，不再自动登录");
            } else if (LoginType.chuangwan.equals(LoginType.parse(loginTypeStr))) {
                boolean isSave = SettingsStore.getInstance(this).getBoolean("isSave", false);
                if (isSave) {
                    String pwd = SettingsStore.getInstance(this).getString("password", "");
                    final String username = SettingsStore.getInstance(this).getString("username", "");
                    String serverId = SettingsStore.getInstance(this).getString("appserver_id", "0");

                    // If either credential is missing, it returns before the progress dialog is
                    // shown, so no dialog is left open.
                    if (StringUtil.isEmpty(username) || StringUtil.isEmpty(pwd)) {
                        return;
                    }

                    if (waitDialog != null) {
                        waitDialog.show();
                    }
                    // Logs in with the saved credentials and server id ("0" if none was stored);
                    // the result arrives through the callback below.
                    ApiRequests.loginWithServer(this, username, pwd, serverId, 0, new ResponseCallback() {
                        @Override
                        public void onSuccess(BaseResponse2 response) {
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }

                            // The stored login record is read back, stamped with the username used
                            // for this login, saved again, and then the tabs are told the login
                            // changed.
                            ResponseLogin wePlayLogin = AccountManager.getLogin(EwanPlatformActivity.this);
                            wePlayLogin.setUsername(username);
                            AccountManager.saveLogin(EwanPlatformActivity.this, wePlayLogin);
                            LoginTabManager.refresh(RefreshType.tab_log_change);
                        }

                        @Override
                        public void onFail(final int errorCode, String msg) {
                            // UI work for the failure path is posted to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitDialog.isShowing()) {
                                        waitDialog.dismiss();
                                    }
                                    // On an input error the saved password is cleared, so the next
                                    // launch stops retrying automatically. The user then sees a
                                    // toast and is moved to the account tab, and the tabs receive
                                    // tab_log_err.
                                    if (ErrorCodes.ERROR_INPUT == errorCode) {
                                        SettingsStore.getInstance(EwanPlatformActivity.this).saveString("password", "");
                                        Toast.makeText(EwanPlatformActivity.this, getString(ResourceIdLoader.StringIds.stringCwTipErrorInput).toString(), Toast.LENGTH_LONG).show();
                                        tabHost.setCurrentTab(0);
                                        selectTab(0);
                                        LoginTabManager.refresh(RefreshType.tab_log_err);
                                    } else {
                                        // Any other code becomes a managed dialog whose id is the
                                        // error code; onCreateDialog's default branch looks up the
                                        // message for that code.
                                        showDialog(errorCode);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshType refreshType) {
        // Every refresh type, whatever its value, is answered on the UI thread with a tip_bind
        // refresh.
        this.runOnUiThread(new Runnable() {
            public void run() {
                Logger.info("Testing", "onRefreshed tip_bind");
                LoginTabManager.refresh(RefreshType.tip_bind);
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {

        AlertDialog.Builder builder;

        // Android calls this once per dialog id passed to showDialog and reuses the result on
        // later calls with the same id.
        switch (id) {
        case 0:
            // Id 0 comes from onCreate when the SDK failed to initialize; the dialog cannot be
            // cancelled and its button finishes the activity.
            builder = new AlertDialog.Builder(this).setIcon(ResourceIdLoader.DrawableIds.drawableCwInfo).setTitle(ResourceIdLoader.StringIds.stringCwPromt)
                    .setMessage(getString(ResourceIdLoader.StringIds.stringCwInitFail).toString()).setCancelable(false)
                    .setPositiveButton(getString(ResourceIdLoader.StringIds.stringCwSure).toString(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EwanPlatformActivity.this.finish();

                        }
                    });
            break;
        default:
            // Ids other than 0 are error codes from autoLogin; the dialog can be cancelled and its
            // button only closes it.
            builder = new AlertDialog.Builder(this)
                    .setIcon(ResourceIdLoader.DrawableIds.drawableCwInfo)
                    .setTitle(ResourceIdLoader.StringIds.stringCwPromt)
                    .setMessage(ErrorCodes.getMessageResId(id))
                    .setCancelable(true)
                    .setPositiveButton(getString(ResourceIdLoader.StringIds.stringCwSure).toString(), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }

        return builder.create();
    }

    @SuppressWarnings("unused")
    private void sendStatistics(String type) {
        ApiRequests.setAccountType(this, AccountManager.getLogin(this).getUserId(), type, new ResponseCallback() {

            @Override
            public void onSuccess(BaseResponse2 response) {
                Logger.info("Testing", "sendStatisticsInfo successful!");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.info("Testing", "sendStatisticsInfo fail!");
            }

        });

    }

    /**
     * 同步余额
     */
    public void syncBalance() {
        // Requests the balance for the stored user and session. On success the response is cast to
        // ResponseEpayBalance, and the balance is written into the stored login record and saved.
        // On failure the stored balance stays as it was.
        ApiRequests.fetchMobileStatus(this, AccountManager.getLogin(this).getUserId(), AccountManager.getLogin(this).getSessionId(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
                        ResponseLogin wePlayLogin = AccountManager.getLogin(EwanPlatformActivity.this);
                        wePlayLogin.setBalance(ecoinPay.getBalance());
                        AccountManager.saveLogin(EwanPlatformActivity.this, wePlayLogin);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {

                    }
                });

    }

    /**
     * V币同步余额
     */
    public void syncVBalance() {
        // Same flow as syncBalance, but the result goes into the V balance field of the stored
        // login record.
        ApiRequests.fetchVBalance(this, AccountManager.getLogin(this).getUserId(), AccountManager.getLogin(this).getSessionId(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        ResponseEpayBalance ecoinPay = (ResponseEpayBalance) response;
                        ResponseLogin wePlayLogin = AccountManager.getLogin(EwanPlatformActivity.this);
                        wePlayLogin.setVBalance(ecoinPay.getBalance());
                        AccountManager.saveLogin(EwanPlatformActivity.this, wePlayLogin);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                    }
                });

    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, back included, goes to the child activity of the visible tab, and its
        // return value decides whether the event was handled.
        return getCurrentActivity().onKeyDown(keyCode, event);
    }

    /**
     * 注册屏幕监听
     */
    private void registerScreenReceiver() {
        screenReceiver = new ScreenOffReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only the screen-off broadcast is delivered to the receiver.
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter);

    }

    /**
     * 恢复资源
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info(TAG, "恢复资源");
        // 组件置空异常处理
        if (tabHost != null) {
            // The saved index follows the addTab numbering that selectTab uses; when the key is
            // missing it defaults to 1, the message tab.
            selectTab(savedInstanceState.getInt(KEY_TAB, 1));
        }

    }

    /**
     * 保存资源 
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // getCurrentTab returns the position in addTab order, which is the same numbering
        // selectTab expects on restore.
        int index = tabHost.getCurrentTab();
        outState.putInt(KEY_TAB, index);
        Logger.info(TAG, "保存资源");
    }

}
