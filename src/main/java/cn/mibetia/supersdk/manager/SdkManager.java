/*
 * A lazily created singleton that creates the channel implementation by reflection on first
 * request and keeps either the instance or the reason it failed. SdkCore reads both when it is
 * built. saveInit stores the server's ResponseInit, and getConfig returns it.
 */
package cn.mibetia.supersdk.manager;

import android.app.Activity;

import cn.mibetia.supersdk.openinternal.ResponseInit;
import cn.mibetia.supersdk.openinternal.SdkOfThirdPartner;

/**
 * Holds the channel implementation of this build, created by class name, and the init settings
 * the SuperSDK server sent.
 */
public class SdkManager {

    /** The channel of this build (partner 1000). */
    public static final String CHANNEL_CLASS = "cn.mibetia.supersdk.channel.SuperThirdSdk";

    private static SdkManager instance;

    private SdkOfThirdPartner sdkImpl;
    private String loadError;
    private ResponseInit config;

    private SdkManager() {
    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /** The channel implementation, or null when it cannot be created (see getLoadError). */
    public synchronized SdkOfThirdPartner getSdkImpl() {
        // Tried once: after a failure loadError is set, so later calls return null without
        // retrying.
        if (sdkImpl == null && loadError == null) {
            try {
                // Requires the channel class to have an accessible no-argument constructor.
                sdkImpl = (SdkOfThirdPartner) Class.forName(CHANNEL_CLASS).newInstance();
            } catch (Exception | LinkageError e) {
                loadError = CHANNEL_CLASS + ": " + e;
            }
        }
        return sdkImpl;
    }

    /** Why the channel implementation could not be created, or null. */
    public String getLoadError() {
        return loadError;
    }

    public void saveInit(Activity activity, ResponseInit init) {
        // Replaces any earlier answer.
        this.config = init;
    }

    /** The saved init settings; before an init answer, all flags are 0. */
    public ResponseInit getConfig(Activity activity) {
        // Returns a new default object on each call while nothing is saved, so changes made to it
        // are not kept.
        return config != null ? config : new ResponseInit();
    }
}
