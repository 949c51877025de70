package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer SDK (not served): told by InnerPrinterManager when the printer
 * service connects or disconnects.
 */
public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
