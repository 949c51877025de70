package com.kp.ktsdkservice.printer;

interface AidlPrinterListener {
    void onPrintFinish();
    void onError(int error);
}
