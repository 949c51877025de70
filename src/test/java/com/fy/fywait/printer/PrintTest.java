/*
 * Checks the ticket printed after a number is taken, on each printer type that Terminals.install
 * can give the test terminal, and how the printer managers behave around binding, service restarts
 * and failures. Terminals.printed collects printed lines, and Terminals.printerFault injects an
 * error code. The managers are singletons whose mInstance is reset before each test, so a service
 * bound in one test does not carry over. Tests either go through the whole screen with open and
 * take, or call a manager directly with recorder, which notes the callbacks in order.
 */
package com.fy.fywait.printer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.fy.fywait.AppConst;
import com.fy.fywait.AppTestBase;
import com.fy.fywait.MainActivity;
import com.fy.fywait.R;
import com.fy.fywait.host.NyxPrinterService;
import com.fy.fywait.host.SunmiPrinterStandIn;
import com.fy.fywait.host.Terminals;
import com.kp.ktsdkservice.service.AidlDeviceService;
import com.talvatia.pay.a8device.printer.PrinterErrorMsg;
import com.talvatia.pay.a8device.printer.PrinterMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ticket printed after taking a number, on each printer the terminal may have. */
public class PrintTest extends AppTestBase {
    /**
     * The set name and code printed for a party of two in the wait01 shop.
     */
    private static final String TICKET = "小桌 A1";

    /** The printer managers keep their service; each test binds it afresh. */
    @Before
    public void unbound() throws Exception {
        // Setting the static mInstance to null by reflection makes getInstance build a fresh
        // manager with no bound service.
        for (Class<?> manager : new Class<?>[]{TongLiangPrinterManager.class, V510PrinterManager.class, SunmiV2PrinterManager.class}) {
            Field instance = manager.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void a8FaultShowsTheErrorDialogWhoseRetryPrintsOnceCleared() {
        MainActivity main = open("a8");
        // Fault 240 makes the print fail: the dialog shows the text PrinterErrorMsg maps 240 to,
        // nothing is printed, and the print guard stays held.
        Terminals.printerFault = 240;
        take(main);
        await(() -> errorDialog() != null);
        assertEquals(PrinterErrorMsg.getErrorMsg(240), text(errorDialog().getWindow().getDecorView(), R.id.msgTv));
        assertTrue(Terminals.printed.isEmpty());
        assertFalse(printReleased(main));

        // The fault is cleared before okBtn is pressed, so the retry prints the ticket with the
        // shop name, releases the guard and closes the dialog.
        Terminals.printerFault = 0;
        errorDialog().findViewById(R.id.okBtn).performClick();
        await(() -> Terminals.printed.contains(TICKET) && printReleased(main));
        assertTrue(Terminals.printed.contains("等位测试店"));
        assertEquals(null, errorDialog());
    }

    @Test
    public void nyxPrintsTheTicket() {
        printsTheTicket("nyx");
    }

    @Test
    public void kpPrintsTheTicket() {
        printsTheTicket("kp");
    }

    @Test
    public void iminPrintsTheTicket() {
        printsTheTicket("imin");
    }

    @Test
    public void sunmiPrintsTheTicket() {
        printsTheTicket("sunmi");
    }

    @Test
    public void withoutPrinterTheServerPrintsTheTicketAtTheCashier() {
        MainActivity main = open("none");
        // Without a printer the cashier print is written to System.out, so stdout is swapped for a
        // buffer and restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            take(main);
            await(() -> log.toString().contains("cashier print: 等位测试店 | \"小桌\" \"A1\""));
        } finally {
            System.setOut(out);
        }
        assertTrue(printReleased(main));
        assertTrue(Terminals.printed.isEmpty());
    }

    @Test
    public void testTicketTemplatePrintsOnA8() {
        Terminals.install("a8");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected lines below are three runs of ten, 0 to 9, 1 to 10 and 0 to 9 again, 30 in
        // all.
        PrinterModel model = PrinterModel.create(AppConst.PrintTemplate.TEST);
        model.addPages(1);
        // A one-element array lets the anonymous callback set the flag the await reads; the
        // no-print and dialog callbacks do nothing here.
        boolean[] done = new boolean[1];
        PrinterManager.getInstance().print(model, new PrinterResultCallBack(activity) {
            @Override
            public void finish() {
                done[0] = true;
            }

            @Override
            public void noPrint() {
            }

            @Override
            public void onErrorDialogNoClick() {
            }
        });
        await(() -> done[0]);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            lines.add("测试测试" + i);
        }
        for (int i = 1; i <= 10; i++) {
            lines.add("测试测试" + i);
        }
        for (int i = 0; i < 10; i++) {
            lines.add("测试测试" + i);
        }
        assertEquals(lines, Terminals.printed);
    }

    /** The nyx or Sunmi service restarts after a ticket: its reconnect, with no job stored, prints nothing. */
    @Test
    public void nyxAndSunmiServiceRestartsWithNoJobStored() {
        // Both managers go through the same steps, passing their print as a Manager method
        // reference.
        restarts("nyx", TongLiangPrinterManager.getInstance()::print, new NyxPrinterService());
        restarts("sunmi", SunmiV2PrinterManager.getInstance()::print, new SunmiPrinterStandIn());
    }

    /** A second print while nyx is still binding is refused; the first job prints, and the service is bound once. */
    @Test
    public void nyxSecondPrintWhileBindingLeavesTheFirstToPrint() {
        Terminals.install("nyx");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // Taking the count first shows that exactly one connection was added, so the refused
        // second call bound nothing.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        TongLiangPrinterManager.getInstance().print(activity, PrinterModel.create(AppConst.PrintTemplate.TEST), recorder(first));
        TongLiangPrinterManager.getInstance().print(activity, PrinterModel.create(AppConst.PrintTemplate.TEST), recorder(second));
        // Both calls are made before the looper runs, while the first is still binding; idling
        // then runs the bind and the first job.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start", "finish after 31"), first);
        assertEquals(Arrays.asList("start", "fail 正在打印，请稍后再试"), second);
        assertEquals(bound + 1, shadowOf(app).getBoundServiceConnections().size());
    }

