/*
 * Adapts a third-party platform SDK, reached through the CwPlatform singleton, to the
 * SdkOfThirdPartner contract so the host SDK can drive init, login, pay, logout, sharing and
 * game-data reporting through one interface. Manifest meta-data, read by initEwanSuperSDKMateData
 * in onCreate and again in init, decides whether switching accounts is offered, which screen
 * orientation is used, and whether pausing recycles the floating view or only hides it. Each
 * platform callback delivers an int code that is turned into a call on the caller's listener.
 * Login, switchAccount, onResume and onDestroy share the static loginFlag and recycleFlag. The
 * floating view is first shown only after the second-stage union login succeeds.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperCode;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperShareListener;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.openinternal.ResponseInit;
import cn.mibetia.supersdk.openinternal.ResponseOrder;
import cn.mibetia.supersdk.openinternal.SdkOfThirdPartner;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;
import cn.mibetia.supersdk.openinternal.SuperUnionLoginListener;

import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwExitDialogListener;
import com.cw.platform.open.CwFloatPlace;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwLoginListener;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.open.CwScreenOrientation;

/**
 * One instance wraps the platform singleton; the two static flags are shared by every instance,
 * while the config fields belong to this instance.
 */
public class SuperThirdSdk extends SdkOfThirdPartner {

    public static final String TAG = SuperThirdSdk.class.getSimpleName();
    /**
     * Set to true by onDestroy, but only while loginFlag is true. Cleared on either switch-account
     * path.
     */
    private static Boolean recycleFlag = false ;
    /**
     * True only after unionLogin succeeds; onResume shows the floating view only while this is
     * set. Both switch-account paths clear it when the app is not exited.
     */
    private static Boolean loginFlag = false;
    /**
     * Cast from InitInfo.getObject() in init; supplies the union app id and key passed to initSDK.
     */
    private ResponseInit responseInit;
    /**
     * Default orientation; initEwanSuperSDKMateData overwrites it before initSDK receives it.
     */
    private CwScreenOrientation cwScreenOrientation = CwScreenOrientation.landscape;
    /**
     * Saved by login so that switchAccount, which takes no listener, can still notify the game. It
     * stays null until login has been called.
     */
    private SuperLoginListener loginListener;
    /**
     * Reported by isHasSwitchAccount; becomes false only when SWITCH_ACCOUNT_CONFIG is exactly
     * "false".
     */
    private boolean isSwitchAccount = true;
    /**
     * Read by onPause to choose between recycling and hiding the floating view; true only when
     * FLOAT_RECYCLE_CONFIG is exactly "true".
     */
    private boolean isFloatRecycle = false;//悬浮窗回收模式

    @Override
    public int getThirdPartnerId() {
        // Fixed id returned to the host SDK; it does not depend on any config or state.
        return 1000;
    }

    @Override
    public String getThirdPartnerName() {
        return "益玩";
    }

    @Override
    public boolean isSupportFloat() {
        return true;
    }

    @Override
    public void init(final Activity act, InitInfo info, final SuperInitListener listener) {
        LogUtil.i(TAG, "init--------");
        // Must run before initSDK, because cwScreenOrientation is read as an argument of that
        // call.
        initEwanSuperSDKMateData(act);
        responseInit = (ResponseInit) info.getObject();
        CwPlatform.getInstance().initSDK(act, responseInit.getUnionappid(),
                responseInit.getUnionappkey(), info.getDebugMode(), info.getPacketid(),
                cwScreenOrientation ,new CwCallbackListener() {
                        @Override
                        public void callback(int code) {
                            LogUtil.i(TAG, "init-----callback--code = " + code);
                            // Code 200 reports success; every other code, for example 500, reports
                            // fail reason 114. A null listener makes both outcomes silent.
                            switch (code) {
                                case 200://init ok
                                    // Force exit is switched off before the game hears of success.
                                    CwPlatform.getInstance().setForceExit(false);
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                    break;
                                default:
                                    if (listener != null) {
                                        LogUtil.i(TAG, "init fail =====");
                                        listener.onFail(SuperCode.getReason(114));
                                    }
                                    break;
                            }
                        }
                    });
    }

