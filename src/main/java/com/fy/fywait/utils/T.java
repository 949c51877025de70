/*
 * Creates and shows a toast immediately, from either text or a string resource id.
 */
package com.fy.fywait.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class T {

    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        // An int message selects this overload, so it is read as a resource id, not as text.
        Toast.makeText(context, resId, duration).show();
    }
}
