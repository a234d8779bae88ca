/*
 * Saves and loads the Sina Weibo token's uid, token string and expiry time through private
 * SharedPreferences.
 */
package com.example.ewansocialsdk.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Sina Weibo token in the "sina_auth" preferences, beside the uid that SinaAuthStore
 * reads.
 */
public class AccessTokenStore {
	private static final String PREFS = "sina_auth";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		// commit writes synchronously, so a read right after sees the new values; a null context
		// or token writes nothing.
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	/** The stored token, or null when none is stored. */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString("access_token", null);
		// A missing or empty token string gives null even when a uid or expiry is stored; a
		// missing uid reads as empty and a missing expiry as 0.
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setUid(prefs.getString("uid", ""));
		accessToken.setToken(token);
		accessToken.setExpiresTime(prefs.getLong("expires_in", 0));
		return accessToken;
	}
}
