/*
 * Typed get and set helpers over one private SharedPreferences file named by FILE_NAME. Getters
 * return the given default when a key is absent. Setters use apply, so a new value is readable at
 * once while the disk write finishes later.
 */
package com.fy.fywait.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，所有键都存在同一个文件中
 */
public class SPUtils {
    private static final String FILE_NAME = "fywait";

    private static SharedPreferences sp(Context context) {
        // Looked up on every call; Android returns the same instance for the same file name.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // After removal, the getters return their default again.
        sp(context).edit().remove(key).apply();
    }
}
