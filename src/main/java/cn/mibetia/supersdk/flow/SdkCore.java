/*
 * A lazily created singleton that holds the flow state shared by every game call and by the relay
 * and handler classes beside it. Those classes get this core in their constructors and reach its
 * private state through the static package helpers. init stores the info and listener, then sends
 * them to the server. login, pay, enterPlatform and the share and nearby calls check initialized
 * first. Lifecycle, capability and share-setting calls simply forward to the channel when one
 * exists. Results from the channel and the server come back through wrapper objects that post to
 * the game's listener on the UI thread.
 */
package cn.mibetia.supersdk.flow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.manager.SdkManager;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperCode;
import cn.mibetia.supersdk.open.SuperGetCodeListener;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperSendRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperShareListener;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.openinternal.SdkOfThirdPartner;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;
import cn.mibetia.supersdk.view.FloatAction;
import cn.mibetia.supersdk.view.ViewController;

/**
 * The SuperSDK flow behind SuperPlatform: it asks the SuperSDK server first, then hands each call
 * to the channel implementation, and tells the game on the UI thread. Its callbacks are the
 * classes beside it in this package. Login, pay, the platform and sharing wait for a successful init.
 */
public class SdkCore {

    /**
     * Exposed through getTag so the package classes log under the same tag.
     */
    private static final String TAG = SdkCore.class.getSimpleName();

    /**
     * Created on the first getInstance call and then reused; every SuperPlatform call reaches this
     * same instance.
     */
    private static SdkCore instance;

    /**
     * Fetched once in the constructor and final, so if SdkManager could not create the channel it
     * stays null for this instance's whole life; the plain forwarding methods check it for null.
     */
    private final SdkOfThirdPartner sdkImpl;
    /**
     * Set by init and passed to the channel by prepareSession; it is null until init is called.
     */
    private InitInfo initInfo;
    /**
     * The listener from the most recent init; checkAccountStatus reports a missing channel to it.
     */
    private SuperInitListener initListener;
    /**
     * Changed only through setInitialized; it gates login, pay, the platform, the share and nearby
     * calls, and the status check on resume.
     */
    private boolean initialized;
    /**
     * Cleared by prepareSession and by exit; showFloat shows nothing while it is false.
     */
    private boolean loggedIn;
    /**
     * Becomes true when pay starts and stays true until setPaying(false) is called; while it is
     * true, further pay calls return without any callback.
     */
    private boolean paying;
    /**
     * The dialog from the most recent showProgress call; dismissProgress closes it but keeps the
     * reference.
     */
    private ProgressDialog progressDialog;

    private SdkCore() {
        sdkImpl = SdkManager.getInstance().getSdkImpl();
    }

    /**
     * Synchronized so that two threads cannot build two cores, each with its own flags.
     */
    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * These static accessors take the core as an argument, which lets the package's relay and
     * handler classes read and change its private state.
     */
    static SdkOfThirdPartner getSdkImpl(SdkCore core) {
        return core.sdkImpl;
    }

    /** A new init session: nobody is logged in, and the channel sees this init's info. */
    static void prepareSession(SdkCore core, Activity activity) {
        core.loggedIn = false;
        // Hands over whatever init last stored, which is null if init never ran; with no channel,
        // only the login flag is reset.
        if (core.sdkImpl != null) {
            core.sdkImpl.setInitInfo(core.initInfo);
        }
    }

    /**
     * Goes through showFloat, so nothing appears unless a player is logged in and the channel has
     * no float of its own.
     */
    static void showAfterLogin(SdkCore core, Activity activity) {
        core.showFloat(activity);
    }

    /**
     * Posts an AccountConversionNotice for openId onto the UI thread; this method returns before
     * the notice shows.
     */
    static void prepareSwitchAccount(SdkCore core, Activity activity, String openId) {
        activity.runOnUiThread(new AccountConversionNotice(core, activity, openId));
    }

    static void setLoggedIn(SdkCore core, boolean loggedIn) {
        core.loggedIn = loggedIn;
    }

