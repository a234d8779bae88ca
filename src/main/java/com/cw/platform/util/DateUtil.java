/*
 * Formats a date as an eight-digit year-month-day string. Locale.US keeps the digits ASCII
 * whatever the device language is.
 */
package com.cw.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 日期格式 yyyyMMdd (不含"-", 公告计数以"日期-次数"保存)
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }
}
