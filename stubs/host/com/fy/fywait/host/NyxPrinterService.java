/*
 * Each call prints at once, codes tagged and a paper feed as a blank line, and the version query
 * always returns 0.
 */
package com.fy.fywait.host;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;

/**
 * Stand-in for the nyx printer service (package net.nyx.printerservice): prints each call at once
 * to Terminals.
 */
public class NyxPrinterService extends IPrinterService.Stub {

    @Override
    public int getPrinterVersion(String[] version) {
        version[0] = "nyx stand-in 1.0";
        return 0;
    }

    @Override
    public void printText(String text, PrintTextFormat format) {
        Terminals.print(text);
    }

    @Override
    public void printQrCode(String data, int width, int height, int align) {
        Terminals.print("[QR] " + data);
    }

    @Override
    public void printBarcode(String data, int width, int height, int textPosition, int align) {
        Terminals.print("[barcode] " + data);
    }

    @Override
    public void paperOut(int px) {
        Terminals.print("");
    }

    @Override
    public void printEndAutoOut() {
        Terminals.print("");
    }
}
