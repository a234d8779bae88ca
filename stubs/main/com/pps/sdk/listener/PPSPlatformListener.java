/* Stand-in for the PPS game platform's listener class (com.pps.sdk.listener.PPSPlatformListener): every callback does nothing until overridden. */
package com.pps.sdk.listener;

import com.pps.sdk.services.PPSUser;

public class PPSPlatformListener {

    public void leavePlatform() {
    }

    public void loginResult(int status, PPSUser user) {
    }

    public void paymentResult(int result) {
    }

    public void logout() {
    }
}
