package com.imin.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for the iMin printer SDK's PrinterHelper (not served): binds the printer service of
 * package com.imin.printerservice and forwards each call to it.
 */
public class PrinterHelper {
    private static final PrinterHelper INSTANCE = new PrinterHelper();
    private IPrinterService service;
    private ServiceConnection connection;

    public static PrinterHelper getInstance() {
        return INSTANCE;
    }

    public void initPrinterService(Context context, final InitPrinterCallback callback) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IPrinterService.Stub.asInterface(binder);
                callback.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                callback.onDisconnected();
            }
        };
        Intent intent = new Intent(IPrinterService.DESCRIPTOR).setPackage("com.imin.printerservice");
        context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void deInitPrinterService(Context context) {
        if (connection != null) {
            context.getApplicationContext().unbindService(connection);
            connection = null;
            service = null;
        }
    }

    public String getServiceVersion() {
        return service == null ? "" : service.getServiceVersion();
    }

    public void enterPrinterBuffer(boolean clean) {
        service.enterPrinterBuffer(clean);
    }

    public void commitPrinterBuffer(INeoPrinterCallback callback) {
        service.commitPrinterBuffer(callback);
    }

    public void printTextWithAli(String text, int align, INeoPrinterCallback callback) {
        service.printTextWithAli(text, align, callback);
    }

    public void printQRCodeWithFull(String data, int moduleSize, int errorLevel, int align, INeoPrinterCallback callback) {
        service.printQRCodeWithFull(data, moduleSize, errorLevel, align, callback);
    }

    public void setBarCodeContentPrintPos(int position) {
        service.setBarCodeContentPrintPos(position);
    }

    public void setBarCodeWidth(int width) {
        service.setBarCodeWidth(width);
    }

    public void printBarCode(String data, int type, INeoPrinterCallback callback) {
        service.printBarCode(data, type, callback);
    }

    public void printAndFeedPaper(int px) {
        service.printAndFeedPaper(px);
    }
}
