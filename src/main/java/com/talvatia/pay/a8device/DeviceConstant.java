/*
 * Groups constant interfaces for the helper classes; RFReaderConstant declares no members.
 */
package com.talvatia.pay.a8device;

/**
 * 设备常量，各帮助类实现对应的内部接口
 */
public interface DeviceConstant {
    interface RFReaderConstant {
    }
}
