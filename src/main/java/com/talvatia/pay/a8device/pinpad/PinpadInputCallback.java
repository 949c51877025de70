/*
 * Receives PIN-pad events: key presses, confirmed data, cancellation and error codes.
 */
package com.talvatia.pay.a8device.pinpad;

/**
 * 密码输入回调，在binder线程回调
 */
public interface PinpadInputCallback {
    void onInput(int len, int key);

    void onConfirm(byte[] data, boolean isNonPin);

    void onCancel();

    void onError(int error);
}
