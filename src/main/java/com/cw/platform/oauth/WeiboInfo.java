/*
 * Immutable view of a user lookup reply, read once in the constructor.
 */
package com.cw.platform.oauth;

import org.json.JSONObject;

/**
 * The Weibo user the token belongs to: its id (0 when the reply carries none) and the error text
 * the reply gave instead.
 */
public class WeiboInfo {
    private final long id;
    private final String error;

    public WeiboInfo(JSONObject json) {
        id = json.optLong("id");
        // Null, not an empty string, when the reply has no error key.
        error = json.optString("error", null);
    }

    public long getId() {
        return id;
    }

    public String getError() {
        return error;
    }
}
