package com.beldelin.platform.android;
import android.util.Log;

public class Beldelin {
    private static String lang = "";

    public static String SERVICE_LOCATION = "";
    private static String loginUrl = "";
    private static String registUrl = "";
    private static String bindUrl = "";
    private static String changePasswordUrl = "";
    public static String PRODUCT_ID = "";

    static String channelId = "";
    static String channelName = "";
    private static String gameCode = "";

    public static String AC_ID = "";
    public static String PLATFORM_DOMAIN = "";

    private static String adReportUrl = "";
    private static String callbackUrl = "";
    static String reserved = "";
    private static String mainUrl = "";
    private static String baseUrl = "";
    private static String historyUrl = "";
    private static String facebookLoginUrl = "";
    public static String THIRD_PARTY_LOGIN_URL = "";
    private static String entranceUrl = "";
    static String extraParams = "";
    private static String dialogUrl = "";
    static String convertInstallUrl = "";

    public static String GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "";
    static String googlePayUrl = "";
    static String googlePlayToken = "";
    static String googlePlaySku = "";
    static String googlePlayPrice = "";
    static String googlePlayCurrency = "";
    static String googlePlayReceipt = "";

    public static String QIHOO_360_PAYMENT_INTERFACE = "";
    public static String ANFAN_PAYMENT_INTERFACE = "";
    static String appotaPayUrl = "";
    static String appotaConfigUrl = "";
    static String amazonPayUrl = "";
    static String smsPayUrl = "";
    public static String LENOVO_PAYMENT_INTERFACE = "";
    public static String HUAWEI_PAYMENT_INTERFACE = "";
    public static String APPCHINA_PAYMENT_INTERFACE = "";
    public static String NEARME_PAYMENT_INTERFACE = "";
    public static String YIYOU_PAYMENT_INTERFACE = "";
    public static String XXWAN_PAYMENT_INTERFACE = "";
    public static String LEWAN_PAYMENT_INTERFACE = "";
    public static String YOUKU_PAYMENT_INTERFACE = "";
    public static String COOLPAD_PAYMENT_INTERFACE = "";
    public static String UNIPAY_PAYMENT_INTERFACE = "";
    public static String QQ_PAYMENT_INTERFACE = "";
    public static String QQ_AWARD_INTERFACE = "";
    public static String BDGAME_PAYMENT_INTERFACE = "";
    static String checkOrderUrl = "";

    public static boolean DEBUG_MODE = false;
    static String landingPageUrl = "";

    public static String NOTICE_LANAGE_1 = "Close the payment page?";
    public static String NOTICE_LANAGE_2 = "Okay";
    public static String NOTICE_LANAGE_3 = "Cancel";
    public static String NOTICE_LANAGE_4 = "Close the page?";
    public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
    public static String NOTICE_LANAGE_6 = "Loading...";

    private static String inheritUrl = "";
    private static String friendsPage = "";
    private static String appFriendsCursor = "";
    private static String inheritByPwdUrl = "";
    private static String deviceIdKey = "";

    static String bindPhone = "";
    static String bindEmail = "";
    private static String userCenterUrl = "";

