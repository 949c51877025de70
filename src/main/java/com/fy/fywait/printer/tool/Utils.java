/*
 * Gives printing code the MyApp singleton as a plain Application.
 */
package com.fy.fywait.printer.tool;

import android.app.Application;

import com.fy.fywait.MyApp;

/**
 * 打印相关工具
 */
public class Utils {
    public static Application getApp() {
        return MyApp.getInstance();
    }
}
