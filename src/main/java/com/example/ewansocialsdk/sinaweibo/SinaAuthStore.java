/*
 * Keeps the Weibo uid in the "sina_auth" SharedPreferences file and delegates token storage to
 * AccessTokenStore, so tokens saved by AuthActivity are the ones getToken returns.
 */
package com.example.ewansocialsdk.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SinaAuthStore {
	private static final String KEY = "sina_auth";

	private SinaAuthStore() {
	}

	public static void saveUid(Context context, String uid) {
		// Mode 0 is MODE_PRIVATE; commit() writes synchronously and blocks until the value is on
		// disk.
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("uid", uid);
		editor.commit();
	}

	public static String getUid(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, 0);
		// Returns null when no uid has been saved.
		return sharedPreferences.getString("uid", null);
	}

	public static void saveToken(Context context, Oauth2AccessToken token) {
		AccessTokenStore.writeAccessToken(context, token);
	}

	public static Oauth2AccessToken getToken(Context context){
		 return AccessTokenStore.readAccessToken(context);
	}
}
