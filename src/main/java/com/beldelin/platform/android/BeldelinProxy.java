/*
 * A single entry object shared by the game. init loads the application meta-data, starts the core
 * SDK and picks the channel stub; after that, login, purchase and exit go to the stub. init must
 * run before those three calls, because they use the stub directly. The lifecycle calls check for
 * a stub and do nothing before init. The object also holds listeners and the last submitted role
 * for other code to read.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * The game's entry to Beldelin. init starts the SDK and creates the channel stub that the
 * application meta-data names; every other call goes on to that stub.
 */
public class BeldelinProxy {
    /** Application meta-data entry holding the class name of the channel stub. */
    public static final String STUB_KEY = "Beldelin.proxyStub";

    private static BeldelinProxy instance;

    public Beldelin.LogoutListener logoutListener;
    public Beldelin.PurchaseListener purchaseListener;
    /** The last role the game submitted; empty until then. */
    public Bundle roleInfo = new Bundle();

    /**
     * Filled by init and kept as one Bundle, so a reference taken from getMetaData also sees what
     * a later init reloads.
     */
    private final Bundle metaData = new Bundle();
    private BeldelinProxyStub stub;

    public static synchronized BeldelinProxy getInstance() {
        if (instance == null) {
            instance = new BeldelinProxy();
        }
        return instance;
    }

    /** The application meta-data, loaded by init. */
    public Bundle getMetaData() {
        return metaData;
    }

    public void init(Activity activity, Beldelin.initCallback callback) {
        // Cleared first, so keys that a later load no longer has do not linger.
        metaData.clear();
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                metaData.putAll(info.metaData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            BeldelinUtil.logd("BeldelinProxy", "no meta-data: " + e.getMessage());
        }
        // The location, product and union ids come from the meta-data, which initSdk reads itself.
        Beldelin.initSdk(activity, "", "", "", "", "", false);
        // A missing STUB_KEY gives null here, and createStub then returns the default stub.
        stub = createStub(metaData.getString(STUB_KEY));
        stub.init(activity, callback);
    }

    /** Loads the stub by name, so that a channel whose classes are absent falls back to the default. */
    private static BeldelinProxyStub createStub(String className) {
        if (className != null) {
            try {
                // The named class needs a public no-argument constructor and must implement
                // BeldelinProxyStub; otherwise newInstance or the cast throws, and the default
                // stub is used instead.
                return (BeldelinProxyStub) Class.forName(className).newInstance();
            } catch (Exception e) {
                BeldelinUtil.logd("BeldelinProxy", "stub " + className + " not available: " + e);
            }
        }
        return new BeldelinProxyStubImpl();
    }

    public void setLogoutListener(Beldelin.LogoutListener listener) {
        logoutListener = listener;
    }

    public void setBeldelinServerId(String serverId) {
        // The server id goes straight to Beldelin.initServer; the stub is not told.
        Beldelin.initServer(serverId);
    }

    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        stub.doLogin(activity, listener);
    }

    public void purchase(Activity activity, String itemName, int price, int rate, String orderId,
            Beldelin.PurchaseDialogListener listener) {
        stub.purchase(activity, itemName, price, rate, orderId, listener);
    }

    /** Keeps the role and hands it to a stub that reports roles (not every channel does). */
    public void submitRoleInfo(Activity activity, Bundle bundle) {
        // Stored before the stub is called, so roleInfo is kept even when the stub has no such
        // method or fails.
        roleInfo = bundle;
        try {
            // Looked up by reflection because submitRoleInfo is not in BeldelinProxyStub;
            // getMethod finds only a public method taking exactly (Activity, Bundle).
            Method method = stub.getClass().getMethod("submitRoleInfo", Activity.class, Bundle.class);
            method.invoke(stub, activity, bundle);
        } catch (NoSuchMethodException e) {
            BeldelinUtil.logd("BeldelinProxy", "stub takes no role info");
        } catch (Exception e) {
            // Exceptions thrown inside the stub arrive wrapped in InvocationTargetException and
            // are only logged, so the game never sees them.
            BeldelinUtil.logd("BeldelinProxy", "submitRoleInfo: " + e);
        }
    }

    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        stub.exit(activity, callback);
    }

    public void onResume(Activity activity) {
        if (stub != null) {
            stub.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (stub != null) {
            stub.onPause(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (stub != null) {
            stub.onRestart(activity);
        }
    }

    public void onStop(Activity activity) {
        if (stub != null) {
            stub.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (stub != null) {
            stub.onDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (stub != null) {
            stub.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
