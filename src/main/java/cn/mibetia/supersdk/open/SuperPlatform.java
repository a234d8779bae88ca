/*
 * A lazily created singleton facade that holds no state besides its instance. Each public method
 * first records the API's name constant and the activity through SuperSdkFileUtil.write. It then
 * calls the SdkCore method of the same name with the same arguments. The record always comes
 * before the call, so an API that fails inside SdkCore has still been recorded. Order rules, such
 * as init before login and pay, come from SdkCore, not from this class.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;

import cn.mibetia.supersdk.flow.SdkCore;

/**
 * The SuperSDK as the game calls it. Each call is recorded with SuperSdkFileUtil, then runs in
 * SdkCore.
 */
public class SuperPlatform {

    private static SuperPlatform instance;

    private SuperPlatform() {
    }

    public static synchronized SuperPlatform getInstance() {
        if (instance == null) {
            instance = new SuperPlatform();
        }
        return instance;
    }

    /**
     * Every facade method acts on the one shared SdkCore returned here.
     */
    private SdkCore core(String api, Activity activity) {
        SuperSdkFileUtil.write(api, activity);
        return SdkCore.getInstance();
    }

    public void onCreate(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_ON_CREATE, activity).onCreate(activity);
    }

    /**
     * Must come first: SdkCore refuses login, pay and the platform until init succeeds.
     */
    public void init(Activity activity, InitInfo info, SuperInitListener listener) {
        core(SuperSdkFileUtil.SUPERSDK_INIT, activity).init(activity, info, listener);
    }

    public void login(Activity activity, SuperLoginListener listener) {
        core(SuperSdkFileUtil.SUPERSDK_LOGIN, activity).login(activity, listener);
    }

    /**
     * A second pay made while one is still getting its order is ignored, with no callback.
     */
    public void pay(Activity activity, PayInfo payInfo, SuperPayListener listener) {
        core(SuperSdkFileUtil.SUPERSDK_PAY, activity).pay(activity, payInfo, listener);
    }

    public void enterPlatform(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_ENTER_PLATFORM, activity).enterPlatform(activity);
    }

    public void collectData(Activity activity, CollectInfo info) {
        core(SuperSdkFileUtil.SUPERSDK_COLLECT_DATE, activity).collectData(activity, info);
    }

    public void onRestart(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_ON_RESTART, activity).onRestart(activity);
    }

    public void onPause(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_ON_PAUSE, activity).onPause(activity);
    }

    public void onResume(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_ON_RESUME, activity).onResume(activity);
    }

    public void onStop(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_ON_STOP, activity).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_ON_DESTORY, activity).onDestroy(activity);
    }

    public boolean isHasSwitchAccount() {
        // No activity is available for this query, so the record is written with null.
        return core(SuperSdkFileUtil.IS_HAS_SWITCH_ACCOUNT, null).isHasSwitchAccount();
    }

    public void switchAccount(Activity activity) {
        core(SuperSdkFileUtil.SUPERSDK_SWITCH_ACCOUNT, activity).switchAccount(activity);
    }

    public void logout(Activity activity, SuperLogoutListener listener) {
        core(SuperSdkFileUtil.SUPERSDK_LOGOUT, activity).logout(activity, listener);
    }

    public void exit(Activity activity) {
        core(SuperSdkFileUtil.EXIT, activity).exit(activity);
    }
}
