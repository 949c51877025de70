package com.peldarex.deviceservice.aidl.printer;

interface OnPrintListener {
    void onFinish();
    void onError(int error);
}
