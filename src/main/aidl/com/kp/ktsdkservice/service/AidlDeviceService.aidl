package com.kp.ktsdkservice.service;

/**
 * 快捷设备服务入口，getPrinter 返回 AidlPrinter 的 binder
 */
interface AidlDeviceService {
    IBinder getPrinter();
}
