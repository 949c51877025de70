package com.peldarex.deviceservice.aidl.pinpad;

interface OnInputPinListener {
    /** len 已输入位数，key 按键码 */
    void onInput(int len, int key);
    void onConfirm(in byte[] pinBlock, boolean isNonPin);
    void onCancel();
    void onError(int error);
}
