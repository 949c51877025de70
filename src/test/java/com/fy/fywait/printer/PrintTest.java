package com.fy.fywait.printer;

import android.app.Activity;
import android.app.Dialog;

import com.fy.fywait.AppTestBase;
import com.fy.fywait.MainActivity;
import com.fy.fywait.R;
import com.fy.fywait.host.Terminals;
import com.talvatia.pay.a8device.printer.PrinterErrorMsg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: the ticket printed after taking a number, on each printer the terminal may have. */
public class PrintTest extends AppTestBase {
    private static final String TICKET = "小桌 A1";

    @Test
    public void a8FaultShowsTheErrorDialogWhoseRetryPrintsOnceCleared() {
        MainActivity main = open("a8");
        Terminals.printerFault = 240;
        take(main);
        await(() -> errorDialog() != null);
        assertEquals(PrinterErrorMsg.getErrorMsg(240), text(errorDialog().getWindow().getDecorView(), R.id.msgTv));
        assertTrue(Terminals.printed.isEmpty());
        assertFalse(printReleased(main));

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
        PrinterModel model = PrinterModel.create(2);
        model.addPages(1);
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

    private void printsTheTicket(String printer) {
        MainActivity main = open(printer);
        take(main);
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
        click(main, R.id.twoTv);
        click(main, R.id.subBtn);
    }

    /** The printer's error dialog on screen (PrinterResultCallBack's CommonDialog with its retry button shown). */
    private static Dialog errorDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.okBtn) != null && d.findViewById(R.id.okBtn).isShown()) {
                return d;
            }
        }
        return null;
    }
}
