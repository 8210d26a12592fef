/*
 * Formats, normalizes and compares time strings in the server pattern. Each call builds a fresh
 * SimpleDateFormat, so no formatter is shared across threads.
 */
package com.landenix.lezhu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间都用服务器的格式 "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String currentTimeToFormat(long millis) {
        return new SimpleDateFormat(FORMAT).format(new Date(millis));
    }

    // 服务器时间统一成 FORMAT (如带毫秒 ".0" 的去掉); 解析不了原样返回
    public static String changeFormat(String serverDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT);
            // Parsing reads only as much text as the pattern needs, so a trailing ".0" is ignored,
            // and reformatting drops it.
            return format.format(format.parse(serverDate));
        } catch (Exception e) {
            return serverDate;
        }
    }

    // 当前时间早于失效时间为有效; 时间解析不了视为已失效
    public static boolean timeIsValid(String current, String end) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        try {
            // before is strict, so a current time equal to the end time counts as expired.
            return format.parse(current).before(format.parse(end));
        } catch (Exception e) {
            return false;
        }
    }
}
