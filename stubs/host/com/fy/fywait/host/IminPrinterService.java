/*
 * Prints each text as one line, with a single trailing newline trimmed, tags QR and barcode data,
 * and prints an empty line for a paper feed. Every call that takes a callback reports true at
 * once, and barcode settings are only stored.
 */
package com.fy.fywait.host;

import android.os.RemoteException;

import com.imin.printer.INeoPrinterCallback;
import com.imin.printer.IPrinterService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iMin printer service (package com.imin.printerservice): prints to Terminals,
 * holding everything between enterPrinterBuffer and commitPrinterBuffer until the commit.
 */
public class IminPrinterService extends IPrinterService.Stub {
    private List<String> buffer;
    public int barCodeTextPosition;
    public int barCodeWidth;

    private void out(String line) {
        if (buffer != null) {
            buffer.add(line);
        } else {
            Terminals.print(line);
        }
    }

    private static void done(INeoPrinterCallback callback) {
        try {
            callback.onRunResult(true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getServiceVersion() {
        return "imin stand-in 1.0";
    }

    @Override
    public void enterPrinterBuffer(boolean clean) {
        if (clean || buffer == null) {
            buffer = new ArrayList<>();
        }
    }

    @Override
    public void commitPrinterBuffer(INeoPrinterCallback callback) {
        List<String> job = buffer;
        buffer = null;
        if (job != null) {
            for (String line : job) {
                Terminals.print(line);
            }
        }
        done(callback);
    }

    @Override
    public void printTextWithAli(String text, int align, INeoPrinterCallback callback) {
        out(text.endsWith("\n") ? text.substring(0, text.length() - 1) : text);
        done(callback);
    }

    @Override
    public void printQRCodeWithFull(String data, int moduleSize, int errorLevel, int align, INeoPrinterCallback callback) {
        out("[QR] " + data);
        done(callback);
    }

    @Override
    public void setBarCodeContentPrintPos(int position) {
        barCodeTextPosition = position;
    }

    @Override
    public void setBarCodeWidth(int width) {
        barCodeWidth = width;
    }

    @Override
    public void printBarCode(String data, int type, INeoPrinterCallback callback) {
        out("[barcode] " + data);
        done(callback);
    }

    @Override
    public void printAndFeedPaper(int px) {
        out("");
    }
}
