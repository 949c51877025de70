/*
 * Drives the main screen through Robolectric to check three things: the keypad, the input checks
 * that refuse a ticket before any request reaches ShopServer, and taking a number for a
 * coding-mode shop (code01) and a wait-mode shop (wait01), online and offline. tap keys a party
 * size and an optional phone and presses the submit button. take wraps tap and returns the newest
 * row in SqliteManager once the row count has grown. list finds a queue set's page fragment by its
 * "id" argument. The tests share the SqliteManager store, the SPUtils preferences and ShopServer's
 * refuse and stop switches.
 */
package com.fy.fywait;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fy.fywait.host.ShopServer;
import com.fy.fywait.utils.CommonUtil;
import com.fy.fywait.utils.SPUtils;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keypad, the checks before a number is taken, and taking it in both modes, online and off. */
public class TakeNumberTest extends AppTestBase {
    /** Keys a party size (and phone) and taps the main button. */
    private static void tap(MainActivity main, String size, String phone) {
        // The size goes into the number field, which is selected when the screen opens, as the
        // first test's "12" shows.
        key(main, size);
        if (phone != null) {
            // Selecting the phone field sends the following keys there; selecting inputNumTv
            // afterwards leaves the number field selected for the next tap.
            click(main, R.id.inputPhoneTv);
            key(main, phone);
            click(main, R.id.inputNumTv);
        }
        click(main, R.id.subBtn);
    }

    /** Takes a number and returns the stored row once the app has handled the answer. */
    private static QueueInfoModel take(MainActivity main, String size, String phone) {
        // Taking the count first and waiting for it to grow lets the server's reply be handled
        // before the row is read; the last row in getAllData is assumed to be the new one.
        int before = SqliteManager.getInstance().getAllData().size();
        tap(main, size, phone);
        await(() -> SqliteManager.getInstance().getAllData().size() > before);
        List<QueueInfoModel> all = SqliteManager.getInstance().getAllData();
        return all.get(all.size() - 1);
    }

