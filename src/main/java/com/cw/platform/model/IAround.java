/*
 * Holds an IAround authorization and moves it around as JSON text. toString writes all seven
 * fields into one JSON object and the String constructor reads them back. The Parcelable methods
 * write and read that same single string, so a parcel round trip keeps exactly what survives the
 * JSON round trip.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An iAround authorization: open id, token, expiry (ms), state, error and the time it was got.
 * toString gives the JSON text that the String constructor reads back (kept as "login_iaround").
 */
public class IAround implements Parcelable {
	private String openId;
	private String token;
	private long expiresIn;
	private String state;
	private String error;
	private String errorDescription;
	private long loginTime;

	public IAround() {
	}

	/**
	 * Text that is not valid JSON leaves every field at its default, null or 0, instead of
	 * throwing; a missing key does the same for its own field.
	 */
	public IAround(String json) {
		try {
			JSONObject o = new JSONObject(json);
			// optString with a null fallback keeps an absent key as null rather than an empty
			// string.
			openId = o.optString("openId", null);
			token = o.optString("token", null);
			expiresIn = o.optLong("expiresIn");
			state = o.optString("state", null);
			error = o.optString("error", null);
			errorDescription = o.optString("errorDescription", null);
			loginTime = o.optLong("loginTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	/**
	 * Returns the login time, the value that setLoginTime sets and that the JSON key "loginTime"
	 * carries.
	 */
	public long getTimestamp() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	@Override
	public String toString() {
		try {
			// put with a null value leaves the key out, so null fields are absent from the text
			// and come back as null through the constructor's fallbacks.
			return new JSONObject().put("openId", openId).put("token", token).put("expiresIn", expiresIn)
					.put("state", state).put("error", error).put("errorDescription", errorDescription)
					.put("loginTime", loginTime).toString();
		} catch (JSONException e) {
			// Reading "{}" back gives an object with all fields unset.
			return "{}";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole object travels as one string, which createFromParcel reads back with
		// readString.
		dest.writeString(toString());
	}

	public static final Parcelable.Creator<IAround> CREATOR = new Parcelable.Creator<IAround>() {
		@Override
		public IAround createFromParcel(Parcel source) {
			return new IAround(source.readString());
		}

		@Override
		public IAround[] newArray(int size) {
			return new IAround[size];
		}
	};
}