    /**
     * The only way paying goes back to false, because pay only ever sets it to true.
     */
    static void setPaying(SdkCore core, boolean paying) {
        core.paying = paying;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Package-level: the game can read the flag, but only classes in this package can set it.
     */
    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Asks the server for the account status. Without a channel implementation the init stops
     * here, and the game hears why.
     */
    void checkAccountStatus(Activity activity, ResultCallback callback) {
        // On this path the callback is never invoked.
        if (sdkImpl == null) {
            // The text is the code-114 reason, then ": ", then SdkManager's load error, which is
            // the channel class name followed by the exception.
            final String reason = SuperCode.getReason(114) + ": " + SdkManager.getInstance().getLoadError();
            LogUtil.i(TAG, reason);
            // Copied into a final local so the lambda uses the listener current at this moment,
            // even if a later init replaces the field.
            final SuperInitListener listener = initListener;
            if (listener != null) {
                activity.runOnUiThread(() -> listener.onFail(reason));
            }
            return;
        }
        SuperSdkUtil.checkAccountStatus(activity, callback);
    }

    /** Shows the SuperSDK's own float, for a logged-in player on a channel without one. */
    void showFloat(Activity activity) {
        // All three must hold: a player is logged in, a channel is present, and that channel draws
        // no float of its own. The task is posted, so showFloat may be called from any thread.
        if (loggedIn && sdkImpl != null && !sdkImpl.isSupportFloat()) {
            activity.runOnUiThread(new ShowFloatTask(this, activity));
        }
    }

    /** Call on the UI thread. */
    void hideFloat(Activity activity) {
        if (sdkImpl != null && !sdkImpl.isSupportFloat()) {
            // Runs directly, unlike showFloat, which is why this method must be called on the UI
            // thread.
            ViewController.getInstance(activity).execute(FloatAction.HIDE_ACTION);
        }
    }

    private void showProgress(Activity activity) {
        // Replaces the reference, so a dialog from an earlier call can no longer be reached
        // through dismissProgress.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中……");
        // The dialog cannot be cancelled, so only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void dismissProgress() {
        // Does nothing before the first showProgress; the field is not cleared, so a later call
        // dismisses the same dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** False, with a toast, until init has succeeded. */
    private boolean checkInitialized(Activity activity) {
        if (!initialized) {
            // The toast is posted to the UI thread, so a caller on any thread gets the answer at
            // once.
            activity.runOnUiThread(new NotInitializedToast(this, activity));
        }
        return initialized;
    }

    /**
     * Stores info and listener before the server call, because the response handler and
     * checkAccountStatus may read them. This method does not set initialized, so gated calls keep
     * failing until setInitialized(true) is called.
     */
    public void init(Activity activity, InitInfo info, SuperInitListener listener) {
        this.initInfo = info;
        this.initListener = listener;
        // The warning is posted before the server request starts and does not wait for it.
        if (SuperSdkUtil.isTestMode(info)) {
            activity.runOnUiThread(new TestEnvironmentToast(this, activity));
        }
        SuperSdkUtil.init(activity, info, new InitServerResponseHandler(this, activity, listener, info));
    }

    public void login(Activity activity, SuperLoginListener listener) {
        // If init has not succeeded, the only effect is the toast; the listener hears nothing.
        if (!checkInitialized(activity)) {
            return;
        }
        // The same relay is registered with the channel and passed to login, so events sent to the
        // channel's registered listener also reach the game through it.
        SuperLoginListener wrapper = new LoginRelay(this, activity, listener);
        sdkImpl.setLoginListener(wrapper);
        sdkImpl.login(activity, wrapper);
    }

    /** Call on the UI thread. A pay while another is asking for its order is ignored. */
    public void pay(Activity activity, PayInfo payInfo, SuperPayListener listener) {
        // A pay rejected here, whether because init has not succeeded or because another pay is
        // running, never calls the listener; only the first case shows a toast.
        if (!checkInitialized(activity) || paying) {
            return;
        }
        // Set before any asynchronous work, so a second tap during order creation is ignored.
        setPaying(this, true);
        showProgress(activity);
        // The handler holds the pay info and listener, and is passed to the order response
        // handler.
        Handler handler = new OrderPayHandler(this, payInfo, activity, listener);
        SuperSdkUtil.createOrder(activity, payInfo, new CreateOrderResponseHandler(this, handler, activity, listener));
    }

    /** Reports the role to the channel and to the SuperSDK server. */
    public void collectData(Activity activity, CollectInfo info) {
        // The channel is told first; the server report is sent even when no channel exists.
        if (sdkImpl != null) {
            sdkImpl.collectData(activity, info);
        }
        SuperSdkUtil.collectData(activity, info, new CollectDataResponseHandler(this, activity));
    }

    /** Without a channel exit dialog, the game shows its own. */
    public void logout(Activity activity, SuperLogoutListener listener) {
        SuperLogoutListener wrapper = new LogoutRelay(this, listener, activity);
        // With no channel, the relay is told at once, on the calling thread, to show the game's
        // exit dialog.
        if (sdkImpl == null) {
            wrapper.onGamePopExitDialog();
        } else {
            sdkImpl.logout(activity, wrapper);
        }
    }

    public void exit(Activity activity) {
        // Cleared before the channel exits, so showFloat shows nothing until a login sets the flag
        // again.
        loggedIn = false;
        if (sdkImpl != null) {
            sdkImpl.exit(activity);
        }
    }

    public void enterPlatform(Activity activity) {
        // Assumes a channel exists whenever initialized is true; sdkImpl is used here without a
        // null check.
        if (checkInitialized(activity)) {
            sdkImpl.enterPlatform(activity);
        }
    }

    public void switchAccount(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.switchAccount(activity);
        }
    }

    /**
     * Each capability query returns false when no channel was loaded.
     */
    public boolean isHasSwitchAccount() {
        return sdkImpl != null && sdkImpl.isHasSwitchAccount();
    }

    public boolean isHasPlatform() {
        return sdkImpl != null && sdkImpl.isHasPlatform();
    }

    public boolean isHasShareBoard() {
        return sdkImpl != null && sdkImpl.isHasShareBoard();
    }

    public boolean isHasThirdNearbyUser() {
        return sdkImpl != null && sdkImpl.isHasThirdNearbyUser();
    }

    /**
     * Like the two role bind calls below, this goes straight to the server and does not require
     * init.
     */
    public void getPhoneCode(Context context, String phone, SuperGetCodeListener listener) {
        SuperSdkUtil.getPhoneCode(context, phone, new PhoneCodeRelay(this, listener, context));
    }

    public void sendRoleBindData(Context context, String serverId, String roleId, String phone, String code,
            SuperSendRoleBindDataListener listener) {
        SuperSdkUtil.sendRoleBindData(context, serverId, roleId, phone, code, new SendRoleBindRelay(this, listener, context));
    }

    public void queryRoleBindData(Context context, String serverId, String roleId,
            SuperQueryRoleBindDataListener listener) {
        SuperSdkUtil.queryRoleBindData(context, serverId, roleId, new QueryRoleBindRelay(this, listener, context));
    }

    /**
     * The context is cast to Activity before the init check, so a context that is not an Activity
     * throws ClassCastException.
     */
    public void enterShareBoardView(Context context, int serverId, String customInfo, SuperShareListener listener) {
        if (checkInitialized((Activity) context)) {
            sdkImpl.enterShareBoardView(context, serverId, customInfo, new ShareBoardRelay(this, listener, context));
        }
    }

    /**
     * Follows the same cast and init rule as enterShareBoardView.
     */
    public void registerShareShake(Context context, int serverId, String customInfo, SuperShareListener listener) {
        if (checkInitialized((Activity) context)) {
            sdkImpl.registerShareShake(context, serverId, customInfo, new ShareShakeRelay(this, listener, context));
        }
    }

    public void unregisterShareShake(Context context) {
        if (sdkImpl != null) {
            sdkImpl.unregisterShareShake(context);
        }
    }

    /**
     * Follows the same cast and init rule as the share calls.
     */
    public void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener) {
        if (checkInitialized((Activity) context)) {
            sdkImpl.entryThirdNearbyUser(context, new NearbyUserRelay(this, listener, context));
        }
    }

    /**
     * Share settings are forwarded without the init check, and are dropped when no channel exists.
     */
    public void setSharePic(Bitmap bitmap) {
        if (sdkImpl != null) {
            sdkImpl.setSharePic(bitmap);
        }
    }

    public void setQQSharePic(String url) {
        if (sdkImpl != null) {
            sdkImpl.setQQSharePic(url);
        }
    }

    public void setShareContent(String content) {
        if (sdkImpl != null) {
            sdkImpl.setShareContent(content);
        }
    }

    /**
     * Lifecycle calls only forward to the channel; with no channel they do nothing.
     */
    public void onCreate(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onRestart(activity);
        }
    }

    /** Once initialized, each resume also refreshes the account status on the server. */
    public void onResume(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onResume(activity);
        }
        // Runs after the channel's onResume; IgnoreResultCallback receives the status result.
        if (initialized) {
            checkAccountStatus(activity, new IgnoreResultCallback(this));
        }
    }

    public void onPause(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (sdkImpl != null) {
            sdkImpl.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (sdkImpl != null) {
            sdkImpl.onNewIntent(activity, intent);
        }
    }
}
