/*
 * Covers the waiting list and the history page of the main screen. Each test takes numbers through
 * the keypad, finds the list fragment among the activity's fragments and taps controls inside
 * laid-out rows. It then checks row text, the state the shop server keeps per ticket code, and
 * that the local upload task table empties. The states asserted are 00 waiting, 01 called, 02
 * seated and 03 passed. The tall h2000dp screen keeps the tapped rows laid out, since
 * findViewHolderForAdapterPosition returns only rows that are.
 */
package com.fy.fywait.ui.main.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fy.fywait.AppTestBase;
import com.fy.fywait.MainActivity;
import com.fy.fywait.R;
import com.fy.fywait.host.ShopServer;
import com.fy.fywait.voice.VoiceUtils;
import com.talvatia.pay.fzgpos.manager.SqliteManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call, seat/pass, phone toggle and restore in the queue lists (coding shop "code01"). */
@Config(qualifiers = "h2000dp")
public class QueueListTest extends AppTestBase {
    /** Takes a number for one guest of set 201 through the keypad (phone may be null). */
    private static void take(MainActivity main, String phone) {
        // The wait needs both the server's rows and the local database's rows to grow past this
        // count, so the ticket exists in both before the test goes on.
        int before = ShopServer.rows().size();
        click(main, R.id.oneTv);
        // A phone is keyed in by switching the keypad to the phone field and back to the guest
        // count before submitting.
        if (phone != null) {
            click(main, R.id.inputPhoneTv);
            key(main, phone);
            click(main, R.id.inputNumTv);
        }
        click(main, R.id.subBtn);
        await(() -> ShopServer.rows().size() > before && SqliteManager.getInstance().getAllData().size() > before);
    }

    private static <F extends Fragment> F page(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A missing fragment fails the test with its class name rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a view of row i of a list, after laying the list out. */
    private static void tap(RecyclerView list, int i, int id) {
        // Idling 50 ms runs the posted layout so the row's view holder exists; idling after the
        // click runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(RecyclerView list, int i, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return text(list.findViewHolderForAdapterPosition(i).itemView, id);
    }

    @Test
    public void callingAPartyAnnouncesItUploadsAndPushesTheSet() {
        MainActivity main = login("code01");
        take(main, null);
        RecyclerView list = page(main, TableListFragment.class).recyclerView;
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is captured with autoflush so the push request can be found in the log; the
        // finally block restores it.
        System.setOut(new PrintStream(log, true));
        try {
            // Cleared so the assert after the tap can only pass if this call set it.
            VoiceUtils.getInstance().isPalying = false;
            tap(list, 0, R.id.callTv);
            assertTrue("voice asked to play", VoiceUtils.getInstance().isPalying);
            await(() -> "01".equals(serverState("A1")) && log.toString().matches("(?s).*pushWaitDetail\\.action \\{[^}]*queueSetId=201.*"));
            assertEquals(1, serverRow("A1").get("callNum").getAsInt());
            assertEquals(1, serverRow("A1").get("queueTime").getAsInt());
            assertEquals("已叫号", row(list, 0, R.id.stateTv));
            // a second call counts but does not push the set again
            VoiceUtils.getInstance().isPalying = false;
            tap(list, 0, R.id.callIv);
            assertTrue(VoiceUtils.getInstance().isPalying);
            await(() -> serverRow("A1").get("callNum").getAsInt() == 2 && SqliteManager.getInstance().getUploadTaskData().isEmpty());
        } finally {
            System.setOut(out);
            VoiceUtils.getInstance().isPalying = false;
        }
        assertEquals("已叫2次", row(list, 0, R.id.callCountTv));
        // pushWaitDetail appears once in the log: its first and last index are equal, and the wait
        // above made sure it is there.
        assertEquals(log.toString().indexOf("pushWaitDetail"), log.toString().lastIndexOf("pushWaitDetail"));
    }

    @Test
    public void seatingAndPassingMoveThePartyToHistory() {
        MainActivity main = login("code01");
        take(main, null);
        take(main, null);
        RecyclerView list = page(main, TableListFragment.class).recyclerView;
        tap(list, 0, R.id.eatTv);
        assertEquals("A2", codes(list));
        // Seating row 0 (A1) takes it off the waiting list at once, so A2 is now row 0 and is
        // passed with the icon.
        tap(list, 0, R.id.passIv);
        assertEquals("", codes(list));
        await(() -> "02".equals(serverState("A1")) && "03".equals(serverState("A2")));
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(2, false);
        RecyclerView history = page(main, TableDiscardListFragment.class).recyclerView;
        // Both tests expect A2 above A1 here, whichever of the two was moved first.
        assertEquals("A2 A1", codes(history));
        assertEquals("已过号", row(history, 0, R.id.stateTv));
        assertEquals("已就餐", row(history, 1, R.id.stateTv));
    }

    @Test
    public void thePhoneNumberIsMaskedUntilShown() {
        MainActivity main = login("code01");
        take(main, "13812345678");
        take(main, null);
        RecyclerView list = page(main, TableListFragment.class).recyclerView;
        assertEquals("138****5678", row(list, 0, R.id.phoneTv));
        tap(list, 0, R.id.showPhoneIv);
        assertEquals("13812345678", row(list, 0, R.id.phoneTv));
        tap(list, 0, R.id.showPhoneIv);
        assertEquals("138****5678", row(list, 0, R.id.phoneTv));
        // The second party was taken without a phone, so its phone row is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.phoneLl).getVisibility());
    }

    @Test
    public void restoringPutsThePartyBackInOrder() {
        MainActivity main = login("code01");
        take(main, null);
        take(main, null);
        take(main, null);
        RecyclerView list = page(main, TableListFragment.class).recyclerView;
        tap(list, 1, R.id.callTv);
        VoiceUtils.getInstance().isPalying = false;
        await(() -> "01".equals(serverState("A2")));
        tap(list, 1, R.id.eatTv);
        // With A2 seated, A1 is row 0 and is passed with the text button.
        tap(list, 0, R.id.passTv);
        await(() -> "02".equals(serverState("A2")) && "03".equals(serverState("A1")));
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(2, false);
        RecyclerView history = page(main, TableDiscardListFragment.class).recyclerView;
        assertEquals("A2 A1", codes(history));
        // History row 1 is A1; restoring it puts it back before A3, and restoring A2 through the
        // icon puts it between them, so the list returns to code order.
        tap(history, 1, R.id.cancelTv);
        assertEquals("A1 A3", codes(list));
        tap(history, 0, R.id.cancelIv);
        assertEquals("A1 A2 A3", codes(list));
        assertEquals("", codes(history));
        // never called: waiting again; called before: back as called
        await(() -> "00".equals(serverState("A1")) && "01".equals(serverState("A2"))
                && SqliteManager.getInstance().getUploadTaskData().isEmpty());
    }
}
