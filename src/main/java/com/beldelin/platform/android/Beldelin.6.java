package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.common.BeldelinActivityControl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class Beldelin {

    static String pendingNotice;
    private static String lang = "";
    public static String SERVICE_LOCATION = "";
    private static String registUrl = "";
    public static String PRODUCT_ID = "";
    public static String SERVER_ID = "";
    static String channelId = "";
    static String channelName = "";
    private static String serviceUrl = "";
    private static String historyUrl = "";
    public static String THIRD_PARTY_LOGIN_URL = "";
    private static String dialogUrl = "";
    public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
    public static String PAY_PARTENERS_ORDER_ID = "";

    static PurchaseListener purchaseListener = null;
    static BeldelinDBManager dbManager = null;
    public static boolean DEBUG_MODE = false;

    private static int screenHeight = 0;
    private static int screenWidth = 0;

    private static String inheritUrl = "";
    private static String inheritByPwdUrl = "";
    private static String deviceIdKey = "";
    private static String userCenterUrl = "";
    static boolean initialized = false;


    public interface BindListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    public interface ChangePwdListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    public interface CheckVersionListListener {
        void onComplete(int returnCode, String msg, BeldelinVersionEntity versionListEntity);
    }

    public interface DialogListener {
        void onComplete(int returnCode, String msg);
    }

    public interface DownloadListener {
        void onChangeStat(int returnCode, String msg);
    }

    public interface ExitCallback {
        void onComplete();

        void onNodialog();
    }

    public interface GetAdShowListener {
        void onComplete(int returnCode, String msg, BeldelinDataEntity dataEntity);
    }

    public interface GetOrderListener {
        void onComplete(int returnCode, String msg, BeldelinDataEntity dataEntity);
    }

    public interface GetServerListListener {
        void onComplete(int returnCode, String msg, ArrayList<BeldelinServerListEntity> serverListEntities,
                        String allowLimitTime);
    }

    public interface GetUserCodeListener {
        void onComplete(int returnCode, String msg, Bitmap map);

    }

    public interface LoginListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    public interface LogoutListener {
        void onLogout(Object obj);
    }

    public interface PurchaseDialogListener {
        void onComplete(int returnCode, String msg);
    }

    public interface PurchaseListener {
        void onComplete(int returnCode, String returnMsg);
    }

    public interface RegistListener {
        void onComplete(int returnCode, String msg, BeldelinEntity userEntity);
    }

    public interface RequestDataListener {
        void onComplete(int returnCode, String msg, BeldelinDataEntity dataEntity);
    }

    public interface RequestListener {
        void onComplete(String response);

        void onFileNotFoundException(FileNotFoundException e);

        void onIOException(IOException e);

        void onMalformedURLException(MalformedURLException e);
    }

    public interface initCallback {
        void onComplete(int statusCode, Object obj);
    }

    public static void redirectUrl(Context activity, String url, DialogListener dialogListener) {
        if (BELDELIN_USER_ENTITY == null) {
            return;
        }
        String klsso = getKLSSO();
        try {
            new BeldeLinLoginDialog(activity, (new StringBuilder(String.valueOf(dialogUrl))).append(
                    "&v=5.1.48&sso=").append(klsso).append("&ref=").append(url)
                    .toString()).showWeb(dialogListener);
        } catch (Exception ex) {

        }
    }

    public static void regist(final Context context, String userName, String password,
                              final RegistListener registListener) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("password", BeldelinUtil.md5(password));
        registRequest(context, bundle, registListener);
    }

    public static void registRequest(final Context context, Bundle bundle, final RegistListener registListener) {
        bundle.putString("u", channelId + "");
        bundle.putString("u2", channelName);
        asyncRequest((new StringBuilder(String.valueOf(registUrl))).append("&pid=")
                .append(PRODUCT_ID).toString(), bundle, "POST", new RequestListener() {

            @Override
            public void onComplete(String response) {

                BeldelinEntity ue = new BeldelinEntity(response);
                BELDELIN_USER_ENTITY = ue;
                saveUserInfo(ue);
                int returnCode = ue.getRetCode();
                String msg = ue.getRetMsg();
                registListener.onComplete(returnCode, msg, ue);
                if (returnCode == 0 && !Beldelin.initialized) {
                    UserService.INSTANCE.init(context);
                    BeldelinSdkTracker.beldelinRegistTracker(context, "reg", 0);
                    doUnFinishedPurchase(context);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                registListener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                registListener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                registListener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    public static void setInherit(Context context, String pwd, String confirmPwd, final RequestDataListener listener) {
        if (BELDELIN_USER_ENTITY == null || "".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
            listener.onComplete(-100, "User not login", null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
        bundle.putString("pass", BeldelinUtil.md5(pwd));
        bundle.putString("rpass", BeldelinUtil.md5(confirmPwd));
        bundle.putString("pid", PRODUCT_ID);

        asyncRequest(inheritUrl, bundle, "POST", new RequestListener() {
            @Override
            public void onComplete(String response) {
                BeldelinDataEntity lde = new BeldelinDataEntity(response);
                int returnCode = lde.getRetCode();
                String msg = lde.getRetMsg();
                listener.onComplete(returnCode, msg, lde);

            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                listener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                listener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                listener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    public static void setInheritByPwd(Context context, String inheritPass, LoginListener listener) {
        setInheritByPwd(context, inheritPass, "", listener);
    }

    public static void setInheritByPwd(final Context context, String inheritPass, String userCode, final LoginListener listener) {
        Bundle params = new Bundle();
        if (TextUtils.isEmpty(deviceIdKey)) {
            params.putString("deviceId", BeldelinUtil.getAutoId(context));
        } else {
            params.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.publicKey));
        }
        params.putString("pass", BeldelinUtil.encryptByPublic(inheritPass, BeldelinUtil.publicKey));
        params.putString("pid", PRODUCT_ID);
        params.putString("usercode", userCode);
        asyncRequest(inheritByPwdUrl, params, "POST", new RequestListener() {
            @Override
            public void onComplete(String response) {
                BeldelinEntity ue = new BeldelinEntity(response);
                BELDELIN_USER_ENTITY = ue;
                saveUserInfo(ue);
                int returnCode = ue.getRetCode();
                String msg = ue.getRetMsg();
                listener.onComplete(returnCode, msg, ue);
                if (returnCode == 0 && !Beldelin.initialized) {
                    UserService.INSTANCE.init(context);
                    BeldelinSdkTracker.beldelinRegistTracker(context, "login", 0);
                    doUnFinishedPurchase(context);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                listener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                listener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                listener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    public static void setLang(String lang) {
        Beldelin.lang = lang;
    }

    public static void setPartenersOrderId(String orderId) {
        PAY_PARTENERS_ORDER_ID = orderId;
    }

    public static void setPurchaseSuccessListener(PurchaseListener purchaseListener) {
        Beldelin.purchaseListener = purchaseListener;
    }

    public static void showPurchaseHistory(Context context) {
        if (dbManager == null)
            dbManager = new BeldelinDBManager(context);
        doUnFinishedPurchase(context);
        String klsso = getKLSSO();
        StringBuilder ids = new StringBuilder();
        Cursor cursor = dbManager.queryOrderList(getUserId(), SERVER_ID);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String channel = cursor.getString(cursor.getColumnIndex("order_channel"));
            String reserves1 = cursor.getString(cursor.getColumnIndex("order_info_1"));
            String reserves3 = cursor.getString(cursor.getColumnIndex("order_info_3"));
            String reserves4 = cursor.getString(cursor.getColumnIndex("order_info_4"));
            if (channel.equalsIgnoreCase("samsung") || channel.equalsIgnoreCase("tstore") || channel.equalsIgnoreCase("tstorev13") || channel.equalsIgnoreCase("twmobile") || channel.equalsIgnoreCase("kt")) {
                String[] samsung = reserves3.split("___");
                ids.append(samsung[1]).append(",");
            }
            if (channel.equals("googleplay")) {
                try {
                    JSONObject json = BeldelinUtil.parseJson(reserves1);
                    String cpOrderId = json.getString("developerPayload");
                    ids.append(cpOrderId).append(",");
                } catch (JSONException e) {
                }
            }
            if (channel.equalsIgnoreCase("amazon")) {
                String[] amazon = reserves4.split("___");
                ids.append(amazon[1]).append(",");
            }
            if (channel.equalsIgnoreCase("naver")) {
                try {
                    JSONObject json = BeldelinUtil.parseJson(reserves1);
                    String cpOrderId = json.has("receipt") ? json.getJSONObject("receipt").getString("extra") : json.getString("developerPayload");
                    ids.append(cpOrderId).append(",");
                } catch (JSONException e) {
                }
            }
            if (channel.equalsIgnoreCase("qq")) {
                ids.append(reserves1).append(",");
            }
            cursor.moveToNext();
        }
        cursor.close();
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        if (screenHeight == 0) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        String url = historyUrl + "&debug=" + String.valueOf(DEBUG_MODE) + "&location=" + SERVICE_LOCATION + "&pid=" + PRODUCT_ID + "&rid=" + SERVER_ID + "&width=" + screenWidth + "&height=" + screenHeight + "&token=" + klsso + "&deviceType=android&ids=" + ids.toString() + "&v=5.1.48";
        BeldelinUtil.logd(Beldelin.class.getName(), ":HISTORY_URL:" + url);
        try {
            new BeldeLinPaymentDialog(context, url, false).show();
        } catch (Exception ex) {

        }
    }

    public static void showUserCenter(Context context, final DialogListener listener) {
        if (BELDELIN_USER_ENTITY == null)
            return;
        if ("".equals(userCenterUrl))
            return;
        String klsso = getKLSSO();
        String url = userCenterUrl + "&sso=" + klsso + "&rid=" + SERVER_ID + "&v=5.1.48";
        try {
            new BeldeLinLoginDialog(context, url).showWeb(listener);
        } catch (Exception ex) {

        }

    }

    public static String syncRequest(String url, Bundle params, String httpMethod) {
        String jsonStr = "{\"retcode\":-1,\"retmsg\":\"Connect beldelin network failure.\"}";

        if (url.equals("")) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":Sync Request Error: Beldelin Class not init.");
            return jsonStr;
        }

        try {
            jsonStr = BeldelinUtil.openUrl(url, httpMethod, params, "");
        } catch (MalformedURLException ex) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":MalformedURLException:" + ex.getMessage());
        } catch (IOException ex) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":IOException:" + ex.getMessage());
        } catch (Exception ex) {
            BeldelinUtil.logd(Beldelin.class.getName(), ":Exception:" + ex.getMessage());
        }
        return jsonStr;
    }


    public static void tStorePurchase(Context activity, String itemId, String cpOrderId) {
        tStroePurchaseV13(activity, itemId, cpOrderId);
    }

    public static void tStroePurchaseV13(Context activity, String itemId, String cpOrderId) {
        try {
            Class<?> tStoreIAP = Class.forName("com.beldelin.platform.android.tstorev13.TStoreIAP");
            Method method = tStoreIAP.getDeclaredMethod("purchase", Context.class, String.class, String.class);
            method.invoke(tStoreIAP, activity, itemId, cpOrderId);
        } catch (Exception e) {
            Log.e(Beldelin.class.getName(), "TStoreIAP:" + e.getMessage() + ":", e);
        }
    }

    public static void thirdPartyLogin(final Context context, String checkSign, String suffix, boolean isDebug, final RegistListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("checkSign", checkSign);
        bundle.putString("suffix", suffix);
        bundle.putString("pid", PRODUCT_ID);
        bundle.putString("u", channelId + "");
        bundle.putString("u2", channelName);
        bundle.putString("isDebug", isDebug + "");
        asyncRequest(THIRD_PARTY_LOGIN_URL, bundle, "GET", new RequestListener() {

            @Override
            public void onComplete(String response) {

                BeldelinEntity ue = new BeldelinEntity(response);
                pendingNotice = ue.getThirdPartyData();
                BELDELIN_USER_ENTITY = ue;
                saveUserInfo(ue);
                int returnCode = ue.getRetCode();
                String msg = ue.getRetMsg();
                listener.onComplete(returnCode, msg, ue);
                if (returnCode == 0 && !Beldelin.initialized) {
                    UserService.INSTANCE.init(context);
                    BeldelinSdkTracker.beldelinRegistTracker(context, ue.getIsNewUser() ? "reg" : "login", 0);
                    doUnFinishedPurchase(context);
                }
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                BeldelinUtil.logd(Beldelin.class.getName(), ":thirdPartyLogin:" + e.getMessage());
                listener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                BeldelinUtil.logd(Beldelin.class.getName(), ":thirdPartyLogin:" + e.getMessage());
                listener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                BeldelinUtil.logd(Beldelin.class.getName(), ":thirdPartyLogin:" + e.getMessage());
                listener.onComplete(-4, "Connect network failure. Please try again.", null);
            }
        });
    }

    public static void twMobilePurchase(Context ctxt, String name) {
        Class<?> tc = null;
        try {
            tc = Class.forName("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity");
        } catch (ClassNotFoundException cex) {
            BeldelinUtil.logd(Beldelin.class.getName(), "TaiWanMobile lib not available");
            BeldelinToastUtil.showMessage(ctxt, "Please add TaiwanMobile SDK.");
            purchaseClose("twMobilePurchase");
        }
        if (tc == null)
            return;

        Bundle mBundle = new Bundle();
        mBundle.putString("goodsId", name);

        Intent intent = new Intent();
        intent.setClass(ctxt, tc);

        if (ctxt.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(mBundle);
            intent.putExtra("isLandscape", ctxt.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            ctxt.startActivity(intent);
        }



    }

    public static void vmgLogin(final Context context, final LoginListener loginListener) {
        try {
            if (hasVmgProxy(context)) {
                Class<?> cl = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
                final BeldelinProxyStub proxy = (BeldelinProxyStub) cl.newInstance();
                proxy.init((Activity) context, new Beldelin.initCallback() {
                    @Override
                    public void onComplete(int statusCode, Object obj) {
                        proxy.doLogin((Activity) context, loginListener);
                    }
                });
            }
        } catch (Exception e) {
            BeldelinUtil.logd(Beldelin.class.getName(), "VMGLoginSdk not available" + e.getMessage());
        }
    }

    public static void vmgLogout(Context context) {
        try {
            if (hasVmgProxy(context)) {
                Class<?> cl = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
                Method method = cl.getDeclaredMethod("logout", Context.class);
                method.invoke(cl.newInstance(), context);
            }
        } catch (Exception e) {
            BeldelinUtil.logd(Beldelin.class.getName(), "VMGLoginSdk not available");
        }
    }

    public static void weiboLogin(final Context context, final LoginListener loginListener) {
        try {
            Class<?> control = Class.forName("com.beldelin.platform.android.control.WeiboControl");
            Constructor<?> constructor = control.getConstructor(LoginListener.class);
            BeldelinActivity.start(context, (BeldelinActivityControl) constructor.newInstance(new LoginListener() {
                @Override
                public void onComplete(int returnCode, String msg, BeldelinEntity userEntity) {
                    BELDELIN_USER_ENTITY = userEntity;
                    saveUserInfo(userEntity);
                    loginListener.onComplete(returnCode, msg, userEntity);
                    if (returnCode == 0 && !Beldelin.initialized) {
                        UserService.INSTANCE.init(context);
                        BeldelinSdkTracker.beldelinRegistTracker(context, userEntity.getIsNewUser() ? "reg" : "login", 0);
                        doUnFinishedPurchase(context);
                    }
                }
            }));
        } catch (Exception ex) {
            BeldelinToastUtil.showMessage(context, "weibo SDK not available");
            BeldelinUtil.logd(Beldelin.class.getName(), "weibo SDK not available");
        }
    }

    public static void weixinPurchase(Activity activity, String orderId, String productName, String productDetail) {
        try {
            Class<?> api = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
            if (api != null) {
                Class<?> weixin = Class.forName("com.beldelin.platform.android.payByWeixin.PayByWeixinIAP");
                Method method = weixin.getDeclaredMethod("purchase", Activity.class, String.class, String.class, String.class);
                method.invoke(weixin.newInstance(), activity, orderId, productName, productDetail);
            }
        } catch (Exception ex) {
            Log.e(Beldelin.class.getName(), "WeiXinPurchase", ex);
        }
    }

}
