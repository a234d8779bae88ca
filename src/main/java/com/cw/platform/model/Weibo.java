/*
 * Weibo login holder that travels as JSON text: toString builds it and the String constructor
 * parses it. The parcel methods reuse both, so a parcel carries one string.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A weibo authorization: token, uid, remind/expiry times (ms) and the time it was got. toString
 * gives the JSON text that the String constructor reads back (kept as "login_weibo").
 */
public class Weibo implements Parcelable {
	private String token;
	private long remindIn;
	private long expiresIn;
	private long uid;
	private long loginTime;

	public Weibo() {
	}

	/**
	 * Missing keys fall back to null for the token and 0 for the numbers. Malformed text prints
	 * the trace and leaves every field at its default.
	 */
	public Weibo(String json) {
		try {
			JSONObject o = new JSONObject(json);
			token = o.optString("token", null);
			remindIn = o.optLong("remindIn");
			expiresIn = o.optLong("expiresIn");
			uid = o.optLong("uid");
			loginTime = o.optLong("loginTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRemindIn(long remindIn) {
		this.remindIn = remindIn;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getTimestamp() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	@Override
	public String toString() {
		try {
			// org.json drops a key whose value is null, so a null token is left out and reads back
			// as null.
			return new JSONObject().put("token", token).put("remindIn", remindIn).put("expiresIn", expiresIn)
					.put("uid", uid).put("loginTime", loginTime).toString();
		} catch (JSONException e) {
			// An empty object parses back to a Weibo with all defaults.
			return "{}";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole state goes as one JSON string, which createFromParcel parses with the String
		// constructor.
		dest.writeString(toString());
	}

	public static final Parcelable.Creator<Weibo> CREATOR = new Parcelable.Creator<Weibo>() {
		@Override
		public Weibo createFromParcel(Parcel source) {
			return new Weibo(source.readString());
		}

		@Override
		public Weibo[] newArray(int size) {
			return new Weibo[size];
		}
	};
}