    /**
     * Each key is compared with equals, which is case sensitive, and a missing key (null) falls
     * back to the default. For example, "FALSE" still leaves switching enabled and "Portrait"
     * still gives landscape. Called from both onCreate and init, so the fields follow the latest
     * read.
     */
    private void initEwanSuperSDKMateData(Context context){
        //切换账号配置
        String switchAccountConfig = ManifestInfo.getMetaValue(context, "SWITCH_ACCOUNT_CONFIG");
        Log.i(TAG, "switchAccountConfig = " + switchAccountConfig);
        if ( switchAccountConfig != null && switchAccountConfig.equals("false") ){
            isSwitchAccount = false;
        }else{
            isSwitchAccount = true;
        }

        //屏幕方向配置
        String screenOrientation = ManifestInfo.getMetaValue(context, "EWAN_SUPERSDK_SCREENORIENTATION");
        if( screenOrientation != null && screenOrientation.equals("portrait")  ){
            cwScreenOrientation = CwScreenOrientation.portrait;
        }else{
            cwScreenOrientation = CwScreenOrientation.landscape;
        }

        //悬浮窗回收配置
        String float_recycle = ManifestInfo.getMetaValue(context, "FLOAT_RECYCLE_CONFIG");
        Log.i(TAG, "float_recycle = " + float_recycle);
        if (float_recycle != null && float_recycle.equals("true") ){
            isFloatRecycle = true;
        }else{
            isFloatRecycle = false;
        }
    }

    /**
     * On API levels above 7 it sends the user to the home screen and then ends the process with
     * System.exit(0), so nothing after this call runs. On level 7 or lower it falls back to
     * ActivityManager.restartPackage for this package.
     */
    private void ewansdk_exit(Activity act){
        if (Build.VERSION.SDK_INT > 7) {

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(startMain);
                System.exit(0);

        } else {// android2.1
             ActivityManager am = (ActivityManager) act
                                        .getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(act.getPackageName());

        }
    }

