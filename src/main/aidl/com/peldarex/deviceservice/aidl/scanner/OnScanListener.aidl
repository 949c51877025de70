package com.peldarex.deviceservice.aidl.scanner;

import android.os.Bundle;

interface OnScanListener {
    /** result: barcode */
    void onSuccess(in Bundle result);
    void onError(int error, String message);
    void onTimeout();
    void onCancel();
}
