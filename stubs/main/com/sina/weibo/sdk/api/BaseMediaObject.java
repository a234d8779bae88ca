/* Stand-in for the Sina Weibo SDK's media object base (com.sina.weibo.sdk.api). */
package com.sina.weibo.sdk.api;

import android.os.Parcelable;

/**
 * None of the shared fields of the Weibo SDK's base media object are declared here, such as the
 * title, description and thumbnail data.
 */
public abstract class BaseMediaObject implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
