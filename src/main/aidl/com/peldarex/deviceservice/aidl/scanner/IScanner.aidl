package com.peldarex.deviceservice.aidl.scanner;

import android.os.Bundle;
import com.peldarex.deviceservice.aidl.scanner.OnScanListener;

interface IScanner {
    /** params: timeout, title, amount */
    void startScan(in Bundle params, OnScanListener listener);
    void stopScan();
}
