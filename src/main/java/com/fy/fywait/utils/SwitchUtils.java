/*
 * Reports the stored login flag that chooses between the two modes.
 */
package com.fy.fywait.utils;

import com.fy.fywait.MyApp;
import com.fy.fywait.help.LoginHelp;

/**
 * 模式开关：由登录返回的clodFlag决定
 */
public class SwitchUtils {

    /**
     * true：等位模式（服务器编号、定时拉取新数据、不可离线取号）；false：编码模式（本地编号，可离线）
     */
    public static boolean waitMode() {
        // False until a value has been saved under LoginHelp.CLODFLAG.
        return SPUtils.getBoolean(MyApp.getInstance(), LoginHelp.CLODFLAG, false);
    }
}
