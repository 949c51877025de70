/*
 * Receives the PBOCHelper that DeviceManager builds once the device service is connected.
 */
package com.talvatia.pay.a8device;

import com.talvatia.pay.a8device.pboc.PBOCHelper;

/**
 * 设备服务连接成功回调
 */
public interface ConnectCallback {
    void onConnect(PBOCHelper pbocHelper);
}
