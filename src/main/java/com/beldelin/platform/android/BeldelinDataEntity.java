/*
 * Parses a Beldelin server reply into a return code, a message and the data member as text. The
 * fields start at -1 and empty strings, so an entity made with the empty constructor reads as a
 * failure, and so does one made from a bad reply. The setters let callers fill in an entity by
 * hand.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * A Beldelin server reply {"retcode":..,"retmsg":..,"data":..}; getData gives the data member as
 * text (an object as its JSON).
 */
public class BeldelinDataEntity {
    private int retCode = -1;
    private String retMsg = "";
    private String data = "";

    public BeldelinDataEntity() {
    }

    /** A reply that is not JSON gives retcode -1 and the message "Error data". */
    public BeldelinDataEntity(String response) {
        try {
            JSONObject json = BeldelinUtil.parseJson(response);
            // getInt throws when retcode is missing or is not a number, so such a reply also ends
            // in the catch; retmsg and data fall back to "" when absent.
            retCode = json.getInt("retcode");
            retMsg = json.optString("retmsg");
            data = json.optString("data");
        } catch (Exception e) {
            retCode = -1;
            retMsg = "Error data";
        }
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
