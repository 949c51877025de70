package com.peldarex.deviceservice.aidl.pinpad;

import android.os.Bundle;
import com.peldarex.deviceservice.aidl.pinpad.DesMode;
import com.peldarex.deviceservice.aidl.pinpad.MacMode;
import com.peldarex.deviceservice.aidl.pinpad.OnInputPinListener;

/**
 * 密码键盘：密钥装载、MAC/DES 计算、密码输入
 */
interface IPinpad {
    boolean isKeyExist(int keyBlkType, int keyNo);
    boolean loadTEK(int keyAlgorithm, char keyMode, in byte[] key, in byte[] keyCheck);
    boolean loadEncryptMainKey(int keyAlgorithm, int keyNo, char keyMode, in byte[] key, in byte[] keyCheck);
    boolean loadMainKey(int keyAlgorithm, char keyMode, in byte[] key, in byte[] keyCheck);
    boolean loadWorkKey(int mainKeyType, int workKeyType, int keyNo, char keyMode, in byte[] key, in byte[] keyCheck);
    byte[] calcMAC(in MacMode macMode, int keyNo, in byte[] data, in byte[] pOut);
    byte[] encryptTrackData(int keyNo, int mode, in byte[] data);
    byte[] calculateDes(in DesMode desMode, int keyNo, in byte[] data);
    void startPinInput(in Bundle params, OnInputPinListener listener);
    void stopPinInput();
    char getKeyAlgorithm(int keyBlkType, int keyNo);
    String getLastError();
}
