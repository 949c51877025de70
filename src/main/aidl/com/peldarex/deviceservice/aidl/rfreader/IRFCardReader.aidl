package com.peldarex.deviceservice.aidl.rfreader;

import com.peldarex.deviceservice.aidl.data.BytesValue;
import com.peldarex.deviceservice.aidl.rfreader.OnPassListener;

/**
 * 非接读卡器，返回值 0 为成功
 */
interface IRFCardReader {
    void searchCard(OnPassListener listener);
    void stopSearch();
    boolean isExist();
    /** cardType 见 CardDriver，bv 返回卡片数据 */
    int activate(String cardType, out BytesValue bv);
    void halt();
    byte[] exchangeApdu(in byte[] apdu);
    int authBlock(int blockNo, int keyType, in byte[] key);
    int readBlock(int blockNo, out BytesValue data);
    int writeBlock(int blockNo, in byte[] data);
    int increaseValue(int blockNo, int value);
    int decreaseValue(int blockNo, int value);
}