    @Override
    public void login(final Activity act, final SuperLoginListener listener) {
        LogUtil.i(TAG, "login--------");
        this.loginListener = listener ;
        // Posted to the UI thread so the login view is created there whichever thread calls login.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CwPlatform.getInstance().cwLoginView(act, new CwLoginListener() {
                    @Override
                    public void callback(int code, CwLogin cwLogin) {
                        switch (code) {
                            case 103://login cancel
                                if (listener != null) {
                                    listener.onLoginCancel();
                                }
                                break;
                            case 104://switch account
                                //recycle Float
                                CwPlatform.getInstance().releaseRes(act, new CwCallbackListener() {
                                    @Override
                                    public void callback(int code) {
                                        LogUtil.i(TAG, "SWITCH cwRecycleFloat===== ");
                                        CwPlatform.getInstance().cwRecycleFloat();
                                        LogUtil.i(TAG, "SWITCH releaseRes ---");
                                        CwPlatform.getInstance().releaseRes(act, new CwCallbackListener() {
                                            @Override
                                            public void callback(int code) {
                                                LogUtil.i(TAG, "releaseRes ok---");
                                                //退出页面
                                                String exit_app = ManifestInfo.getMetaValue(act, "SWITCH_ACCOUNT_EXIT_APP");
                                                if ( exit_app != null&&  exit_app.equals("true") ){
                                                    LogUtil.i(TAG, "SWITCH_ACCOUNT_EXIT_APP--------");
                                                    ewansdk_exit(act);
                                                }else{
                                                    LogUtil.i(TAG, "SWITCH_ACCOUNT--------");
                                                    if (listener != null) {
                                                        listener.onNoticeGameToSwitchAccount();
                                                    }
                                                    // With loginFlag cleared, onResume stops showing the
                                                    // floating view until the next successful union
                                                    // login.
                                                    loginFlag = false;
                                                    recycleFlag = false;
                                                }

                                            }
                                        });

                                    }
                                });
                                break;
                            case 110://login ok
                                LogUtil.i(TAG, "login success -----");
                                // Built from the platform's openId, username and token; the
                                // remaining constructor arguments are fixed values. It is stored
                                // with setLogin before unionLogin is called.
                                SuperLogin login = new SuperLogin(cwLogin.getOpenId(),
                                        cwLogin.getUsername(), 0L, "", true, null, cwLogin.getToken());
                                SuperSdkUtil.setLogin(act, login);
                                // Platform success is not passed on to the game directly. The game
                                // hears of success only when unionLogin calls onSuccess, and on
                                // failure the message from unionLogin is forwarded unchanged.
                                SuperSdkUtil.unionLogin(act, login, new SuperUnionLoginListener() {

                                    @Override
                                    public void onSuccess(SuperLogin login) {
                                        LogUtil.i(TAG, "unionLogin success -----");
                                        // Set before the floating view is shown so that later
                                        // onResume calls show it again.
                                        loginFlag = true;
                                        // Posted to the UI thread so the floating view is shown
                                        // there whatever thread delivers this callback.
                                        act.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CwPlatform.getInstance().cwShowFloat(act, CwFloatPlace.left_mid);
                                            }
                                        });

                                        if (listener != null){
                                            // The game receives the SuperLogin handed back by
                                            // unionLogin, not the local one built above.
                                            listener.onLoginSuccess(login);
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        LogUtil.i(TAG, "unionLogin onFail --msg = "+msg );
                                        if (listener != null){
                                            listener.onLoginFail(msg);
                                        }
                                    }

                                });
                                break;
                            default:
                                if (listener != null) {
                                    listener.onLoginFail(SuperCode.getReason(115));
                                }
                                break;

                        }
                    }
                });
            }
        });
    }


    /**
     * Builds the product title by prefixing the quantity when it is above 1. For example, quantity
     * 3 and name "Gold" give "3Gold", while a quantity of 1 or less gives the name alone. If
     * getPrice returns a floating value, the int cast drops the fraction (6.9 becomes 6).
     */
    private void ewanPay(final Activity act, final PayInfo payInfo, final String orderNum, final SuperPayListener listener){

        LogUtil.i(TAG, "pay--------");
        LogUtil.i(TAG, "Price =" + payInfo.getPrice());
        LogUtil.i(TAG, "ProductName =" + payInfo.getProductName());
        LogUtil.i(TAG, "ServerId =" + payInfo.getServerId());
        LogUtil.i(TAG, "ProductNumber =" + payInfo.getProductNumber());
        String productTitle ;
        if (payInfo.getProductNumber() > 1) {
            productTitle = new StringBuilder().append(payInfo.getProductNumber())
                    .append(payInfo.getProductName()).toString();
        } else {
            productTitle = payInfo.getProductName();
        }
        CwPlatform.getInstance().enterPayCenterView(act, payInfo.getServerId(), orderNum,
                (int)payInfo.getPrice(), productTitle, new CwCallbackListener() {
                    @Override
                    public void callback(int code) {
                        // Code 105 means cancel and 106 means complete; any other code fails with
                        // reason 109.
                        switch (code) {
                            case 105://支付取消
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                break;
                            case 106:// payment ok
                                if (listener != null) {
                                    listener.onComplete();
                                }
                                break;
                            default:
                                if (listener != null) {
                                    listener.onFail(SuperCode.getReason(109));
                                }
                                break;
                        }
                    }
                } );
    }

    @Override
    public void pay(Activity act, PayInfo payInfo, final SuperPayListener listener) {
        // payInfo.getObject() must hold a ResponseOrder; its order number is what the pay center
        // receives.
        ResponseOrder order = (ResponseOrder) payInfo.getObject();
        ewanPay( act, payInfo, order.getOrdernum(), listener);

    }

    @Override
    public void enterPlatform(Activity act) {
        LogUtil.i(TAG,"enterPlatform--------");
        CwPlatform.getInstance().enterCwPlatformView(act);
    }

    @Override
    public void logout(final Activity act, final SuperLogoutListener listener) {
        LogUtil.i(TAG, "logout ===== ");
        CwPlatform.getInstance().cwExitDialog(act, new CwExitDialogListener() {
            @Override
            public void exitByEwanDialog() {
                LogUtil.i(TAG, "logout LOGOUT BY THIRD===== ");
                CwPlatform.getInstance().releaseRes(act, new CwCallbackListener() {
                    @Override
                    public void callback(int code) {
                        if (listener != null) {
                            listener.onGameExit();
                        }
                    }
                } );
            }

            @Override
            public void exitByCpDialog() {
                LogUtil.i(TAG, "on Game Pop Exit Dialog===== ");
                // With a null listener this path does nothing at all, not even show the dialog.
                if (listener != null) {
                    //退出配置
                    String metaDataExitDialogConfig = ManifestInfo.getMetaValue(act, "EXIT_DIALOG_CONFIG");
                    // Only an exact "true" shows the built-in dialog; otherwise
                    // onGamePopExitDialog asks the game to show its own.
                    if ( metaDataExitDialogConfig != null && metaDataExitDialogConfig.equals("true") ){
                        LogUtil.i(TAG, "need sdk exit dialog===== ");
                        // setCancelable(false) means the back key cannot dismiss the dialog, so
                        // the user must press one of the two buttons.
                        Dialog dialog = new AlertDialog.Builder(act)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("您确定要退出游戏吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Confirm dismisses the dialog and then reports the exit;
                                        // Cancel only dismisses it and the game is not told.
                                        listener.onGameExit();
                                    }
                                })
                                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }else{
                        LogUtil.i(TAG, "on Game Pop Exit Dialog===== ");
                        listener.onGamePopExitDialog();
                    }
                }

            }
        });
    }

    @Override
    public void exit(Activity act) {
        //recycle Float
        LogUtil.i(TAG, "exit cwRecycleFloat===== ");
        CwPlatform.getInstance().cwRecycleFloat();
        LogUtil.i(TAG, "exit ---- ");
        CwPlatform.getInstance().releaseRes(act, new CwCallbackListener() {
            @Override
            public void callback(int code) {
                LogUtil.i(TAG, "releaseRes ok---");
            }
        });
    }

    @Override
    public void collectData(Activity act, CollectInfo info) {
        LogUtil.i(TAG, "collectData ---- ");
        LogUtil.i(TAG, "CollectInfo DataType = " + info.getDataType());
        LogUtil.i(TAG, "CollectInfo Serverid = " + info.getServerid());
        LogUtil.i(TAG, "CollectInfo Rolename = " + info.getRolename());
        LogUtil.i(TAG, "CollectInfo RoleId = " + info.getRoleId());
        LogUtil.i(TAG, "CollectInfo RoleLevel = " + info.getRoleLevel());

        // Role level becomes a string by concatenation, so 12 is sent as "12". Role id is logged
        // but not among the arguments passed.
        CwPlatform.getInstance().collectGameData( act, info.getDataType(), info.getServerid(),
                info.getRolename(), info.getRoleLevel() + "", info.getExtend());
    }

    @Override
    public boolean isHasPlatform() {
        LogUtil.i(TAG, "isHasPlatform = "+ true);
        return true;
    }

    @Override
    public boolean isHasSwitchAccount() {
        LogUtil.i(TAG, "isHasSwitchAccount = "+ this.isSwitchAccount);
        return isSwitchAccount;
    }

    @Override
    public boolean isHasShareBoard() {
        LogUtil.i(TAG, "isHasShareBoard = "+true);
        return true;
    }

    @Override
    public boolean isHasThirdNearbyUser() {
        LogUtil.i(TAG, "isHasThirdNearbyUser = "+true);
        return true;
    }

    @Override
    public void onCreate(Context ctx) {
        Log.i(TAG, "onCreate -----");
        initEwanSuperSDKMateData(ctx);
    }

    @Override
    public void onResume(Context ctx) {
        Log.i(TAG, "onResume -----");

        // The floating view is shown on each resume only while loginFlag is set. ctx must be an
        // Activity, or the cast throws ClassCastException.
        if ( loginFlag ){
            LogUtil.i(TAG, "onResume show float -----");
            final Activity act = (Activity) ctx ;
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CwPlatform.getInstance().cwShowFloat(act, CwFloatPlace.left_mid);
                }
            });
        }



    }

    @Override
    public void onPause(Context ctx) {
        Log.i(TAG, "onPause -----");
        // FLOAT_RECYCLE_CONFIG decides between recycling and hiding the floating view. Each pause
        // also calls unregisterCwShareShake, and no lifecycle method here registers it again.
        if ( this.isFloatRecycle ){
            LogUtil.i(TAG, "cwRecycleFloat -----");
            CwPlatform.getInstance().cwRecycleFloat();
        }else{
            LogUtil.i(TAG, "cwHideFloat -----");
            CwPlatform.getInstance().cwHideFloat();
        }

        CwPlatform.getInstance().unregisterCwShareShake(ctx);

    }

    @Override
    public void onStart(Context ctx) {
        Log.i(TAG, "onStart -----");
    }

    @Override
    public void onRestart(Context ctx) {
        Log.i(TAG, "onRestart -----");
    }

    @Override
    public void onStop(Context ctx) {
        Log.i(TAG, "onStop -----");
    }

    @Override
    public void onDestroy(Context ctx) {
        Log.i(TAG, "onDestroy -----");
        // When logged in, the first call sets recycleFlag and later calls return early; when not
        // logged in nothing changes. Only the flag changes here and no platform call is made.
        if (loginFlag) {
            if (recycleFlag) {
                return;
            }
            recycleFlag = true;
        }

    }

    @Override
    public void onNewIntent(Context ctx, Intent intent) {
        Log.i(TAG, "onNewIntent -----");
    }

    @Override
    public void switchAccount(final Activity act) {
        LogUtil.i(TAG, "switchAccount -----");
        LogUtil.i(TAG, "SWITCH releaseRes ---");
        CwPlatform.getInstance().releaseRes(act, new CwCallbackListener() {
            @Override
            public void callback(int code) {
                LogUtil.i(TAG, "releaseRes ok---");
                //退出页面
                String exit_app = ManifestInfo.getMetaValue(act, "SWITCH_ACCOUNT_EXIT_APP");
                if ( exit_app != null&&  exit_app.equals("true") ){
                    LogUtil.i(TAG, "SWITCH_ACCOUNT_EXIT_APP--------");
                    ewansdk_exit(act);

                }else{
                    LogUtil.i(TAG, "SWITCH--Recycle Float------");
                    CwPlatform.getInstance().cwRecycleFloat();
                    LogUtil.i(TAG, "SWITCH_ACCOUNT--------");
                    if (loginListener != null) {
                        loginListener.onNoticeGameToSwitchAccount();
                    }
                    loginFlag = false;
                    recycleFlag = false;
                }

            }
        });
    }

    @Override
    public void enterShareBoardView(Context ctx, int serverId, String customInfo, final SuperShareListener listener) {
        LogUtil.i(TAG, "enterShareBoardView -----");
        CwPlatform.getInstance().enterCwShareBoardView(ctx, serverId, customInfo, new CwCallbackListener() {
            @Override
            public void callback(int code) {
                switch (code) {
                    // 107 is success and 109 is cancel. Every other code reports reason 120.
                    case 107://分享ok
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        break;
                    case 109://分享取消
                        if (listener != null) {
                            listener.onCancel();
                        }
                        break;
                    default:
                        if (listener != null) {
                            listener.onFail(SuperCode.getReason(120));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void registerShareShake(Context ctx, int serverId, String customInfo, final SuperShareListener listener) {
        LogUtil.i(TAG, "registerShareShake -----");
        CwPlatform.getInstance().registerCwShareShake(ctx, serverId, customInfo, new CwCallbackListener() {
            @Override
            public void callback(int code) {
                switch (code) {
                    case 107://分享ok
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        break;
                    case 109://分享取消
                        if (listener != null) {
                            listener.onCancel();
                        }
                        break;
                    default:
                        if (listener != null) {
                            listener.onFail("分享失败");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void unregisterShareShake(Context ctx) {
        LogUtil.i(TAG, "unregisterShareShake -----");
        // Removes the registration made by registerShareShake; onPause makes the same call.
        CwPlatform.getInstance().unregisterCwShareShake(ctx);
    }

    @Override
    public void entryThirdNearbyUser(Context ctx, SuperNearbyUserListener listener) {
        LogUtil.i(TAG, "entryThirdNearbyUser -----");
    }

    @Override
    public void setSharePic(Bitmap bitmap) {
        LogUtil.i(TAG, "setSharePic -----");
    }

    @Override
    public void setQQSharePic(String qUrl){
        LogUtil.i(TAG, "setQQSharePic -----");
    }

    @Override
    public void setShareContent(String content){
        LogUtil.i(TAG, "setShareContent ----content = "+content);
    }


}
