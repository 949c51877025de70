/*
 * Decodes a bitmap from a file path or from a resource id; both return null when decoding fails.
 */
package com.fy.fywait.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fy.fywait.MyApp;

public class BitmapUtils {

    /**
     * 从文件读取图片，读不到时返回null
     */
    public static Bitmap getFileImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getImage(int resId) {
        // Uses the application's resources, so no Activity is needed.
        return BitmapFactory.decodeResource(MyApp.getInstance().getResources(), resId);
    }
}
