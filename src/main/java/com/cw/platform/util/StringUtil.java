/*
 * Small string helpers: a blank check, a lenient long parse, a byte-size formatter, masking of the
 * middle of a string, and random letter pairs.
 */
package com.cw.platform.util;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String str) {
        // A whitespace-only string counts as empty, because the trimmed length is checked.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 转换为long, 无法转换时返回0
     */
    public static long parseLong(String str) {
        if (isEmpty(str)) {
            return 0L;
        }
        try {
            // An overflowing value such as "99999999999999999999" throws NumberFormatException and
            // so also gives 0.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 字节数转为可读的大小, 如 1.25M
     */
    public static String convertSpace(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // For example, 1536 bytes gives "1.50K" and 1310720 gives "1.25M"; Locale.US forces a
            // dot as the decimal mark. A negative value falls into the first branch, as in "-5B".
            return String.format(Locale.US, "%.2fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
    }

    /**
     * 保留开头head位与末尾tail位, 中间以*代替, 如 maskMiddle("13812345678", 3, 4) = "138****5678"
     */
    public static String maskMiddle(String str, int head, int tail) {
        // A string no longer than head+tail comes back unmasked; for example, "1234567" with 3 and
        // 4 is returned as it is.
        if (isEmpty(str) || str.length() <= head + tail) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    /**
     * 两个随机小写字母, 用于生成快速注册的账号
     */
    public static String randomChars() {
        // SecureRandom picks each of the two letters independently from 26, giving 676 possible
        // pairs.
        return "" + LETTERS.charAt(RANDOM.nextInt(LETTERS.length()))
                + LETTERS.charAt(RANDOM.nextInt(LETTERS.length()));
    }
}
