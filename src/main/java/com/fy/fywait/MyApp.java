/*
 * Application subclass that, at process start, runs the following in order: starts logging, builds
 * the dependency component, records the screen size, initializes the SQLite manager, checks the
 * current network, connects the device manager and registers for cloud push. It also acts as a
 * process-wide holder: getInstance returns the instance stored in onCreate. Three connection flags
 * (wifi, mobile, other) plus enablaWifi hold the network state. The flag setters update that state
 * and, when the user is logged in, post a NetworkMessage with the result of isNetworkConnect on
 * the default EventBus.
 */
package com.fy.fywait;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.elvishew.xlog.XLog;
import com.talvatia.pay.a8device.ConnectCallback;
import com.talvatia.pay.a8device.DeviceManager;
import com.talvatia.pay.a8device.pboc.PBOCHelper;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.fy.fywait.component.ApplicationComponent;
import com.fy.fywait.component.DaggerApplicationComponent;
import com.fy.fywait.function.log.FULog;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.message.NetworkMessage;
import com.fy.fywait.module.ApplicationModule;
import com.fy.fywait.module.HttpModule;
import com.fy.fywait.utils.ContextUtils;
import com.fy.fywait.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApp sMyApp;
    private ApplicationComponent mApplicationComponent;
    /**
     * isNetworkAvailable only ever sets these flags to true. They go back to false only through
     * the setters or setNetworkDisconnct.
     */
    private boolean wifi = false;
    private boolean mobile = false;
    private boolean otherNetwork = false;
    /**
     * Width and height are read once in onCreate from ContextUtils and are never refreshed
     * afterwards.
     */
    public static int width;
    public static int height;
    /**
     * Counted as connected by isNetworkConnect. Only setEnablaWifi changes it, and that change
     * posts no NetworkMessage.
     */
    private boolean enablaWifi;


    @Override
    public void onCreate() {
        super.onCreate();

        FULog.init(this, true);
        XLog.i("");
        XLog.i("------------------------------------------------------");
        XLog.i("Applicaiton onCreate");
        XLog.i("设备型号：" + Build.MODEL);
        XLog.i("------------------------------------------------------");

        // Stored before the later setup steps, so getInstance already returns this instance while
        // they run.
        sMyApp = this;
        //配置
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .httpModule(new HttpModule())
                .build();

        width = ContextUtils.getSreenWidth(this);
        height = ContextUtils.getSreenHeight(this);


        //初始化数据库
        SqliteManager.getInstance().init(this);

        //初始化函数
        init();

        // 阿里推送初始化
        initCloudChannel(this);

    }


    /**
     * 初始化云推送
     */
    private void initCloudChannel(Context applicationContext) {
        // PushServiceFactory must be initialized before getCloudPushService and register are
        // called.
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("1111", "init cloudchannel success");
                Log.d("1111", "onSuccess: " + pushService.getDeviceId());
                // The device id is saved under PUSHDEVICEID only on success. A failed registration
                // leaves any earlier stored value unchanged.
                SPUtils.setString(MyApp.this, "PUSHDEVICEID", pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failure is only logged; nothing here retries the registration.
                Log.d("1111", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }


    /**
     * The network check runs before device setup. Its return value is ignored because only the
     * flags it sets matter.
     */
    private void init() {
        //判断网络状态
        isNetworkAvailable();
        //初始化硬件
        initDevice();
    }


    public void initDevice() {
        // As soon as the device manager reports a connection, the callback locks the device.
        DeviceManager.getInstance().init(this, new ConnectCallback() {
            @Override
            public void onConnect(PBOCHelper pbocHelper) {
                DeviceManager.getInstance().lockDevice();
            }
        });


    }

    public static MyApp getInstance() {
        return sMyApp;

    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    /**
     * 判断是否连接网络
     */
    public boolean isNetworkConnect() {
        // Example: with all four flags false, the method queries the system once. If the active
        // network is Wi-Fi, isNetworkAvailable sets wifi to true, flag becomes true and the method
        // returns true.
        boolean flag = wifi || mobile || enablaWifi || otherNetwork;
        if (!flag) {
            isNetworkAvailable();
            flag = wifi || mobile || enablaWifi || otherNetwork;
        }
        //只要是网络连接的,后续都需要进行一次提示
        if (flag) {
            // Every connected result sets NO_NETWORK_IS_NEED_TIPS back to true. This re-arms the
            // tip shown on the next disconnect.
            SPUtils.setBoolean(MyApp.getInstance(), SpFileConst.NO_NETWORK_IS_NEED_TIPS, true);
        }
        return flag;
    }

    /**
     * Sets only the flag that matches the active network's type, and only when that network is
     * both available and connected. It always returns false, so callers read the flags instead.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conn = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifi = true;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    mobile = true;
                } else {
                    otherNetwork = true;
                }
            }
        }
        return false;
    }

    public void setEnablaWifi(boolean b) {
        enablaWifi = b;
    }

    /**
     * setWifi, setMobile, setOtherNetwork and setNetworkDisconnct all end in networkChange, so
     * each state change can post one message.
     */
    public void setWifi(boolean b) {
        wifi = b;
        networkChange();
    }

    public void setMobile(boolean b) {
        mobile = b;
        networkChange();
    }

    public boolean isOtherNetwork() {
        return otherNetwork;
    }

    public void setOtherNetwork(boolean otherNetwork) {
        this.otherNetwork = otherNetwork;
        networkChange();
    }

    /**
     * Clears the three connection flags but leaves enablaWifi alone, so isNetworkConnect still
     * returns true afterwards if enablaWifi is set.
     */
    public void setNetworkDisconnct() {
        otherNetwork = false;
        mobile = false;
        wifi = false;
        networkChange();
    }

    /**
     * 网络变化
     */
    private void networkChange() {
        //如果已经登录
        if (LoginHelp.isLogin()) {
            //data数据为true时,表示网络已经连接，否则未连接
            NetworkMessage message = new NetworkMessage(isNetworkConnect());
            // The posted value comes from isNetworkConnect, which may query the system again.
            // Example: setWifi(false) while a mobile network is active leaves all flags false. The
            // re-query then sets mobile to true, so the message carries true.
            EventBus.getDefault().post(message);
        }

    }
}
