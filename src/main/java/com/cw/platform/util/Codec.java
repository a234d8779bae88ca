/*
 * Converts bytes to Base64 text as a char array and back. NO_WRAP means no line breaks are written
 * or expected.
 */
package com.cw.platform.util;

import android.util.Base64;

/**
 * 本地存储用的文本编码 (Base64)
 */
public class Codec {

    public static char[] encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(char[] data) {
        return Base64.decode(new String(data), Base64.NO_WRAP);
    }
}
