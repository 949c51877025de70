/*
 * Prints thirty numbered test lines to exercise the printer: indices 0 to 9, then 1 to 10 through
 * append/endAppend, then 0 to 9 again through single text() calls.
 */
package com.fy.fywait.printer.template;

import com.fy.fywait.printer.PrinterModel;
import com.fy.fywait.printer.PrinterUtils;

public class TestPrinterTemplate extends BasePrinterTemplate {

    @Override
    public void makePrintInfo(PrinterUtils.Printer printer, PrinterModel printModel) {

        for (long i = 0; i < 10; i++) {
            printer.text().append("测试测试").append(i + "").endAppend();
        }
        for (long i = 1; i <= 10; i++) {
            printer.text().append("测试测试").append(i + "").endAppend();
        }

        for (long i = 0; i < 10; i++) {
            printer.text().text("测试测试" + i);
        }
    }
}
