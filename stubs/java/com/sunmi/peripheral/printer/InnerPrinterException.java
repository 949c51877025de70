package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer SDK (not served): binding the printer service failed.
 */
public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
