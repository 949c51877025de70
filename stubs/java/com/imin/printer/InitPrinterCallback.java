package com.imin.printer;

/**
 * Stand-in for the iMin printer SDK (not served): told when PrinterHelper's service connection
 * comes up or goes away.
 */
public interface InitPrinterCallback {
    void onConnected();

    void onDisconnected();
}
