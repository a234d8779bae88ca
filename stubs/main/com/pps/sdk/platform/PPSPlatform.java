/*
 * Stand-in for the PPS game platform SDK (com.pps.sdk.platform.PPSPlatform): sign-in answers at once with a
 * user built from the app id, signed with it; payments answer unpaid (the player left the platform) unless a
 * test sets them paid. The slide bar is not shown.
 */
package com.pps.sdk.platform;

import android.app.Activity;

import com.pps.sdk.listener.PPSPlatformListener;
import com.pps.sdk.services.PPSUser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PPSPlatform {

    /** Login status and payment result of this stand-in. */
    static final int LOGIN_OK = 1, LOGIN_FAILED = 0, PAYMENT_OK = 2;

    private static final PPSPlatform INSTANCE = new PPSPlatform();
    private static boolean paid;

    private String appId;
    private PPSUser user;
    private String serverId;

    public static PPSPlatform getInstance() {
        return INSTANCE;
    }

    public static void initPPSPlatform(Activity activity, String appId) {
        INSTANCE.appId = appId;
    }

    /** Records the game server the signed-in player entered. */
    public static void enterGame(Activity activity, String serverId) {
        INSTANCE.serverId = serverId;
    }

    public void initSlideBar(Activity activity) {
    }

    public void ppsLogin(Activity activity, PPSPlatformListener listener) {
        if (appId == null || appId.isEmpty() || "null".equals(appId)) {
            listener.loginResult(LOGIN_FAILED, null);
            return;
        }
        PPSUser signedIn = new PPSUser();
        signedIn.uid = String.valueOf(Math.abs((appId + "/" + activity.getPackageName()).hashCode()));
        signedIn.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        signedIn.sign = md5(appId + signedIn.uid + signedIn.timestamp);
        user = signedIn;
        listener.loginResult(LOGIN_OK, signedIn);
    }

    public void ppsLogout(Activity activity, PPSPlatformListener listener) {
        user = null;
        serverId = null;
        listener.logout();
    }

    /** Returns whether the payment was made. */
    public boolean ppsPayment(Activity activity, int amount, String userId, String serverId, String orderId,
            PPSPlatformListener listener) {
        if (user == null || !paid) {
            listener.leavePlatform();
            return false;
        }
        listener.paymentResult(PAYMENT_OK);
        return true;
    }

    /** Test switch: whether the following payments are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