    /** The codes in the list page of a queue set. */
    private static String list(MainActivity main, long setId) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their long "id" argument, the queue set id, such as 201 or 202.
            if (f.getArguments().getLong("id") == setId) {
                return codes(f.getView().findViewById(R.id.recyclerView));
            }
        }
        throw new AssertionError("no page for set " + setId);
    }

    @Test
    public void keypadEditsTheSelectedFieldAndThePanelOpensAndCloses() {
        // Delete drops the last character (123 becomes 12), and clear empties only the selected
        // field while the other keeps its text.
        MainActivity main = login("code01");
        key(main, "123");
        click(main, R.id.deleteTv);
        assertEquals("12", main.inputNumTv.getText().toString());
        click(main, R.id.inputPhoneTv);
        assertTrue(main.inputPhoneTv.isSelected());
        assertFalse(main.inputNumTv.isSelected());
        key(main, "139");
        click(main, R.id.deleteTv);
        assertEquals("13", main.inputPhoneTv.getText().toString());
        assertEquals("12", main.inputNumTv.getText().toString());
        click(main, R.id.clearTv);
        assertEquals("", main.inputPhoneTv.getText().toString());
        assertEquals("12", main.inputNumTv.getText().toString());
        click(main, R.id.inputNumTv);
        click(main, R.id.clearTv);
        assertEquals("", main.inputNumTv.getText().toString());

        // The first showInputFl click sets the button block's bottom margin to dip2px(-238) and
        // moves the selection to the phone field; the second click restores margin 0 and selects
        // the number field again.
        click(main, R.id.showInputFl);
        assertEquals(CommonUtil.dip2px(main, -238f), ((LinearLayout.LayoutParams) main.btRl.getLayoutParams()).bottomMargin);
        assertFalse(main.directIv.isSelected());
        assertTrue(main.inputPhoneTv.isSelected());
        click(main, R.id.showInputFl);
        assertEquals(0, ((LinearLayout.LayoutParams) main.btRl.getLayoutParams()).bottomMargin);
        assertTrue(main.directIv.isSelected());
        assertTrue(main.inputNumTv.isSelected());
        assertFalse(main.inputPhoneTv.isSelected());
    }

    @Test
    public void checksStopABadTicketBeforeAnyRequest() {
        MainActivity main = login("code01");
        // An 11-digit phone that the app's check still rejects; the size is valid, so only the
        // phone message appears.
        tap(main, "2", "12345678901");
        assertEquals("请输入正确的手机号码", toast());
        click(main, R.id.inputPhoneTv);
        click(main, R.id.clearTv);
        click(main, R.id.inputNumTv);
        click(main, R.id.clearTv);
        // With both fields cleared, an empty size gets the same range message as 10001 and as an
        // 11-digit size.
        click(main, R.id.subBtn);
        assertEquals("请输入用餐人数(1-10000)", toast());
        tap(main, "10001", null);
        assertEquals("请输入用餐人数(1-10000)", toast());
        // clearTv empties the still-selected number field, so each case starts from an empty size.
        click(main, R.id.clearTv);
        tap(main, "12345678901", null);
        assertEquals("请输入用餐人数(1-10000)", toast());
        click(main, R.id.clearTv);
        // Zero has its own message, separate from the range message; the empty ShopServer.rows()
        // shows that none of these taps sent a ticket.
        tap(main, "0", null);
        assertEquals("请输入有效的用餐人数", toast());
        assertTrue(ShopServer.rows().isEmpty());
        click(main, R.id.clearTv);
        // 10000, the upper bound, is accepted and lands in set B, whose first code under code01 is
        // B100.
        assertEquals("B100", take(main, "10000", null).queueCd);

        // the sets could not be loaded: the cache is empty and the server refuses; the tap asks again
        SPUtils.remove(app, "QUEUESET");
        // With the cached sets removed, the new activity must fetch them; the refusal makes its
        // first load fail with an HTTP 503 toast.
        ShopServer.refuse = 1;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> String.valueOf(toast()).startsWith("HTTP 503"));
        tap(again, "2", null);
        assertEquals("请先在后台配置桌台类型", toast());
        await(() -> again.queueSet != null);
        // Three pages, one per set, once the second load succeeds; the take below passes an empty
        // string, so the earlier 2 goes to set A as A1.
        assertEquals(3, again.vp.getAdapter().getCount());
        // the 2 is still keyed
        assertEquals("A1", take(again, "", null).queueCd);
    }

    @Test
    public void codingModeNumbersPerSetFromStartNumAndStoresWhatTheServerCreated() {
        // Coding mode numbers each set from its start number (A from 1, B from 100); the local row
        // keeps the server's id and needs no upload.
        MainActivity main = login("code01");
        QueueInfoModel b = take(main, "3", "13812345678");
        assertEquals("B100", b.queueCd);
        assertFalse(b.needUpLoad);
        assertEquals(serverRow("B100").get("id").getAsString(), b.id);
        assertEquals("13812345678", serverRow("B100").get("phone").getAsString());
        // After a ticket the pager moves to that set (index 1 for B), and both fields are emptied
        // for the next guest.
        assertEquals(1, main.vp.getCurrentItem());
        assertEquals("", main.inputNumTv.getText().toString());
        assertEquals("", main.inputPhoneTv.getText().toString());
        assertEquals("B100", main.sumAdapter.getData().get(1).getNo);
        assertNull("no tip while online", shadowOf(app).getLatestPopupWindow());
        // no set holds 12 guests: the last set takes them
        assertEquals("B101", take(main, "12", null).queueCd);
        assertEquals("B100 B101", list(main, 202));
        assertEquals("A1", take(main, "1", null).queueCd);
        assertEquals(0, main.vp.getCurrentItem());
        assertEquals("A1", list(main, 201));
        // waitNo for set B is 2 after B100 and B101 were taken.
        assertEquals("2", main.sumAdapter.getData().get(1).waitNo);
        // the counter outlives the screen
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("B102", take(again, "4", null).queueCd);
    }

    @Test
    public void waitModeTakesTheServersCodeAndIssuesNothingOffline() {
        // In wait mode the code is the one the server returns (B1 for a party of 5), not a local
        // counter.
        MainActivity main = login("wait01");
        QueueInfoModel b = take(main, "5", null);
        assertEquals("B1", b.queueCd);
        assertEquals("B1", serverRow("B1").get("queueCd").getAsString());
        // With the server stopped, the tap only shows the failure toast and stores no row.
        ShopServer.stop();
        tap(main, "2", null);
        await(() -> "联网取号失败".equals(toast()));
        // the failed ticket never printed, so the next tap only frees the guard
        tap(main, "2", null);
        // The busy message shows this tap only released the guard; the next tap fails again.
        assertEquals("正在打印，请稍后再试", toast());
        tap(main, "2", null);
        await(() -> "联网取号失败".equals(toast()));
        // Only the B1 row exists, so no failed tap stored anything.
        assertEquals(1, SqliteManager.getInstance().getAllData().size());
    }

    @Test
    public void codingModeTakesANumberOfflineAndTipsUntilToldNotTo() {
        MainActivity main = login("code01");
        // The server is stopped, the active network is cleared and MyApp is told the network is
        // down, so the coding shop numbers locally.
        ShopServer.stop();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyApp.getInstance().setNetworkDisconnct();
        // An offline row has no server id and is marked needUpLoad for later.
        QueueInfoModel a = take(main, "1", null);
        assertEquals("A1", a.queueCd);
        assertTrue(a.needUpLoad);
        assertNull(a.id);
        assertEquals("A1", main.sumAdapter.getData().get(0).getNo);
        assertEquals("A1", list(main, 201));
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        tip.getContentView().findViewById(R.id.confirmTv).performClick();
        assertFalse(tip.isShowing());

        // confirmTv only closed the tip, so this ticket shows it again; noTipsTv stops it, and
        // after A3 the latest popup is still the same object, so no new tip was created.
        assertEquals("A2", take(main, "1", null).queueCd);
        tip = shadowOf(app).getLatestPopupWindow();
        tip.getContentView().findViewById(R.id.noTipsTv).performClick();
        assertFalse(tip.isShowing());
        assertEquals("A3", take(main, "1", null).queueCd);
        assertTrue(tip == shadowOf(app).getLatestPopupWindow());
    }
}
