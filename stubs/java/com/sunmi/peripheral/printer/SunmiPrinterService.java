package com.sunmi.peripheral.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Sunmi printer SDK's service interface (not served): the calls
 * SunmiV2PrinterManager makes; asInterface serves the in-process stand-in service only.
 * Alignment and font size stay in force until changed.
 */
public interface SunmiPrinterService extends IInterface {
    String DESCRIPTOR = "com.sunmi.peripheral.printer.SunmiPrinterService";

    /** 1 正常 */
    int updatePrinterState() throws RemoteException;

    void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException;

    void setFontSize(float fontSize, InnerResultCallback callback) throws RemoteException;

    void printText(String text, InnerResultCallback callback) throws RemoteException;

    void print2DCode(String data, int symbology, int moduleSize, int errorLevel, InnerResultCallback callback) throws RemoteException;

    void lineWrap(int lines, InnerResultCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements SunmiPrinterService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SunmiPrinterService asInterface(IBinder obj) {
            // A binder from another process gives null here; generated AIDL stubs wrap it in a
            // proxy.
            return obj == null ? null : (SunmiPrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