    /** kp prints item after item: the end is told once the last is printed, past an empty QR code too. */
    @Test
    public void kpTellsTheEndOnceEveryItemIsPrinted() {
        Terminals.install("kp");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        V510PrinterManager.getInstance().print(activity, PrinterModel.create(AppConst.PrintTemplate.TEST), recorder(events));
        // the job held until the service connects gets an empty QR code and a last line
        PrinterMessage job = V510PrinterManager.getInstance().stoageMessage;
        job.addQrCode(70, 250, "");
        job.addText(1, 0, false, false, "end");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start", "finish after 31"), events);
        // Index 30 is the 31st line, so "end" printed last and the empty QR code added no line.
        assertEquals("end", Terminals.printed.get(30));
    }

    /** A kp printer error, or no printer from the device service, is told to the caller as a failure. */
    @Test
    public void kpFailuresAreToldToTheCaller() throws Exception {
        // A printer error reaches printFail with its code, 1 here, and nothing is printed.
        assertEquals(Arrays.asList("start", "fail 打印失败：1"), kpPrint(() -> Terminals.printerFault = 1));
        assertTrue(Terminals.printed.isEmpty());
        // the device service cannot hand out its printer
        assertEquals(Arrays.asList("start", "fail 打印失败"), kpPrint(() -> shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setClassName("com.kp.ktsdkservice", "com.kp.ktsdkservice.service.DeviceService"),
                new ComponentName("com.kp.ktsdkservice", "DeviceService"), new AidlDeviceService.Stub() {
                    // The binder handed out for the device service intent throws from getPrinter;
                    // the caller gets the bare failure message, without a code.
                    @Override
                    public IBinder getPrinter() throws RemoteException {
                        throw new RemoteException("no printer");
                    }
                })));
    }

    /**
     * Matches each manager's print signature, so restarts can take either one.
     */
    private interface Manager {
        void print(Activity activity, PrinterModel model, OnPrinterResultCallBack callBack);
    }

    /**
     * Prints once to learn the ticket size, then replays a disconnect and a reconnect with a new
     * binder on the latest connection. The count must not change, and a second print must double
     * it.
     */
    private void restarts(String printer, Manager manager, IBinder restarted) {
        Terminals.install(printer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.print(activity, PrinterModel.create(AppConst.PrintTemplate.TEST), recorder(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
        int ticket = Terminals.printed.size();
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        // The last bound connection is taken to be the one the print above just made.
        ServiceConnection connection = bound.get(bound.size() - 1);
        connection.onServiceDisconnected(null);
        connection.onServiceConnected(null, restarted);
        assertEquals(ticket, Terminals.printed.size());
        manager.print(activity, PrinterModel.create(AppConst.PrintTemplate.TEST), recorder(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2 * ticket, Terminals.printed.size());
    }

    /** Prints the test ticket on kp, unbound, after {@code terminal} has set the terminal up; returns what the caller was told. */
    private List<String> kpPrint(Runnable terminal) throws Exception {
        Terminals.install("kp");
        // unbound runs again because kpPrint is called twice in one test, and each call needs a
        // fresh manager.
        unbound();
        terminal.run();
        List<String> events = new ArrayList<>();
        V510PrinterManager.getInstance().print(Robolectric.buildActivity(Activity.class).setup().get(), PrinterModel.create(AppConst.PrintTemplate.TEST), recorder(events));
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    /** A caller that notes what it is told; a finish notes how many lines were printed by then. */
    private static OnPrinterResultCallBack recorder(List<String> events) {
        return new OnPrinterResultCallBack() {
            public void noPrint() {
                events.add("noPrint");
            }

            public void startPrint() {
                events.add("start");
            }

            public void printFinish() {
                // The size at finish time shows whether every line printed before the end was
                // told, for example "finish after 31".
                events.add("finish after " + Terminals.printed.size());
            }

            public void printSuccess(PrinterModel model, int second) {
                events.add("success");
            }

            public void printFail(PrinterModel model) {
                events.add("fail " + model.errorMsg);
            }
        };
    }

    private void printsTheTicket(String printer) {
        MainActivity main = open(printer);
        take(main);
        // Waiting on printReleased as well as the ticket shows the guard is freed after a normal
        // print.
        await(() -> Terminals.printed.contains(TICKET) && printReleased(main));
        assertTrue(Terminals.printed.contains("等位测试店"));
    }

    /** The terminal has this printer; the shop in wait mode is logged in. */
    private MainActivity open(String printer) {
        Terminals.install(printer);
        return login("wait01");
    }

    /** A party of two takes a number (set 小桌, the server numbers it A1). */
    private static void take(MainActivity main) {
        // twoTv picks a party of two without using the keypad.
        click(main, R.id.twoTv);
        click(main, R.id.subBtn);
    }

    /** The printer's error dialog on screen (PrinterResultCallBack's CommonDialog with its retry button shown). */
    private static Dialog errorDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if okBtn exists and is shown, so a dialog with no retry button
            // is not taken for the error dialog.
            if (d.isShowing() && d.findViewById(R.id.okBtn) != null && d.findViewById(R.id.okBtn).isShown()) {
                return d;
            }
        }
        // Returns null when no error dialog is showing, which lets a test assert that the dialog
        // closed.
        return null;
    }
}
