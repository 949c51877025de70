package net.nyx.printerservice.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the nyx printer service AIDL (not served): the calls TongLiangPrinterManager makes;
 * Stub.asInterface serves the in-process stand-in service only (no cross-process proxy).
 */
public interface IPrinterService extends IInterface {
    String DESCRIPTOR = "net.nyx.printerservice.print.IPrinterService";

    /** version[0] 返回版本，返回值为结果码 */
    int getPrinterVersion(String[] version) throws RemoteException;

    void printText(String text, PrintTextFormat format) throws RemoteException;

    void printQrCode(String data, int width, int height, int align) throws RemoteException;

    void printBarcode(String data, int width, int height, int textPosition, int align) throws RemoteException;

    void paperOut(int px) throws RemoteException;

    /** 结束本次打印并出纸 */
    void printEndAutoOut() throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder obj) {
            // A binder from another process gives null here; generated AIDL stubs wrap it in a
            // proxy.
            return obj == null ? null : (IPrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
