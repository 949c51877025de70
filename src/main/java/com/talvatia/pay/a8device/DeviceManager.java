/*
 * Keeps one process-wide binding to the terminal's device service and hands out helpers built from
 * it. init stores the callback, then either reports an already live connection at once or binds by
 * explicit action and package. The ServiceConnection then builds the PrinterHelper and the
 * PBOCHelper and fires the stored callback. deviceService is the shared state that checkConnection
 * and the lock calls test. It is set only after the printer was obtained, and it is cleared on
 * disconnect.
 */
package com.talvatia.pay.a8device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.peldarex.deviceservice.aidl.IDeviceService;
import com.talvatia.pay.a8device.pboc.PBOCHelper;
import com.talvatia.pay.a8device.printer.PrinterHelper;

/**
 * 绑定A8设备服务(com.peldarex.deviceservice)，连接后提供打印帮助类
 */
public class DeviceManager {
    public static final String SERVICE_PACKAGE = "com.peldarex.deviceservice";
    public static final String SERVICE_ACTION = "com.peldarex.deviceservice.aidl.IDeviceService";

    /**
     * Created lazily under the class lock, so every caller shares one binding and one set of
     * helpers.
     */
    private static DeviceManager mInstance;
    private IDeviceService deviceService;
    // 断开后仍保留，getStatus 会因服务已断开返回 -1(连接服务失败)
    private PrinterHelper printerHelper;
    private PBOCHelper pbocHelper;
    private ConnectCallback connectCallback;

    private DeviceManager() {
    }

    public static synchronized DeviceManager getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceManager();
        }
        return mInstance;
    }

    /**
     * 绑定设备服务；已连接时直接回调。没有该服务的终端上绑定失败，什么也不发生
     */
    public void init(Context context, ConnectCallback callback) {
        // Stored before the check, so onServiceConnected reports to whichever callback init
        // received last.
        connectCallback = callback;
        if (checkConnection()) {
            // A live binding is reused without binding again, and the callback gets the existing
            // PBOCHelper.
            callback.onConnect(pbocHelper);
            return;
        }
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // Binds through the application context, so the binding is not tied to the lifetime of the
        // context passed in.
        context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IDeviceService device = IDeviceService.Stub.asInterface(service);
            if (device == null) {
                return;
            }
            try {
                // The printer is fetched before anything is stored. If this remote call fails,
                // deviceService stays unset, checkConnection stays false and no callback fires.
                printerHelper = new PrinterHelper(device.getPrinter());
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
            deviceService = device;
            pbocHelper = new PBOCHelper(device);
            if (connectCallback != null) {
                connectCallback.onConnect(pbocHelper);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared; the helpers keep their references until the
            // next connection replaces them.
            deviceService = null;
        }
    };

    public boolean checkConnection() {
        // A non-null reference alone is not enough, because the remote process can die before
        // onServiceDisconnected arrives, so the binder is checked as well.
        return deviceService != null && deviceService.asBinder().isBinderAlive();
    }

    /**
     * 未连接时为 null
     */
    public PrinterHelper getPrinterHelper() {
        return printerHelper;
    }

    public void lockDevice() {
        // Before the first connection or after a disconnect, the call does nothing.
        if (deviceService == null) {
            return;
        }
        try {
            deviceService.lockDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unLockDevice() {
        // Same guard as lockDevice.
        if (deviceService == null) {
            return;
        }
        try {
            deviceService.unLockDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
