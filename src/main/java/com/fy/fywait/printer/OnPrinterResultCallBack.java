/*
 * Outcomes a print manager reports: nothing to print, started, finished, one page done with a
 * delay, or failed.
 */
package com.fy.fywait.printer;

public interface OnPrinterResultCallBack {
    /**
     * 没有需要打印得，直接结束
     */
    void noPrint();
    /**
     * 开始打印
     */
    void startPrint();
    /**
     * 打印结束
     */
    void printFinish();
    /**
     * 打印成功
     */
    void printSuccess(PrinterModel printModel, int second);
    /**
     * 打印失败
     */
    void printFail(PrinterModel printModel);
}
