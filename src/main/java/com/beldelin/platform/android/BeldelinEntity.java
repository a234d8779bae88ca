/*
 * Parses a login or registration reply into the user's id, name, klsso value, new-user flag and
 * third-party data, and keeps the return code and message. A reply with a retcode but no data
 * object leaves the user fields empty. The setters let callers fill in an entity by hand.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * A Beldelin user as a login reply gives it:
 * {"retcode":0,"retmsg":"..","data":{"uid":..,"uname":..,"klsso":..,"isNewUser":..,"thirdPartyData":..}}.
 * An empty entity holds empty strings.
 */
public class BeldelinEntity {
    private int retCode = -1;
    private String retMsg = "";
    private String userId = "";
    private String uname = "";
    private String klsso = "";
    private boolean isNewUser;
    private String thirdPartyData = "";

    public BeldelinEntity() {
    }

    /** A reply that is not JSON gives retcode -1 and the message "Error data". */
    public BeldelinEntity(String response) {
        try {
            JSONObject json = BeldelinUtil.parseJson(response);
            // getInt throws on a missing or non-numeric retcode, so the catch covers that case as
            // well as text that is not JSON.
            retCode = json.getInt("retcode");
            retMsg = json.optString("retmsg");
            // optJSONObject gives null when data is absent or is not an object, for example an
            // error reply whose data is a string; the user fields then stay "".
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                userId = data.optString("uid");
                uname = data.optString("uname");
                klsso = data.optString("klsso");
                // Falls back to false when isNewUser is absent; optBoolean also accepts the
                // strings "true" and "false".
                isNewUser = data.optBoolean("isNewUser");
                thirdPartyData = data.optString("thirdPartyData");
            }
        } catch (Exception e) {
            retCode = -1;
            retMsg = "Error data";
        }
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getKLSSO() {
        return klsso;
    }

    public void setKLSSO(String klsso) {
        this.klsso = klsso;
    }

    public boolean getIsNewUser() {
        return isNewUser;
    }

    public String getThirdPartyData() {
        return thirdPartyData;
    }
}
