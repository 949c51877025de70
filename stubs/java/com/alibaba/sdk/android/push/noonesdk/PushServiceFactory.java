package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Stand-in for the Alibaba Cloud push SDK (not served): a plain local push service. register makes
 * a device id once (random UUID), keeps it in SharedPreferences and answers success on the main
 * thread.
 */
public class PushServiceFactory {
    private static CloudPushService sService;

    public static void init(Context context) {
        final SharedPreferences sp = context.getApplicationContext().getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        sService = new CloudPushService() {
            private int logLevel;

            @Override
            public void setLogLevel(int logLevel) {
                this.logLevel = logLevel;
            }

            @Override
            public void register(Context context, final CommonCallback callback) {
                if (getDeviceId() == null) {
                    sp.edit().putString("deviceId", UUID.randomUUID().toString().replace("-", "")).apply();
                }
                if (logLevel >= 2) {
                    Log.d("CloudPushService", "register deviceId=" + getDeviceId());
                }
                // Always answers success with a locally made id; the Alibaba SDK registers with
                // its push server and can call onFailed instead.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(getDeviceId());
                    }
                });
            }

            @Override
            public String getDeviceId() {
                return sp.getString("deviceId", null);
            }
        };
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
