package com.peldarex.deviceservice.aidl.printer;

import android.os.Bundle;
import com.peldarex.deviceservice.aidl.printer.OnPrintListener;

/**
 * 打印机：add* 把内容加入缓冲，startPrint 打印缓冲内容
 */
interface IPrinter {
    /** 0 正常，其他见 PrinterErrorMsg */
    int getStatus();
    void setGray(int level);
    /** format: font, align, underline, autoTrunc */
    void addText(in Bundle format, String text);
    /** format: align, height */
    void addBarCode(in Bundle format, String barcode);
    /** format: offset, expectedHeight */
    void addQrCode(in Bundle format, String qrCode);
    /** format: offset */
    void addImage(in Bundle format, in byte[] imageData);
    void feedLine(int lines);
    void startPrint(OnPrintListener listener);
}
