/*
 * getPrinter returns the same Printer each time, so pending lines outlive a caller. printBmp
 * records only the bitmap's size, and both prnInit and printClose drop whatever has not been
 * printed.
 */
package com.fy.fywait.host;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.kp.ktsdkservice.printer.AidlPrinter;
import com.kp.ktsdkservice.printer.AidlPrinterListener;
import com.kp.ktsdkservice.printer.PrintItemObj;
import com.kp.ktsdkservice.service.AidlDeviceService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the kp V510 device service (com.kp.ktsdkservice.service.DeviceService): its printer
 * collects text and bitmaps after prnInit and prints them to Terminals on prnStart; with
 * Terminals.printerFault set, printText reports it to the listener's onError instead.
 */
public class KpDeviceService extends AidlDeviceService.Stub {
    private final Printer printer = new Printer();

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    static class Printer extends AidlPrinter.Stub {
        private final List<String> buffer = new ArrayList<>();

        @Override
        public void prnInit() {
            buffer.clear();
        }

        @Override
        public void printText(List<PrintItemObj> data, AidlPrinterListener listener) throws RemoteException {
            if (Terminals.printerFault != 0) {
                listener.onError(Terminals.printerFault);
                return;
            }
            for (PrintItemObj item : data) {
                buffer.add(item.text);
            }
            listener.onPrintFinish();
        }

        @Override
        public void printBmp(int align, int width, int height, Bitmap bitmap, AidlPrinterListener listener) throws RemoteException {
            buffer.add("[image " + bitmap.getWidth() + "×" + bitmap.getHeight() + "]");
            listener.onPrintFinish();
        }

        @Override
        public void prnStart() {
            for (String line : buffer) {
                Terminals.print(line);
            }
            buffer.clear();
        }

        @Override
        public void printClose() {
            buffer.clear();
        }
    }
}
