/*
 * Turns the QR-code switch off and enters a remark on the settings screen, reads both back from a
 * newly built settings activity, and checks the next ticket; changing both again in that activity,
 * without leaving it, changes the following ticket too.
 */
package com.fy.fywait.ui.main;

import android.widget.Switch;

import com.fy.fywait.AppTestBase;
import com.fy.fywait.MainActivity;
import com.fy.fywait.R;
import com.fy.fywait.host.Terminals;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen saves the QR-code switch and the remark, and the printed ticket follows them. */
public class SettingTest extends AppTestBase {

    /** Takes a number for one guest and waits until the nyx stand-in has printed the ticket. */
    private static String printTicket(MainActivity main) {
        // Cleared first so the wait below fires on this ticket's lines only; joining the lines
        // with newlines lets the asserts match across them.
        Terminals.printed.clear();
        click(main, R.id.oneTv);
        click(main, R.id.subBtn);
        await(() -> !Terminals.printed.isEmpty());   // the stand-in prints the whole ticket in one go
        return String.join("\n", Terminals.printed);
    }

    @Test
    public void printSettingsAreSavedReadBackAndFollowedByTheTicket() {
        Terminals.install("nyx");
        MainActivity main = login("code01");
        click(main, R.id.homeRightIv);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.settingLl).performClick();
        SettingActivity settings = next(SettingActivity.class);
        Switch qr = settings.findViewById(R.id.printQrcodeSw);
        assertTrue("QR code printed by default", qr.isChecked());
        qr.performClick();
        // The remark has a space at each end, and the reopened screen must show it trimmed.
        type(settings, R.id.printRemarkEt, " 凭小票入座 ");
        click(settings, R.id.backTv);
        assertTrue(settings.isFinishing());

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.printQrcodeSw)).isChecked());
        assertEquals("凭小票入座", text(reopened.getWindow().getDecorView(), R.id.printRemarkEt));

        String ticket = printTicket(main);
        assertTrue(ticket, ticket.contains("A1"));
        // With the switch off the QR line carries a /qr/ address ending in ticket number 1; with
        // it on again below, the address takes the /yd/ form with ticket 2, so the switch picks
        // between the two forms.
        assertTrue(ticket, ticket.matches("(?s).*\\[QR\\] http://[^\\n]*/qr/1\\n.*"));
        assertFalse(ticket, ticket.contains("/yd/"));
        assertTrue(ticket, ticket.contains("\n凭小票入座\n"));

        ((Switch) reopened.findViewById(R.id.printQrcodeSw)).performClick();
        type(reopened, R.id.printRemarkEt, "");
        ticket = printTicket(main);
        assertTrue(ticket, ticket.matches("(?s).*\\[QR\\] http://[^\\n]*/yd/2\\n.*"));
        assertFalse(ticket, ticket.contains("凭小票入座"));
    }
}
