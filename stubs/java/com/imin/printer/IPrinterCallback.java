package com.imin.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the iMin printer SDK (not served): the binder form of INeoPrinterCallback.
 */
public interface IPrinterCallback extends IInterface, INeoPrinterCallback {

    /**
     * No attachInterface, unlike generated AIDL stubs.
     */
    abstract class Stub extends Binder implements IPrinterCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
