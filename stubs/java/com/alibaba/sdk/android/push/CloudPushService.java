package com.alibaba.sdk.android.push;

import android.content.Context;

/** Stand-in for the Alibaba Cloud push SDK (not served): the push service's registration. */
public interface CloudPushService {
    void setLogLevel(int logLevel);

    void register(Context context, CommonCallback callback);

    String getDeviceId();
}
