/*
 * Two hooks for a flow hosted by an activity: one receives the activity on creation, the other
 * each activity result.
 */
package com.beldelin.platform.android.common;

import android.app.Activity;
import android.content.Intent;

/** What a flow that needs an activity of its own (such as a third-party login) does in BeldelinActivity. */
public interface BeldelinActivityControl {
    void onCreate(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
