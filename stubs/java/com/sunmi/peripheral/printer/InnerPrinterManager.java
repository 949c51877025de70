package com.sunmi.peripheral.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for the Sunmi printer SDK's InnerPrinterManager (not served): binds the inner printer
 * service (action SunmiPrinterService.DESCRIPTOR, package com.sunmi.printerservice) and hands it
 * to the callback.
 */
public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, final InnerPrinterCallback callback) throws InnerPrinterException {
        Intent intent = new Intent(SunmiPrinterService.DESCRIPTOR).setPackage("com.sunmi.printerservice");
        try {
            return context.getApplicationContext().bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    callback.onConnected(SunmiPrinterService.Stub.asInterface(binder));
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    callback.onDisconnected();
                }
            }, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            throw new InnerPrinterException(e.getMessage());
        }
    }
}
