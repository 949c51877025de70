package com.kp.ktsdkservice.printer;

import android.graphics.Bitmap;
import com.kp.ktsdkservice.printer.AidlPrinterListener;
import com.kp.ktsdkservice.printer.PrintItemObj;

/**
 * 打印机：prnInit 开始一段内容，printText/printBmp 加入内容，prnStart 打印，printClose 结束
 */
interface AidlPrinter {
    void prnInit();
    void printText(in List<PrintItemObj> data, AidlPrinterListener listener);
    void printBmp(int align, int width, int height, in Bitmap bitmap, AidlPrinterListener listener);
    void prnStart();
    void printClose();
}
