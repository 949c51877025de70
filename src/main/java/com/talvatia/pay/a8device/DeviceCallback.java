/*
 * Reports an operation either as a typed result or as an error code with a message.
 */
package com.talvatia.pay.a8device;

/**
 * 设备操作结果回调
 */
public interface DeviceCallback<T> {
    void onResult(T t);

    void onError(int code, String message);
}
