package com.imin.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the iMin printer service's binder interface (not served), the service that
 * PrinterHelper binds and forwards to; asInterface serves the in-process stand-in only.
 * Between enterPrinterBuffer and commitPrinterBuffer nothing reaches the paper.
 */
public interface IPrinterService extends IInterface {
    String DESCRIPTOR = "com.imin.printer.IPrinterService";

    String getServiceVersion();

    void enterPrinterBuffer(boolean clean);

    void commitPrinterBuffer(INeoPrinterCallback callback);

    void printTextWithAli(String text, int align, INeoPrinterCallback callback);

    void printQRCodeWithFull(String data, int moduleSize, int errorLevel, int align, INeoPrinterCallback callback);

    void setBarCodeContentPrintPos(int position);

    void setBarCodeWidth(int width);

    void printBarCode(String data, int type, INeoPrinterCallback callback);

    void printAndFeedPaper(int px);

    abstract class Stub extends Binder implements IPrinterService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder obj) {
            // A remote binder gives null here; generated AIDL stubs wrap it in a proxy.
            return obj == null ? null : (IPrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
