/*
 * Builds the iAround login URL and runs token lookups. fetchUserInfo and the QQ and Weibo lookups
 * all go through get, which fetches JSON on a new thread and reports once to an AuthCallback.
 * encode turns null into an empty parameter. clientId is shared static state and must be set
 * before getLoginUrl, or the URL carries an empty client id.
 */
package com.cw.platform.oauth;

import android.content.Context;

import com.cw.platform.model.IAround;
import com.cw.platform.util.ErrorCodes;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * iAround OAuth 2: the login page IAroundActivity loads (its redirect back to www.iaround.com
 * carries the token in the query) and the user lookup with that token. Also holds the small GET
 * the other providers' lookups share.
 */
public class IAroundLogin {
    public static final String AUTHORIZE_URL = "http://www.iaround.com/oauth2/authorize";
    public static final String USER_URL = "http://www.iaround.com/oauth2/user";
    public static final String REDIRECT_URL = "http://www.iaround.com/oauth2/callback";
    /**
     * Read on every getLoginUrl call, so a change affects later URLs only.
     */
    public static String clientId = "";

    public static String getLoginUrl() {
        return AUTHORIZE_URL + "?client_id=" + clientId + "&response_type=token&redirect_uri=" + encode(REDIRECT_URL);
    }

    /**
     * A reply that parses but holds error_code goes to onFail with that code and the error text;
     * any other JSON object counts as success. Transport and parse failures pass through
     * unchanged.
     */
    public static void fetchUserInfo(Context context, IAround iAround, final AuthCallback callback) {
        get(USER_URL + "?access_token=" + encode(iAround.getToken()) + "&openid=" + encode(iAround.getOpenId()),
                new AuthCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject json = (JSONObject) result;
                        if (json.has("error_code")) {
                            callback.onFail(json.optInt("error_code"), json.optString("error"));
                        } else {
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    public void onFail(int failCode, String msg) {
                        callback.onFail(failCode, msg);
                    }
                });
    }

    /**
     * Null becomes an empty string before encoding, so a null open id gives an empty openid value
     * rather than an exception.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** GETs a JSON reply on a background thread. */
    static void get(final String url, final AuthCallback callback) {
        new Thread() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connect within 10 s and read within 25 s, or the exception path reports
                    // ERROR_NETWORD_DISCONNECT.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(25000);
                    // A status of 400 or above reads the error stream, so a JSON error body still
                    // reaches onSuccess and fetchUserInfo can turn its error_code into onFail.
                    InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    // A missing error stream leaves the buffer empty; parsing the empty string
                    // then throws and reports ERROR_JSON_PARSE.
                    for (int n; in != null && (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                    }
                    json = new JSONObject(out.toString("UTF-8"));
                } catch (org.json.JSONException e) {
                    callback.onFail(ErrorCodes.ERROR_JSON_PARSE, null);
                    return;
                } catch (Exception e) {
                    callback.onFail(ErrorCodes.ERROR_NETWORD_DISCONNECT, null);
                    return;
                }
                // Called outside the try, so an exception thrown by the callback is not reported
                // as a second, failing result.
                callback.onSuccess(json);
            }
        }.start();
    }
}
