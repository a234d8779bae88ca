/*
 * A static lookup from a failure code to the reason text handed to the game.
 */
package cn.mibetia.supersdk.open;

import android.util.SparseArray;

/**
 * The reasons the SuperSDK reports to the game for its failure codes.
 */
public class SuperCode {

    private static final SparseArray<String> REASONS = new SparseArray<String>();

    static {
        REASONS.put(109, "支付失败");
        REASONS.put(114, "初始化失败");
        REASONS.put(115, "登录失败");
        REASONS.put(120, "分享失败");
    }

    /**
     * A code with no entry gets a fallback text that includes the number, so getReason(200) ends
     * with "(200)"; SdkCore uses 114 for a missing channel.
     */
    public static String getReason(int code) {
        return REASONS.get(code, "未知错误(" + code + ")");
    }
}
