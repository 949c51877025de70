/*
 * Small helpers: a dp-to-pixel conversion forwarded to TransformUtils, and a mobile number check.
 */
package com.fy.fywait.utils;

import android.content.Context;

import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * 中国大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int dip2px(Context context, float dpValue) {
        return TransformUtils.dip2px(context, dpValue);
    }

    public static boolean isValidChinesePhoneNumber(String phone) {
        // Null gives false. The anchored pattern must match the whole string, so spaces or a
        // leading +86 fail.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
