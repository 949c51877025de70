package com.imin.printer;

import android.os.RemoteException;

/**
 * Stand-in for the iMin printer SDK (not served): result of one printer command.
 */
public interface INeoPrinterCallback {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String value) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;
}
