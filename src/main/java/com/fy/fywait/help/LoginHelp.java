/*
 * Stores the fields of a successful login response under fixed keys through SPUtils, clears part
 * of them on logout, and reads them back to answer whether a session exists and which shop it
 * belongs to. loginIn must run before isLogin can report true, and HttpParams reads the same keys
 * to fill each request.
 */
package com.fy.fywait.help;

import android.text.TextUtils;

import com.fy.fywait.MyApp;
import com.fy.fywait.entity.LoginBean;
import com.fy.fywait.utils.SPUtils;

/**
 * 登陆相关
 */

public class LoginHelp {


    public static final String LOGINID = "LOGINID";
    public static final String LOGINPWD = "LOGINPWD";
    public static final String MCHNTCD = "MCHNTCD";
    public static final String NAME = "NAME";
    public static final String SHOPID = "SHOPID";
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String TOKEN = "TOKEN";

    public static final String CLODFLAG = "CLODFLAG";

    /**
     * A null bean or null data writes nothing; pwd is kept only when password is true, otherwise
     * any saved password is overwritten with an empty string.
     */
    public static void loginIn(LoginBean loginBean, String pwd, boolean password) {

        if (loginBean != null && loginBean.data != null) {

            SPUtils.setString(MyApp.getInstance(), LOGINID, loginBean.data.loginId);
            SPUtils.setString(MyApp.getInstance(), MCHNTCD, loginBean.data.mchntCd);
            SPUtils.setString(MyApp.getInstance(), NAME, loginBean.data.name);
            SPUtils.setString(MyApp.getInstance(), SHOPID, loginBean.data.shopId);
            SPUtils.setString(MyApp.getInstance(), TIMESTAMP, loginBean.data.timestamp);
            SPUtils.setString(MyApp.getInstance(), TOKEN, loginBean.data.token);
            SPUtils.setBoolean(MyApp.getInstance(), CLODFLAG, loginBean.data.clodFlag);

            if(password){
                SPUtils.setString(MyApp.getInstance(), LOGINPWD, pwd);
            }else{
                SPUtils.setString(MyApp.getInstance(), LOGINPWD, "");
            }
        }
    }

    /**
     * Only token, name, timestamp and merchant code are cleared; LOGINID, SHOPID, CLODFLAG and
     * LOGINPWD stay, so getShopId still returns the old shop.
     */
    public static void loginOut() {
        SPUtils.setString(MyApp.getInstance(), TOKEN, "");
        SPUtils.setString(MyApp.getInstance(), NAME, "");
        SPUtils.setString(MyApp.getInstance(), TIMESTAMP, "");
        SPUtils.setString(MyApp.getInstance(), MCHNTCD, "");
    }


    /**
     * Login state rests only on the stored token being non-empty.
     */
    public static boolean isLogin() {
        String userId = SPUtils.getString(MyApp.getInstance(), TOKEN, "");
        if (TextUtils.isEmpty(userId))
            return false;
        else
            return true;
    }

    public static String getShopId() {
        return SPUtils.getString(MyApp.getInstance(), SHOPID, "");
    }
}
