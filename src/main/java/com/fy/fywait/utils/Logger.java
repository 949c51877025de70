/*
 * Wraps android.util.Log, printing only while the IS_NEED_LOG switch is on.
 */
package com.fy.fywait.utils;

import android.util.Log;

import com.fy.fywait.AppConst;

/**
 * 调试日志，仅当 AppConst.IS_NEED_LOG 为true时输出到logcat
 */
public class Logger {
    private static final String TAG = "fywait";

    public static void i(String tag, String msg) {
        if (AppConst.IS_NEED_LOG) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (AppConst.IS_NEED_LOG) {
            Log.d(tag, msg);
        }
    }

    public static void d(Object msg) {
        // Uses the fixed tag, and String.valueOf turns a null message into "null".
        d(TAG, String.valueOf(msg));
    }
}
