/*
 * Formats the current time and parses stored times, both with the single PATTERN.
 */
package com.fy.fywait.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 排队记录的时间以 "yyyy-MM-dd HH:mm:ss" 字符串保存
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        // Each call makes a new formatter, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 时间字符串转毫秒；为空或格式不对时返回0
     */
    public static long stringToLong(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // Parses in the device's default time zone. Text after a valid time is ignored by
            // parse.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
