/*
 * Implements BeldelinProxyStub by handing each call to static Beldelin or UserService entry
 * points. init assigns beldelinProxy, which doLogin, purchase and reLogin all read, so init has to
 * run before them. doLogin wraps the caller's listener, so that a successful login by a new user
 * starts ad setup before the caller hears the result. reLogin logs out, notifies the proxy's
 * logout listener, and then reuses doLogin. purchase picks its channel from the proxy meta-data
 * key Beldelin.payChannel, plus the service location and product id.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Routes login, purchase, exit and relogin to the matching Beldelin flow. The lifecycle callbacks
 * only log.
 */
public class BeldelinProxyStubImpl implements BeldelinProxyStub
{
    /**
     * Singleton proxy fetched in init. Its meta-data bundle selects the login mode and the pay
     * channel, and reLogin notifies its logoutListener.
     */
    protected BeldelinProxy beldelinProxy;

    public BeldelinProxyStubImpl()
    {
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener listener)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "login");
        // Wrapper listener that passes code, message and entity through unchanged. Because of the
        // short-circuit, entity is read only when code is 0, so a failed login with a null entity
        // reaches the caller without touching it.
        Beldelin.LoginListener proxyListener = new Beldelin.LoginListener() {
            @Override
            public void onComplete(int code, String message, BeldelinEntity entity)
            {
                if (code == 0
                        && entity.getIsNewUser()) {
                    Beldelin.initAd(activity, activity.getPackageName());
                }
                listener.onComplete(code, message, entity);
            }
        };
        // Web login is used when the proxy meta-data sets Beldelin.webLogin. It is also used when
        // Beldelin.metaData lacks Beldelin.appLogin and the service location contains none of the
        // listed markers. Otherwise app login runs.
        if (beldelinProxy.getMetaData().containsKey("Beldelin.webLogin")
                || (!Beldelin.metaData.containsKey("Beldelin.appLogin") && !Beldelin.SERVICE_LOCATION.contains("cn") && !Beldelin.SERVICE_LOCATION.contains("tw") && !Beldelin.SERVICE_LOCATION.contains("kr") && !Beldelin.SERVICE_LOCATION.contains("en") && !Beldelin.SERVICE_LOCATION.contains("th") && !Beldelin.SERVICE_LOCATION.contains("vn") && !Beldelin.SERVICE_LOCATION.contains("allstargames"))) {
            // The return keeps app login below from also running after web login has started.
            Beldelin.doLogin(activity, proxyListener);
            return;
        }
        Beldelin.appLogin(activity, proxyListener);
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback callback)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "exit");
        // UserService.exit always runs on the UI thread, whichever thread calls exit.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                UserService.INSTANCE.exit(activity, callback);
            }
        });
    }

    @Override
    public void init(Activity activity, Beldelin.initCallback callback)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "init");
        beldelinProxy = BeldelinProxy.getInstance();
        // Reports completion synchronously with code 0 and a fixed message, right after the proxy
        // is stored.
        callback.onComplete(0, "finish");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // A null Intent is printed as null by the string concatenation.
        BeldelinUtil.logd("BeldelinProxyStubImpl", "onActivityResult" + ": requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    @Override
    public void onCreate(Application application)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "onCreate");
    }

    @Override
    public void onDestroy(Activity activity)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "onDestroy");
    }

    @Override
    public void onPause(Activity activity)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "onPause");
    }

    @Override
    public void onRestart(Activity activity)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "onRestart");
    }

    @Override
    public void onResume(Activity activity)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "onResume");
    }

    @Override
    public void onStop(Activity activity)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "onStop");
    }

    @Override
    public void purchase(Activity activity, String beldelinToken, int amount, int quantity, String callbackInfo, Beldelin.PurchaseDialogListener listener)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "activity:" + activity.toString() + "purchase:" + beldelinToken + "," + amount + "," + quantity + "," + callbackInfo);
        // Purchase state is prepared with callbackInfo and the listener before the channel branch,
        // so every channel below starts from the same prepared state.
        Beldelin.prepareSingleChannelPurchase(activity, callbackInfo, listener);
        // When the key is absent, getString returns null. Every comparison below puts the constant
        // first, so a null channel reaches the final condition without throwing.
        String payChannel = this.beldelinProxy.getMetaData().getString("Beldelin.payChannel");
        if ("googleplay".equals(payChannel)) {
            Beldelin.googlePlayPurchase(activity, beldelinToken);
        } else if ("tstore".equals(payChannel)) {
            Beldelin.tStorePurchase(activity, this.beldelinProxy.getMetaData().getString("Beldelin.tstore.appId"), beldelinToken);
        } else if ("naver".equals(payChannel)) {
            Beldelin.naverPurchase(activity, beldelinToken);
        } else if ("kt".equals(payChannel)) {
            Beldelin.kTPurchase(activity, this.beldelinProxy.getMetaData().getString("Beldelin.kt.appId"), beldelinToken);
        } else if ("kakao".equals(payChannel)) {
            Beldelin.kakaoPurchase(activity, beldelinToken);
        } else if ("alipay".equals(payChannel)) {
            // Alipay gets the amount divided by 100 as a float string, e.g. 650 becomes "6.5" and
            // 600 becomes "6.0".
            Beldelin.alipayPurchase(activity, beldelinToken, String.valueOf(amount / 100.0F));
        } else if ("amazon".equals(payChannel)) {
            Beldelin.amazonPurchase(activity, beldelinToken);
        } else if ("qq".equals(payChannel)) {
            // QQ and Weixin get the raw integer amount as text and an empty final argument.
            Beldelin.qqPurchase(activity, new StringBuilder(String.valueOf(amount)).toString(), beldelinToken, "");
        } else if ("weixin".equals(payChannel)) {
            Beldelin.weixinPurchase(activity, new StringBuilder(String.valueOf(amount)).toString(), beldelinToken, "");
        } else if (!"app".equals(payChannel) && (!Beldelin.SERVICE_LOCATION.contains("cn") || "web".equals(payChannel) || Integer.valueOf(Beldelin.PRODUCT_ID).intValue() <= 2045) && !"2043".equals(Beldelin.PRODUCT_ID)) {
            Beldelin.startPayment(activity, amount, callbackInfo, listener);
        } else {
            Beldelin.appPay(activity, beldelinToken, amount);
        }
    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener listener)
    {
        BeldelinUtil.logd("BeldelinProxyStubImpl", "relogin");
        // The local logout and the "success" notice to any registered logout listener both finish
        // before the new login starts, so the listener passed to reLogin only ever sees the fresh
        // login result.
        Beldelin.logout(activity);
        if (this.beldelinProxy.logoutListener != null) {
            this.beldelinProxy.logoutListener.onLogout("success");
        }
        doLogin(activity, listener);
    }
}