    // Configures the service endpoints and notice texts for the given service location.
    private static void init2(String lang, String product_id, String union_id, String union_sid, String game_code,
                              boolean debug_mode) {
        Log.i("com.beldelin.platform.android.Beldelin", "5.1.48");
        DEBUG_MODE = debug_mode;
        if (DEBUG_MODE) {
            BeldelinUtil.debugMode = DEBUG_MODE;
        }
        if (lang.equals("test")) {
            loginUrl = "http://nw-mobile.api.testplatform.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://nw-mobile.api.testplatform.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://nw-mobile.www.testplatform.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://nw-mobile.api.testplatform.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://nw-mobile.api.testplatform.example/?act=user.phonechangepwd&v=2.0&lang=" + lang;
            adReportUrl = "http://nw-mad.testplatform.example/";
            callbackUrl = "http://nw-mcenter.testplatform.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://nw-mobile.www.testplatform.example:8888/proxy/googleplay/payinterfacev3.php";
            googlePlayToken = "http://nw-mobile.www.testplatform.example:8888/proxy/tstore/payinterface.php";
            googlePlaySku = "http://nw-mobile.www.testplatform.example:8888/proxy/naver/payinterface.php";
            googlePlayPrice = "http://nw-mobile.www.testplatform.example:8888/proxy/taiwanmobile/payinterfacev11816.php";
            googlePlayCurrency = "http://nw-mobile.www.testplatform.example:8888/proxy/kt/payinterfacev2047.php";
            QIHOO_360_PAYMENT_INTERFACE ="http://nw-mobile.www.testplatform.example:8888/proxy/360/payinterface.php";
            appotaPayUrl = "http://nw-mobile.www.testplatform.example:8888/proxy/appota/payinterface.php";
            amazonPayUrl = "http://nw-mobile.www.testplatform.example:8888/proxy/amazon/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://nw-mobile.www.testplatform.example:8888/proxy/lenovo/payinterface.php";
            baseUrl = "http://nw-mobile.www.testplatform.example:8888/";
            facebookLoginUrl = "http://nw-mobile.api.testplatform.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://nw-mobile.api.testplatform.example/?act=user.thirdpartylogin&lang=" + lang;
            entranceUrl = "http://nw-mobile.www.testplatform.example/?act=mobile.login&lang=tw&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://nw-mobile.api.testplatform.example/?act=webpassport.main&lang=tw&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://nw-mobile.www.testplatform.example/?act=mobile.go";
            bindEmail = "http://test.mobile.testplatform.example/testpush.php?act=index.init";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "testplatform.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (lang.equals("tw")) {
            loginUrl = "http://login.twportal.example/?act=user.phonelogin&lang=tw";
            registUrl = "http://login.twportal.example/?act=user.phoneregist&lang=tw";
            mainUrl = "http://www.twportal.example/?act=mobilenew.main&lang=tw";
            bindUrl = "http://login.twportal.example/?act=user.phoneconversion&lang=tw&v=2.0";
            changePasswordUrl = "http://login.twportal.example/?act=user.phonechangepwd&lang=tw&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://payment.globalportal.example/proxy/google/payinterfacev3.php";
            googlePlayPrice = "http://payment.globalportal.example/proxy/taiwanmobile/payinterfacev11816.php";
            baseUrl = "http://payment.globalportal.example/";
            historyUrl = "http://www.twportal.example/?act=mobilenew.payhistory";
            bindPhone = "http://sdk.api.twportal.example/pay/proxy/payinterface.php?location=" + lang;
            facebookLoginUrl = "http://login.twportal.example/?act=user.facebooklogin&lang=tw";
            THIRD_PARTY_LOGIN_URL = "http://login.twportal.example/?act=user.thirdpartylogin&lang=tw";
            entranceUrl = "http://www.twportal.example/?act=mobile.login&lang=tw&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.twportal.example/?act=webpassport.main&lang=tw&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.twportal.example/?act=mobile.go";
            convertInstallUrl = "http://api.kgc.twportal.example/?act=Convert.install";
            landingPageUrl = "http://m.tw.lp.globalportal.example/";
            appFriendsCursor = "http://login.twportal.example/?act=user.inherit&lang=tw&deviceType=android";
            inheritByPwdUrl = "http://login.twportal.example/?act=user.setinherit&lang=tw&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            bindEmail = "https://api.push.twportal.example/?act=push.init";
            AC_ID = "1002";
            PLATFORM_DOMAIN = "twportal.example";
            NOTICE_LANAGE_1 = "您確定要關閉儲值頁面嗎？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您確定要取消登錄嗎？";
            NOTICE_LANAGE_5 = "此手機不兼容試玩功能，請您嘗試註冊登錄";
        } else if (lang.equals("my")) {
            loginUrl = "http://login.myportal.example/?act=user.phonelogin&lang=zh";
            registUrl = "http://login.myportal.example/?act=user.phoneregist&lang=zh";
            mainUrl = "http://www.myportal.example/?act=mobilenew.main&lang=zh";
            bindUrl = "http://login.myportal.example/?act=user.phoneconversion&lang=zh&v=2.0";
            changePasswordUrl = "http://login.myportal.example/?act=user.phonechangepwd&lang=zh&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk/payinterfacev3.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.myportal.example/?act=user.facebooklogin&lang=zh";
            THIRD_PARTY_LOGIN_URL = "http://login.myportal.example/?act=user.thirdpartylogin&lang=zh";
            entranceUrl = "http://www.myportal.example/?act=mobile.login&lang=my&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.myportal.example/?act=webpage.main&lang=my&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.myportal.example/?act=mobile.go";
            bindEmail = "http://api.push.myportal.example/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "myportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (lang.equals("my_en") || lang.equals("my-en")) {
            loginUrl = "http://login.myportal.example/?act=user.phonelogin&lang=en";
            registUrl = "http://login.myportal.example/?act=user.phoneregist&lang=en";
            mainUrl = "http://www.myportal.example/?act=mobilenew.main&lang=en";
            bindUrl = "http://login.myportal.example/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://login.myportal.example/?act=user.phonechangepwd&lang=en&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk/payinterfacev3.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.myportal.example/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://login.myportal.example/?act=user.thirdpartylogin&lang=en";
            entranceUrl = "http://www.myportal.example/?act=mobile.login&lang=en&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.myportal.example/?act=webpage.main&lang=en&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.myportal.example/?act=mobile.go";
            bindEmail = "http://api.push.myportal.example/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "myportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("jp")) {
            loginUrl = "http://login.jpportal.example/?act=user.phonelogin&lang=jp";
            registUrl = "http://login.jpportal.example/?act=user.phoneregist&lang=jp";
            mainUrl = "http://www.jpportal.example/?act=mobilenew.main&lang=jp";
            bindUrl = "http://login.jpportal.example/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://login.jpportal.example/?act=user.phonechangepwd&lang=jp&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk/payinterfacev3.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.jpportal.example/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://login.jpportal.example/?act=user.thirdpartylogin&lang=jp";
            entranceUrl = "http://www.jpportal.example/?act=mobile.login&lang=jp&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.jpportal.example/?act=webpage.main&lang=jp&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.jpportal.example/?act=mobile.go";
            landingPageUrl = "http://m.jp.lp.globalportal.example/";
            bindEmail = "https://api.push.jpportal.example/?act=push.init";
            AC_ID = "1003";
            PLATFORM_DOMAIN = "jpportal.example";
            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "あなたはログインをキャンセルしてもよろしいでしょ？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (lang.equals("jp2")) {
            loginUrl = "http://sdk.api.m.jpportal.example/?act=user.phonelogin&lang=jp";
            registUrl = "http://sdk.api.m.jpportal.example/?act=user.phoneregist&lang=jp";
            mainUrl = "http://sdk.api.m.jpportal.example/?act=mobile.main&lang=jp";
            bindUrl = "http://sdk.api.m.jpportal.example/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://sdk.api.m.jpportal.example/?act=user.phonechangepwd&lang=jp&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayUrl = "http://user.m.jpportal.example/pay/proxy/google_hk/payinterfacev3.php";
            amazonPayUrl = "http://user.m.jpportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://user.m.jpportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.m.jpportal.example/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.m.jpportal.example/?act=user.thirdpartylogin&lang=jp";
            entranceUrl = "http://sdk.api.m.jpportal.example/?act=mobile.login&lang=jp&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.m.jpportal.example/?act=webpassport.main&lang=jp&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.m.jpportal.example/?act=mobile.go";
            inheritUrl = "http://sdk.api.m.jpportal.example/?act=user.inherit&lang=jp";
            friendsPage = "http://sdk.api.m.jpportal.example/?act=user.setinherit&lang=jp";
            appFriendsCursor = "http://sdk.api.m.jpportal.example/?act=user.newinherit&lang=jp&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.m.jpportal.example/?act=user.newsetinherit&lang=jp&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            bindEmail = "https://api.push.m.jpportal.example/?act=push.init";
            deviceIdKey = "http://sdk.api.m.jpportal.example/?act=user.getcode";
            AC_ID = "1039";
            PLATFORM_DOMAIN = "m.jpportal.example";
            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "ログアウトしますか？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (lang.equals("zh")) {
            loginUrl = "http://login.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://www.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://zh.mad.globalportal.example/";
            callbackUrl = "http://zh.mcenter.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.globalportal.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://www.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.globalportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (lang.equals("cn")) {
            loginUrl = "http://sdk.api.cnportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.cnportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.cnportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.cnportal.example/?act=user.phoneconversion&lang=" + lang + "&v=2.0";
            changePasswordUrl = "http://sdk.api.cnportal.example/?act=user.phonechangepwd&lang=" + lang
                    + "&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cnportal.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/anfan/payinterface.php";
            smsPayUrl = "http://pay.cnportal.example/proxy/sms/payinterface.php";
            checkOrderUrl = "http://pay.cnportal.example/proxy/checkorder.php";
            baseUrl = "http://pay.cnportal.example/";
            facebookLoginUrl = "http://sdk.api.cnportal.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cnportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.cnportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cnportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cnportal.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cnportal.example/";
            bindEmail = "http://api.push.cnportal.example/?act=push.init";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "cnportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("cn-bzwx")) {
            loginUrl = "http://sdk.api.cngame-one.example/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.cngame-one.example/?act=user.phoneregist&lang=cn";
            mainUrl = "http://sdk.api.cngame-one.example/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.cngame-one.example/?act=user.phoneconversion&lang=cn" + "&v=2.0";
            changePasswordUrl = "http://sdk.api.cngame-one.example/?act=user.phonechangepwd&lang=cn" + "&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://pay.cngame-one.example/proxy/google/payinterfacev3.php";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cngame-one.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cngame-one.example/proxy/anfan/payinterface.php";
            baseUrl = "http://pay.cngame-one.example/";

            facebookLoginUrl = "http://sdk.api.cngame-one.example/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cngame-one.example/?act=user.thirdpartylogin&lang=cn";

            entranceUrl = "http://sdk.api.cngame-one.example/?act=mobile.login&lang=cn&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cngame-one.example/?act=webpassport.main&lang=cn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cngame-one.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cngame-one.example/";
            bindEmail = "http://api.push.cngame-one.example/?act=push.init";
            AC_ID = "1034";
            PLATFORM_DOMAIN = "cngame-one.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("cn-supercell")) {
            loginUrl = "http://sdk.api.cnportal.example/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.cnportal.example/?act=user.phoneregist&lang=cn";
            mainUrl = "http://sdk.api.cnportal.example/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.cnportal.example/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.cnportal.example/?act=user.phonechangepwd&lang=cn&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cnportal.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cnportal.example/proxy/anfan/payinterface.php";
            checkOrderUrl = "http://pay.cnportal.example/proxy/checkorder.php";
            baseUrl = "http://pay.cnportal.example/";
            facebookLoginUrl = "http://sdk.api.cnportal.example/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cnportal.example/?act=user.thirdpartylogin&lang=cn";

            entranceUrl = "http://sdk.api.cnportal.example/?act=mobile.login&lang=cn&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cnportal.example/?act=webpassport.main&lang=cn"
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cnportal.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cnportal.example/";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "cnportal.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("cn-kdyh")) {
            loginUrl = "http://sdk.api.cngame-two.example/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.cngame-two.example/?act=user.phoneregist&lang=cn";
            mainUrl = "http://sdk.api.cngame-two.example/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.cngame-two.example/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.cngame-two.example/?act=user.phonechangepwd&lang=cn&v=2.0";
            adReportUrl = "http://cn.mad.cnportal.example/";
            callbackUrl = "http://cn.mcenter2.cnportal.example/";
            reserved = "http://version-api.cnportal.example/";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/youku/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.cngame-two.example/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.cngame-two.example/proxy/anfan/payinterface.php";
            baseUrl = "http://pay.cngame-two.example/";

            facebookLoginUrl = "http://sdk.api.cngame-two.example/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.cngame-two.example/?act=user.thirdpartylogin&lang=cn";

            entranceUrl = "http://sdk.api.cngame-two.example/?act=mobile.login&lang=cn&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.cngame-two.example/?act=webpassport.main&lang=cn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.cngame-two.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.cngame-two.example/";
            bindEmail = "http://api.push.cngame-two.example/?act=push.init";
            AC_ID = "1041";
            PLATFORM_DOMAIN = "cngame-two.example";
            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";
        } else if (lang.equals("th")) {
            loginUrl = "http://sdk.api.thportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.thportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.thportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.thportal.example/?act=user.phoneconversion&lang=" + lang
                    + "&v=2.0";
            changePasswordUrl = "http://sdk.api.thportal.example/?act=user.phonechangepwd&lang="
                    + lang + "&v=2.0";
            adReportUrl = "http://th.mad.thportal.example/";
            callbackUrl = "http://th.mcenter.thportal.example/";
            reserved = "http://version-api.thportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.thportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.thportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.thportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.thportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.thportal.example/?act=mobile.login&lang=" + lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.thportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.thportal.example/?act=mobile.go";
            bindEmail = "http://api.push.thportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "thportal.example";
            NOTICE_LANAGE_1 = "ท่านยืนยันต้องการปิดหน้าเติมเงินหรือไม่？";
            NOTICE_LANAGE_2 = "ตกลง";
            NOTICE_LANAGE_3 = "ยกเลิก";
            NOTICE_LANAGE_4 = "ท่านยืนยันต้องการออกใช่ไหม？";
        } else if (lang.equals("th2") || lang.equals("th-en")) {
            loginUrl = "http://sdk.api.thportal.example/?act=user.phonelogin&lang=th2";
            registUrl = "http://sdk.api.thportal.example/?act=user.phoneregist&lang=th2";
            mainUrl = "http://sdk.api.thportal.example/?act=mobile.main&lang=th2";
            bindUrl = "http://sdk.api.thportal.example/?act=user.phoneconversion&lang=th2&v=2.0";
            changePasswordUrl = "http://sdk.api.thportal.example/?act=user.phonechangepwd&lang=th2&v=2.0";
            adReportUrl = "http://th.mad.thportal.example/";
            callbackUrl = "http://th.mcenter.thportal.example/";
            reserved = "http://version-api.thportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.thportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.thportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.thportal.example/?act=user.facebooklogin&lang=th2";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.thportal.example/?act=user.thirdpartylogin&lang=th";

            entranceUrl = "http://sdk.api.thportal.example/?act=mobile.login&lang=th2" + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.thportal.example/?act=webpage.main&lang=th2" + "&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.thportal.example/?act=mobile.go";
            bindEmail = "http://api.push.thportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "thportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("id")) {
            loginUrl = "http://sdk.api.idportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.idportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.idportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.idportal.example/?act=user.phoneconversion&lang=" + lang
                    + "&v=2.0";
            changePasswordUrl = "http://sdk.api.idportal.example/?act=user.phonechangepwd&lang="
                    + lang + "&v=2.0";
            adReportUrl = "http://id.mad.idportal.example/";
            callbackUrl = "http://id.mcenter.idportal.example/";
            reserved = "http://version-api.idportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.idportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.idportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.idportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.idportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.idportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.idportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.idportal.example/?act=mobile.go";
            bindEmail = "http://api.push.idportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "idportal.example";
            NOTICE_LANAGE_1 = "Apakah Anda yakin ingin menutup halaman isi ulang?";
            NOTICE_LANAGE_2 = "Yakin";
            NOTICE_LANAGE_3 = "Batal";
            NOTICE_LANAGE_4 = "Apakah Anda yakin Anda membatalkan login?";
            NOTICE_LANAGE_5 = "Perangkat tidak mendukung fitur ini";
        } else if (lang.equals("id-en")) {
            loginUrl = "http://sdk.api.idportal.example/?act=user.phonelogin&lang=en";
            registUrl = "http://sdk.api.idportal.example/?act=user.phoneregist&lang=en";
            mainUrl = "http://sdk.api.idportal.example/?act=mobile.main&lang=en";
            bindUrl = "http://sdk.api.idportal.example/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://sdk.api.idportal.example/?act=user.phonechangepwd&lang=en&v=2.0";
            adReportUrl = "http://id.mad.idportal.example/";
            callbackUrl = "http://id.mcenter.idportal.example/";
            reserved = "http://version-api.idportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.idportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            baseUrl = "http://www.idportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.idportal.example/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.idportal.example/?act=user.thirdpartylogin&lang=en";
            entranceUrl = "http://sdk.api.idportal.example/?act=mobile.login&lang=en&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.idportal.example/?act=webpage.main&lang=en&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.idportal.example/?act=mobile.go";
            bindEmail = "http://api.push.idportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "idportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("vn") || lang.equals("vn-mplay8")) {
            loginUrl = "http://sdk.api.vnportal.example/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.vnportal.example/?act=user.phoneregist&lang=vn";
            mainUrl = "http://sdk.api.vnportal.example/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.vnportal.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.vnportal.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            adReportUrl = "http://vn.mad.vnportal.example/";
            callbackUrl = "http://vn.mcenter.vnportal.example/";
            reserved = "http://version-api.vnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.vnportal.example/pay/proxy/google_hk_p/payinterfacev3.php";
            appotaPayUrl = "http://www.vnportal.example/pay/proxy/appota/payinterface1.php";
            appotaConfigUrl = "http://www.vnportal.example/pay/proxy/appota/payconfig.php?pid=" + product_id;
            baseUrl = "http://www.vnportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.vnportal.example/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.vnportal.example/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.vnportal.example/?act=mobile.login&lang=vn&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.vnportal.example/?act=webpassport.main&lang=vn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.vnportal.example/?act=mobile.go";
            bindEmail = "http://api.push.vnportal.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "vnportal.example";
            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (lang.equals("vn2") || lang.equals("vn-monghiepkhach")) {
            loginUrl = "http://sdk.api.vngame-one.example/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.vngame-one.example/?act=user.phoneregist&lang=vn";
            mainUrl = "http://sdk.api.vngame-one.example/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.vngame-one.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.vngame-one.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            adReportUrl = "http://vn.mad.vnportal.example/";
            callbackUrl = "http://vn.mcenter.vnportal.example/";
            reserved = "http://version-api.vnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.vngame-one.example/pay/proxy/google_hk_p/payinterfacev3.php";
            appotaPayUrl = "http://www.vngame-one.example/pay/proxy/appota/payinterface1.php";
            appotaConfigUrl = "http://www.vngame-one.example/pay/proxy/appota/payconfig.php?pid=" + product_id;
            baseUrl = "http://www.vngame-one.example/pay/";
            facebookLoginUrl = "http://sdk.api.vngame-one.example/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.vngame-one.example/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.vngame-one.example/?act=mobile.login&lang=vn&u=" + union_id
                    + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.vngame-one.example/?act=webpassport.main&lang=vn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.vngame-one.example/?act=mobile.go";
            bindEmail = "http://api.push.vngame-one.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "vngame-one.example";
            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (lang.equals("vn3") || lang.equals("vn-mobilegame")) {
            loginUrl = "http://sdk.api.vngame-two.example/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.vngame-two.example/?act=user.phoneregist&lang=vn";
            mainUrl = "http://sdk.api.vngame-two.example/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.vngame-two.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.vngame-two.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            adReportUrl = "http://vn.mad.vnportal.example/";
            callbackUrl = "http://vn.mcenter.vnportal.example/";
            reserved = "http://version-api.vnportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayUrl = "http://www.vngame-two.example/pay/proxy/google_hk_p/payinterfacev3.php";
            appotaPayUrl = "http://www.vngame-two.example/pay/proxy/appota/payinterface1.php";
            appotaConfigUrl = "http://www.vngame-two.example/pay/proxy/appota/payconfig.php?pid=" + product_id;
            baseUrl = "http://www.vngame-two.example/pay/";
            facebookLoginUrl = "http://sdk.api.vngame-two.example/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.vngame-two.example/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.vngame-two.example/?act=mobile.login&lang=vn&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.vngame-two.example/?act=webpassport.main&lang=vn&deviceType=android&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.vngame-two.example/?act=mobile.go";
            bindEmail = "http://api.push.vngame-two.example/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "vngame-two.example";
            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (lang.equals("kr")) {
            loginUrl = "http://kr.login.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://kr.login.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://kr.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://kr.login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://kr.login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            googlePlayToken = "http://payment.globalportal.example/proxy/tstore/payinterfacev11817.php";
            googlePlaySku = "http://payment.globalportal.example/proxy/naver/payinterface.php";
            googlePlayCurrency = "http://payment.globalportal.example/proxy/kt/payinterfacev2047.php";
            googlePlayReceipt = "http://payment.globalportal.example/proxy/kakao/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            historyUrl = "http://www.globalportal.example/?act=mobilenew.payhistory";
            bindPhone = "http://kr.sdk.api.globalportal.example/pay/proxy/payinterface.php?location="
                    + lang;
            facebookLoginUrl = "http://kr.login.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://kr.login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://kr.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://kr.sdk.api.globalportal.example/?act=webpage.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
        } else if (lang.equals("kr2")) {
            loginUrl = "http://sdk.api.krportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.krportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://sdk.api.krportal.example/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.krportal.example/?act=user.phoneconversion&lang="
                    + lang + "&v=2.0";
            changePasswordUrl = "http://sdk.api.krportal.example/?act=user.phonechangepwd&lang="
                    + lang + "&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://www.krportal.example/pay/proxy/googleplay/payinterfacev3.php";
            googlePlayToken = "http://www.krportal.example/pay/proxy/tstore/payinterface.php";
            googlePlaySku = "http://www.krportal.example/pay/proxy/naver/payinterface.php";
            googlePlayCurrency = "http://www.krportal.example/pay/proxy/kt/payinterfacev2047.php";
            googlePlayReceipt = "http://www.krportal.example/pay/proxy/kakao/payinterface.php";
            baseUrl = "http://www.krportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.krportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.krportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://sdk.api.krportal.example/?act=mobile.login&lang=" + lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.krportal.example/?act=webpassport.main&lang="
                    + lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            dialogUrl = "http://sdk.api.krportal.example/?act=mobile.go";
            landingPageUrl = "http://m.lp.krportal.example/";
            bindEmail = "https://api.push.krportal.example/?act=push.init";
            AC_ID = "1033";
            PLATFORM_DOMAIN = "krportal.example";
            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
        } else if (lang.equals("ru")) {
            loginUrl = "http://login.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://www.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk4";
            googlePayUrl = "http://payment.globalportal.example/proxy/google_hk4/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.globalportal.example/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://www.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Уверены, что хотите закрыть страницу пополнения?";
            NOTICE_LANAGE_2 = "Подтвердить";
            NOTICE_LANAGE_3 = "Отмена";
            NOTICE_LANAGE_4 = "Вы уверены, что хотите отменить логин?";
            NOTICE_LANAGE_5 = "Устройство не поддерживает эту функцию";
        } else if (lang.equals("de")) {
            loginUrl = "http://login.eu.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.eu.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://eu.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.eu.globalportal.example/?act=user.phoneconversion&v=2.0&lang="
                    + lang;
            changePasswordUrl = "http://login.eu.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.eu.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://eu.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.eu.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://eu.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "http://api.push.eu.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (lang.equals("fr")) {
            loginUrl = "http://login.eu.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.eu.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://eu.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.eu.globalportal.example/?act=user.phoneconversion&v=2.0&lang="
                    + lang;
            changePasswordUrl = "http://login.eu.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.eu.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://eu.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.eu.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://eu.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "http://api.push.eu.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Fermer page de paiement?";
            NOTICE_LANAGE_2 = "OK";
            NOTICE_LANAGE_3 = "Annuler";
            NOTICE_LANAGE_4 = "Etes-vous sûr que vous voulez annuler une connexion?";
            NOTICE_LANAGE_5 = "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
            NOTICE_LANAGE_6 = "Chargement...";
        } else if (lang.equals("it")) {
            loginUrl = "http://login.eu.globalportal.example/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.eu.globalportal.example/?act=user.phoneregist&lang=" + lang;
            mainUrl = "http://eu.globalportal.example/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.eu.globalportal.example/?act=user.phoneconversion&v=2.0&lang="
                    + lang;
            changePasswordUrl = "http://login.eu.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.eu.globalportal.example/?act=user.facebooklogin&lang="
                    + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.globalportal.example/?act=user.thirdpartylogin&lang="
                    + lang;
            entranceUrl = "http://eu.globalportal.example/?act=mobile.login&lang=" + lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.eu.globalportal.example/?act=webpassport.main&lang=" + lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://eu.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "http://api.push.eu.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Chiudere la pagina dei pagamenti?";
            NOTICE_LANAGE_2 = "Conferma";
            NOTICE_LANAGE_3 = "Annulla";
            NOTICE_LANAGE_4 = "Sei sicuro di voler annullare il login?";
            NOTICE_LANAGE_5 = "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
            NOTICE_LANAGE_6 = "Caricamento in corso...";
        } else if (lang.equals("allstargames-en")) {
            // a language chosen beforehand takes precedence over the location's default
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "en";
            }
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (lang.equals("allstargames-de")) {
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "de";
            }
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (lang.equals("allstargames-fr")) {
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "fr";
            }
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Fermer page de paiement?";
            NOTICE_LANAGE_2 = "OK";
            NOTICE_LANAGE_3 = "Annuler";
            NOTICE_LANAGE_4 = "Etes-vous sûr que vous voulez annuler une connexion?";
            NOTICE_LANAGE_5 = "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
            NOTICE_LANAGE_6 = "Chargement...";
        } else if (lang.equals("allstargames-it")) {
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = "it";
            }
            loginUrl = "http://sdk.api.intlportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://sdk.api.intlportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://sdk.api.intlportal.example/?act=mobile.main&lang=" + Beldelin.lang;
            bindUrl = "http://sdk.api.intlportal.example/?act=user.phoneconversion&lang="
                    + "it&v=2.0";
            changePasswordUrl = "http://sdk.api.intlportal.example/?act=user.phonechangepwd&lang="
                    + "it&v=2.0";
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayUrl = "http://www.intlportal.example/pay/proxy/google/payinterfacev3.php";
            amazonPayUrl = "http://www.intlportal.example/pay/proxy/amazon/payinterface.php";
            baseUrl = "http://www.intlportal.example/pay/";
            facebookLoginUrl = "http://sdk.api.intlportal.example/?act=user.facebooklogin&lang="
                    + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.intlportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://sdk.api.intlportal.example/?act=mobile.login&lang=" + Beldelin.lang
                    + "&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.intlportal.example/?act=webpassport.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://sdk.api.intlportal.example/?act=mobile.go";
            friendsPage = "http://sdk.api.intlportal.example/?act=user.setinherit&lang=" + Beldelin.lang;
            appFriendsCursor = "http://sdk.api.intlportal.example/?act=user.newinherit&lang=" + Beldelin.lang
                    + "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.intlportal.example/?act=user.newsetinherit&lang="
                    + Beldelin.lang + "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.intlportal.example/?act=webpassport.usercenter&lang="
                    + Beldelin.lang + "&deviceType=android&pid=" + product_id;
            bindEmail = "http://api.push.intlportal.example/?act=push.init";
            landingPageUrl = "http://m.lp.intlportal.example/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "intlportal.example";
            NOTICE_LANAGE_1 = "Chiudere la pagina dei pagamenti?";
            NOTICE_LANAGE_2 = "Conferma";
            NOTICE_LANAGE_3 = "Annulla";
            NOTICE_LANAGE_4 = "Sei sicuro di voler annullare il login?";
            NOTICE_LANAGE_5 = "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
            NOTICE_LANAGE_6 = "Caricamento in corso...";
        } else {
            // without a language chosen beforehand, the location itself is used as language
            if (Beldelin.lang == null || "".equals(Beldelin.lang)) {
                Beldelin.lang = lang;
            }
            loginUrl = "http://login.globalportal.example/?act=user.phonelogin&lang=" + Beldelin.lang;
            registUrl = "http://login.globalportal.example/?act=user.phoneregist&lang=" + Beldelin.lang;
            mainUrl = "http://www.globalportal.example/?act=mobilenew.main&lang=" + Beldelin.lang;
            bindUrl = "http://login.globalportal.example/?act=user.phoneconversion&v=2.0&lang=" + Beldelin.lang;
            changePasswordUrl = "http://login.globalportal.example/?act=user.phonechangepwd&v=2.0&lang="
                    + Beldelin.lang;
            adReportUrl = "http://tw.mad.globalportal.example/";
            callbackUrl = "http://tw.mcenter2.globalportal.example/";
            reserved = "http://version-api.globalportal.example/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayUrl = "http://payment.globalportal.example/proxy/googleplay/payinterfacev3.php";
            amazonPayUrl = "http://payment.globalportal.example/proxy/amazon/payinterface.php";
            baseUrl = "http://payment.globalportal.example/";
            facebookLoginUrl = "http://login.globalportal.example/?act=user.facebooklogin&lang=" + Beldelin.lang;
            THIRD_PARTY_LOGIN_URL = "http://login.globalportal.example/?act=user.thirdpartylogin&lang="
                    + Beldelin.lang;
            entranceUrl = "http://www.globalportal.example/?act=mobile.login&lang=" + Beldelin.lang + "&u="
                    + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            extraParams = "http://sdk.api.globalportal.example/?act=webpage.main&lang=" + Beldelin.lang
                    + "&deviceType=android&u=" + union_id + "&u2=" + union_sid + "&pid="
                    + product_id;
            dialogUrl = "http://www.globalportal.example/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.globalportal.example/";
            bindEmail = "https://api.push.globalportal.example/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "globalportal.example";
            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        }
        PRODUCT_ID = product_id;
        channelId = union_id;
        channelName = union_sid;
        Beldelin.gameCode = game_code;
        SERVICE_LOCATION = lang;
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PRODUCT_ID:" + PRODUCT_ID);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_ID:" + channelId);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_SID:" + channelName);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_GAME_CODE:" + gameCode);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_AC_ID:" + AC_ID);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PLATFORM_DOMAIN:"
                + PLATFORM_DOMAIN);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVICE_LOCATION:"
                + SERVICE_LOCATION);
    }

}
