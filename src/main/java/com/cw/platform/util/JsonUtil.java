/*
 * Reads typed values from a JSONObject and swallows every failure, so a missing key, a null object
 * or unparseable text gives 0 for numbers and null for strings. Numbers are read as strings first,
 * so "12" and 12 both parse, while 1.5 gives 0.
 */
package com.cw.platform.util;

import org.json.JSONObject;

/**
 * json 取值的工具类
 */
public class JsonUtil {


    public static int getInt(JSONObject jsonObj, String key) {
        int temp = 0;
        try {
            temp = Integer.parseInt(jsonObj.getString(key));
        } catch (Exception e) {

        }
        return temp;
    }

    public static long getLong(JSONObject jsonObj, String key) {
        long temp = 0;
        try {
            temp = Long.parseLong(jsonObj.getString(key));
        } catch (Exception e) {

        }
        return temp;
    }

    public static String getString(JSONObject jsonObj, String key) {
        String str = null;
        try {
            str = jsonObj.getString(key);
        } catch (Exception e) {

        }
        return str;
    }
}
