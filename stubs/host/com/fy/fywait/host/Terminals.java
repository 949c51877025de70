package com.fy.fywait.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.fy.fywait.MyApp;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.talvatia.pay.a8device.DeviceManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the terminal hardware (host side): makes one printer terminal present under
 * Robolectric the way the app looks for it; the printer stand-ins print through here.
 */
public final class Terminals {
    /** Lines printed by any printer stand-in: text, "[QR] …", "[barcode] …", "[image w×h]", "" for a feed. */
    public static final List<String> printed = new CopyOnWriteArrayList<>();
    /** A8 printer status (PrinterErrorMsg), 0 = ready, e.g. 240 = out of paper; the kp printer reports it as its error. */
    public static volatile int printerFault;
    /** The A8 device service after install("a8"). */
    public static A8DeviceService a8;

    private Terminals() {
    }

    /**
     * printer: none|a8|nyx|kp|imin|sunmi. Call after MyApp has started and before MainActivity.
     */
    public static void install(String printer) {
        Application app = MyApp.getInstance();
        printed.clear();
        printerFault = 0;
        switch (printer) {
            case "none":
                break;
            case "a8":
                a8 = new A8DeviceService();
                present(app, DeviceManager.SERVICE_PACKAGE,
                        new Intent(DeviceManager.SERVICE_ACTION).setPackage(DeviceManager.SERVICE_PACKAGE), a8);
                MyApp.getInstance().initDevice();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                break;
            case "nyx":
                // the intent TongLiangPrinterManager binds
                present(app, "net.nyx.printerservice",
                        new Intent("net.nyx.printerservice.IPrinterService").setPackage("net.nyx.printerservice"),
                        new NyxPrinterService());
                break;
            case "kp":
                // the intent V510PrinterManager binds
                present(app, "com.kp.ktsdkservice",
                        new Intent().setClassName("com.kp.ktsdkservice", "com.kp.ktsdkservice.service.DeviceService"),
                        new KpDeviceService());
                break;
            case "imin":
                // the intent the iMin PrinterHelper stand-in binds
                present(app, "com.imin.printerservice",
                        new Intent(com.imin.printer.IPrinterService.DESCRIPTOR).setPackage("com.imin.printerservice"),
                        new IminPrinterService());
                break;
            case "sunmi":
                ShadowBuild.setModel("V2");
                // the intent the Sunmi InnerPrinterManager stand-in binds
                bind(app, "com.sunmi.printerservice", new Intent(SunmiPrinterService.DESCRIPTOR).setPackage("com.sunmi.printerservice"),
                        new SunmiPrinterStandIn());
                break;
            default:
                throw new IllegalArgumentException("printer must be none|a8|nyx|kp|imin|sunmi: " + printer);
        }
    }

    private static void present(Application app, String pkg, Intent intent, IBinder service) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        bind(app, pkg, intent, service);
    }

    private static void bind(Application app, String pkg, Intent intent, IBinder service) {
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(pkg, service.getClass().getName()), service);
    }

    /** Prints one line of a ticket. */
    static void print(String line) {
        printed.add(line);
        System.out.println("[printer] " + line);
    }
}
