package com.peldarex.deviceservice.aidl;

import com.peldarex.deviceservice.aidl.pinpad.IPinpad;
import com.peldarex.deviceservice.aidl.printer.IPrinter;
import com.peldarex.deviceservice.aidl.rfreader.IRFCardReader;
import com.peldarex.deviceservice.aidl.scanner.IScanner;

/**
 * 设备服务入口，DeviceManager 绑定后由此取得各设备接口
 */
interface IDeviceService {
    IPrinter getPrinter();
    IPinpad getPinpad();
    IRFCardReader getRFCardReader();
    IScanner getScanner();
    /** 锁定/解锁设备，服务记下当前状态 */
    void lockDevice();
    void unLockDevice();
}
