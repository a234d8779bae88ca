/* Stand-in for China Telecom egame's usage statistics (EgameAgent): reports nothing. */
package cn.egame.terminal.sdk.log;

import android.content.Context;

public final class EgameAgent {

    private EgameAgent() {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
