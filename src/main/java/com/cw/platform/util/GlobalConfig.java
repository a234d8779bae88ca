/*
 * Holds the SDK's process-wide state as mutable public static fields, read and written from
 * anywhere without locking, so values last only as long as the process. Booleans start false,
 * strings start "" and timers start null until some code assigns them. The directory paths are
 * built once at class load from the external storage root, in textual order, so reassigning appDir
 * later does not move downloadDir or avatarDirPath.
 */
package com.cw.platform.util;

import android.os.Environment;

import com.cw.platform.open.CwScreenOrientation;

/**
 * SDK运行期间的全局状态
 */
public class GlobalConfig {

    // ================ 初始化 ====================
    /** 应用ID */
    public static String appId = "";
    /** 应用密钥 */
    public static String appKey = "";
    /** 渠道包ID */
    public static String packetId = "";
    /** 启动协议的服务端地址 */
    public static String serverUrl = "";
    /** 屏幕方向 */
    public static CwScreenOrientation screenOrientation = CwScreenOrientation.landscape;
    /**
     * These four flags are false until some code sets them; nothing in this class changes them.
     */
    public static boolean sdkInitialized;
    public static boolean paySelectEnabled;
    public static boolean adsEnabled;
    public static boolean isNewApp;

    // ================ 目录 ====================
    private static final String SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** 应用在sd卡上的目录(账号文件) */
    public static String appDir = SD_ROOT + "/ewan";
    /** 下载目录 */
    public static String downloadDir = appDir + "/download";
    /** 头像目录 */
    public static String avatarDirPath = appDir + "/avatar";

    // ================ 登录 ====================
    public static boolean loggedIn;
    /** 注销后再次登录时进入切换账号 */
    public static boolean switchAccount;
    /**
     * Login values are kept as plain in-memory strings and are reset only by explicit assignment.
     */
    public static String cachedUsername = "";
    public static String cachedPassword = "";
    public static String quickRegAccount = "";
    public static String quickRegPassword = "";
    public static String loginAccount = "";
    public static String loginToken = "";
    /** 轮换账号时的序号 */
    public static int count;

    // ================ 支付 ====================
    /** 本次支付金额(元) */
    public static int charge;
    /** 游戏账单金额 */
    public static int gameBill;
    /** 道具名称 */
    public static String productTitle = "";
    /** 可用短信支付 */
    public static boolean simReady;
    /**
     * Payment state flags shared between screens, all false by default.
     */
    public static boolean hasVoucher;
    public static boolean isPayInProgress;
    public static boolean payPolling;
    public static boolean payQueryFlag;
    public static boolean needBalanceRefresh;
    public static boolean directCardPay;
    public static boolean finishAfterPay;
    public static String alipayKey = "";
    public static String alipayExtra = "";
    /**
     * The three RepeatingTimer references are null until assigned, so any code that stops or
     * reuses one has to handle null.
     */
    public static RepeatingTimer ecoinQueryTimer;
    public static RepeatingTimer payPollTimer;
    public static RepeatingTimer payQueryTimer;

    // ================ 界面 ====================
    public static boolean hasNewGift;
    /**
     * Interface flags shared across screens, each false by default and changed only by explicit
     * assignment elsewhere.
     */
    public static boolean hasNewVoucher;
    public static boolean menuOpened;
    public static boolean messageRead;
    public static boolean noMessages;
    public static boolean openMsgTab;
    public static boolean packetListVisible;
    public static boolean floatShowing;
    public static boolean manualShowFloat;
    public static boolean hideRightBtn;
    public static boolean exitPromptSet;
    public static boolean finishOnExit;
    public static boolean finishAllOnExit;
    public static boolean restartAppOnFinish;
    public static boolean fromAppEntry;
    public static boolean keepActivityStack;
}
