/*
 * Declares every operation a channel must supply: its identity, init, login, pay, logout, exit,
 * the platform and share entry points, feature flags and lifecycle hooks, all abstract. Each
 * subclass constructor records itself as the shared instance, so getInstance returns the most
 * recently built channel, and null before any is built. The init info and login listener are plain
 * holders set from outside. Nothing here copies or clears them, so each keeps the value set last
 * until it is set again.
 */
package cn.mibetia.supersdk.openinternal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperShareListener;

/**
 * A channel's implementation of the SuperSDK operations. SdkManager creates the one channel of
 * this build; the init info and login listener SdkCore hands it stay readable for the channel's
 * own screens.
 */
public abstract class SdkOfThirdPartner {

    /**
     * Written by every constructor call, so a second subclass instance replaces the first.
     */
    private static SdkOfThirdPartner instance;

    private InitInfo initInfo;
    private SuperLoginListener loginListener;

    /**
     * Protected, so only a channel subclass creates it. The instance is published here, before the
     * subclass constructor's own body runs.
     */
    protected SdkOfThirdPartner() {
        instance = this;
    }

    public static SdkOfThirdPartner getInstance() {
        return instance;
    }

    public InitInfo getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(InitInfo initInfo) {
        this.initInfo = initInfo;
    }

    public SuperLoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(SuperLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public abstract int getThirdPartnerId();

    public abstract String getThirdPartnerName();

    /**
     * isSupportFloat and the isHas methods report which optional features the channel offers. The
     * matching methods below stay abstract and must be implemented even when their flag is false.
     */
    public abstract boolean isSupportFloat();

    public abstract void init(Activity act, InitInfo info, SuperInitListener listener);

    public abstract void login(Activity act, SuperLoginListener listener);

    public abstract void pay(Activity act, PayInfo payInfo, SuperPayListener listener);

    public abstract void enterPlatform(Activity act);

    public abstract void logout(Activity act, SuperLogoutListener listener);

    public abstract void exit(Activity act);

    public abstract void collectData(Activity act, CollectInfo info);

    public abstract boolean isHasPlatform();

    public abstract boolean isHasSwitchAccount();

    public abstract boolean isHasShareBoard();

    public abstract boolean isHasThirdNearbyUser();

    /**
     * The lifecycle hooks are named after the Activity callbacks and receive a Context;
     * onNewIntent also receives the new Intent.
     */
    public abstract void onCreate(Context ctx);

    public abstract void onResume(Context ctx);

    public abstract void onPause(Context ctx);

    public abstract void onStart(Context ctx);

    public abstract void onRestart(Context ctx);

    public abstract void onStop(Context ctx);

    public abstract void onDestroy(Context ctx);

    public abstract void onNewIntent(Context ctx, Intent intent);

    public abstract void switchAccount(Activity act);

    /**
     * Both share entry points take the game server id and custom info along with the listener that
     * gets the share result; unregisterShareShake takes only the context.
     */
    public abstract void enterShareBoardView(Context ctx, int serverId, String customInfo, SuperShareListener listener);

    public abstract void registerShareShake(Context ctx, int serverId, String customInfo, SuperShareListener listener);

    public abstract void unregisterShareShake(Context ctx);

    public abstract void entryThirdNearbyUser(Context ctx, SuperNearbyUserListener listener);

    public abstract void setSharePic(Bitmap bitmap);

    public abstract void setQQSharePic(String url);

    public abstract void setShareContent(String content);
}
