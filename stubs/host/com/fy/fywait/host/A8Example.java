/*
 * Runs one device scenario under JUnit with the printer named by the fywait.printer property: it
 * prints a one-page test ticket and waits for finish, then binds the device service by Intent and
 * waits for the binder. The bound service feeds the pinpad, card reader and scanner helpers in
 * turn. Each asynchronous answer lands in a Reply, and await polls its done flag, pumping the main
 * looper between 20 ms sleeps. await gives up after 500 rounds without failing. Results go to
 * standard output, with byte arrays as uppercase hex.
 */
package com.fy.fywait.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.fy.fywait.AppConst;
import com.fy.fywait.printer.PrinterManager;
import com.fy.fywait.printer.PrinterModel;
import com.fy.fywait.printer.PrinterResultCallBack;
import com.peldarex.deviceservice.aidl.IDeviceService;
import com.peldarex.deviceservice.aidl.data.BytesValue;
import com.talvatia.pay.a8device.DeviceCallback;
import com.talvatia.pay.a8device.DeviceManager;
import com.talvatia.pay.a8device.pinpad.PinpadHelper;
import com.talvatia.pay.a8device.rfreader.RFReaderHelper;
import com.talvatia.pay.a8device.scanner.ScannerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/**
 * Example (not a stand-in) of a caller of the A8 device helpers, run by stubs/example.sh on the A8 stand-in as
 * AppHost runs the app: prints the test ticket through PrinterManager, then binds the device service as
 * DeviceManager.init does and hands its pinpad, RF card reader and scanner to the three helpers.
 */
@RunWith(AppHost.Runner.class)
@Config(sdk = 35)
public class A8Example {

    public static void main(String[] args) throws Exception {
        AppHost.run(A8Example.class, "a8");
    }

    @Test
    public void run() throws Exception {
        // MyApp's start binds the device service through DeviceManager.init
        Terminals.install(System.getProperty("fywait.printer"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PrinterModel testTicket = PrinterModel.create(AppConst.PrintTemplate.TEST);
        testTicket.addPages(1);
        boolean[] printed = new boolean[1];
        PrinterManager.getInstance().print(testTicket, new PrinterResultCallBack(activity) {
            @Override
            public void finish() {
                printed[0] = true;
            }

            @Override
            public void noPrint() {
            }

            @Override
            public void onErrorDialogNoClick() {
            }
        });
        await(() -> printed[0]);

        IDeviceService[] device = new IDeviceService[1];
        activity.bindService(new Intent(DeviceManager.SERVICE_ACTION).setPackage(DeviceManager.SERVICE_PACKAGE), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                device[0] = IDeviceService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        await(() -> device[0] != null);

        // main key 0, then work key 5 (type 2) under it; a MAC with each of keys 5 and 6 (never loaded)
        PinpadHelper pinpad = new PinpadHelper(device[0].getPinpad());
        byte[] data = "0123456789".getBytes(UTF_8);
        System.out.println("PinpadHelper: main key loaded " + pinpad.loadMainKey(3, 'E', "1122334455667788".getBytes(UTF_8), null));
        System.out.println("PinpadHelper: work key 5 loaded " + pinpad.loadWorkKey(1, 2, 5, 'E', "8877665544332211".getBytes(UTF_8), null));
        System.out.println("PinpadHelper: MAC " + hex(pinpad.calcMAC(0, 5, data, null)));
        byte[] mac = pinpad.calcMAC(0, 6, data, null);
        System.out.println("PinpadHelper: MAC with key 6 " + (mac == null ? "failed: " + pinpad.getLastError() : hex(mac)));

        RFReaderHelper reader = new RFReaderHelper(device[0].getRFCardReader());
        Reply<Integer> card = new Reply<>();
        reader.searchCard(null, card);
        await(() -> card.done);
        BytesValue uid = new BytesValue();
        Reply<Integer> activated = new Reply<>();
        reader.activateCard(null, "M1", uid, activated);
        await(() -> activated.done);
        System.out.println("RFReaderHelper: card type " + card + ", activated " + activated + ", uid " + hex(uid.getData()));

        Reply<String> scan = new Reply<>();
        new ScannerHelper(device[0].getScanner()).startScan(30, "扫码", "1.00", scan);
        await(() -> scan.done);
        System.out.println("ScannerHelper: barcode " + scan);
    }

    /** Runs the main looper, with the helpers' threads, until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** What a helper reported: its result, or "error CODE MESSAGE". */
    private static class Reply<T> implements DeviceCallback<T> {
        volatile boolean done;
        private String text;

        @Override
        public void onResult(T t) {
            text = String.valueOf(t);
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            text = "error " + code + " " + message;
            done = true;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
