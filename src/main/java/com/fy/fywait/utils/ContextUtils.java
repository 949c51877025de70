/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources.
 */
package com.fy.fywait.utils;

import android.content.Context;

public class ContextUtils {

    public static int getSreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
