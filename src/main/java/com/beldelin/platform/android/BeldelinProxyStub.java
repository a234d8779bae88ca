/*
 * Declares what a channel implementation must answer: set-up, login and re-login, purchase, exit,
 * application creation and the activity lifecycle. BeldelinProxy creates the class reflectively,
 * so an implementation needs a public no-argument constructor. A role-info method can sit outside
 * this interface, where BeldelinProxy finds it by reflection.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * One channel's implementation of the Beldelin calls. BeldelinProxy creates the one named in the
 * application meta-data and hands every call on to it.
 */
public interface BeldelinProxyStub {
    void init(Activity activity, Beldelin.initCallback callback);

    void doLogin(Activity activity, Beldelin.LoginListener listener);

    void reLogin(Activity activity, Beldelin.LoginListener listener);

    void purchase(Activity activity, String itemName, int price, int rate, String orderId,
            Beldelin.PurchaseDialogListener listener);

    void exit(Activity activity, Beldelin.ExitCallback callback);

    void onCreate(Application application);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
