/*
 * Parcelable holder for a QQ token and open id. It has no setters, so its values arrive only
 * through CREATOR reading a parcel.
 */
package com.cw.platform.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A QQ authorization handed back in an intent extra: access token and open id. */
public class QQ implements Parcelable {
	private String accessToken;
	private String openId;

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel: token first, then open
		// id.
		dest.writeString(accessToken);
		dest.writeString(openId);
	}

	public static final Parcelable.Creator<QQ> CREATOR = new Parcelable.Creator<QQ>() {
		@Override
		public QQ createFromParcel(Parcel source) {
			QQ qq = new QQ();
			qq.accessToken = source.readString();
			qq.openId = source.readString();
			return qq;
		}

		@Override
		public QQ[] newArray(int size) {
			return new QQ[size];
		}
	};
}
