/*
 * Holds the device-service interface that DeviceManager passes in once the service connection
 * succeeds.
 */
package com.talvatia.pay.a8device.pboc;

import com.peldarex.deviceservice.aidl.IDeviceService;

/**
 * PBOC(IC卡)交易帮助类，持有连接成功的设备服务
 */
public class PBOCHelper {
    private IDeviceService deviceService;

    public PBOCHelper(IDeviceService deviceService) {
        this.deviceService = deviceService;
    }
}
