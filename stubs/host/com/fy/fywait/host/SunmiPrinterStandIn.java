package com.fy.fywait.host;

import android.os.RemoteException;

import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * Stand-in for the Sunmi V2 inner printer service: text is printed to Terminals line by line as
 * each "\n" arrives.
 */
public class SunmiPrinterStandIn extends SunmiPrinterService.Stub {
    private final StringBuilder line = new StringBuilder();
    public int alignment;
    public float fontSize = 24;

    private static void done(InnerResultCallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    /**
     * Always 1 (normal); the Sunmi service reports the printer's live state.
     */
    @Override
    public int updatePrinterState() {
        return 1;
    }

    @Override
    public void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException {
        this.alignment = alignment;
        done(callback);
    }

    @Override
    public void setFontSize(float fontSize, InnerResultCallback callback) throws RemoteException {
        this.fontSize = fontSize;
        done(callback);
    }

    @Override
    public void printText(String text, InnerResultCallback callback) throws RemoteException {
        line.append(text);
        for (int i = line.indexOf("\n"); i >= 0; i = line.indexOf("\n")) {
            Terminals.print(line.substring(0, i));
            line.delete(0, i + 1);
        }
        done(callback);
    }

    /**
     * Writes one text line; symbology, module size and error level, used by the Sunmi service, are
     * ignored.
     */
    @Override
    public void print2DCode(String data, int symbology, int moduleSize, int errorLevel, InnerResultCallback callback) throws RemoteException {
        Terminals.print("[QR] " + data);
        done(callback);
    }

    @Override
    public void lineWrap(int lines, InnerResultCallback callback) throws RemoteException {
        for (int i = 0; i < lines; i++) {
            printText("\n", null);
        }
        done(callback);
    }
}
