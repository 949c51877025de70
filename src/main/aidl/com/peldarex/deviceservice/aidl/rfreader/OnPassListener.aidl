package com.peldarex.deviceservice.aidl.rfreader;

interface OnPassListener {
    void onCardPass(int cardType);
    void onFail(int retCode, String message);
}
