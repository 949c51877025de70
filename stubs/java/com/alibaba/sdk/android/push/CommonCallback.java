package com.alibaba.sdk.android.push;

/** Stand-in for the Alibaba Cloud push SDK (not served): result of a push service call. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
