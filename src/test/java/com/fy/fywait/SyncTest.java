/*
 * Checks the one-minute sync timer, pull-to-refresh and the free-table count against ShopServer.
 * The computation scheduler is routed to a TestScheduler, so minute advances the clock one minute
 * per poll until the app's io-thread work shows the tick. otherTerminal inserts server rows as
 * another terminal would, and pending stores local rows in chosen upload states. local re-reads a
 * row by id_local to see what the timer did to it. The first test pulls rows in wait mode; the
 * second runs the create, update, retry and age rules for pending rows.
 */
package com.fy.fywait;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.fywait.entity.CreateQueueBean;
import com.fy.fywait.host.ShopServer;
import com.fy.fywait.net.HttpParams;
import com.fy.fywait.ui.main.fragment.TableListFragment;
import com.fy.fywait.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The one-minute upload/pull timer, pull-to-refresh and the free-table count. */
public class SyncTest extends AppTestBase {
    /**
     * One minute in milliseconds, used to backdate rows with ago.
     */
    private static final long MINUTE = 60 * 1000;
    /** The app's timers (Observable.interval on the computation scheduler) run on this clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Every computation scheduler the app asks for becomes this clock, so its interval timers
        // fire only when the test advances time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void resetClock() {
        // Puts back the real schedulers so later tests are not left with a stopped clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void waitModePullsNewerRowsOnRefreshAndEveryMinuteAndRefreshesFreeTables() {
        MainActivity main = login("wait01");
        // Ten server rows appear in set 101 that this terminal has not stored yet.
        otherTerminal(101, 10);
        View small = page(main, 101);
        PtrFrameLayout ptr = small.findViewById(R.id.mPtrFrameLayout);
        // no scroll animations: the looper's clock stands still while the test idles it
        ptr.setLoadingMinTime(0);
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
        await(() -> rows(small) == 10);
        assertFalse(ptr.isRefreshing());
        // ids are strings: "10" must rank above "9"
        assertEquals("10", SqliteManager.getInstance().getMaxId("1001"));

        otherTerminal(102, 1);
        View middle = page(main, 102);
        String three = "3" + main.getString(R.string.table_text);
        // One tick must bring set 102's new row into its page and also reset the small set's
        // free-table text to three tables.
        minute(() -> rows(middle) == 1 && text(small, R.id.tablesTv).equals(three));
        assertEquals("B1", ((QueueInfoModel) adapter(middle).getData().get(0)).queueCd);
        // 10 pulled by the refresh plus 1 pulled by the tick gives 11 local rows.
        assertEquals(11, SqliteManager.getInstance().getAllData().size());
        assertEquals("2" + main.getString(R.string.table_text), text(middle, R.id.tablesTv));
        // the count is asked again each minute
        ((TextView) small.findViewById(R.id.tablesTv)).setText("");
        minute(() -> text(small, R.id.tablesTv).equals(three));

        // a screen whose sets failed to load still stores what the pulls bring, pull after pull
        SPUtils.remove(app, "QUEUESET");
        // The server refuses the next request; the test then waits until that refusal is spent,
        // i.e. the counter is back to 0.
        ShopServer.refuse = 1;
        MainActivity bare = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShopServer.refuse == 0);
        // Each pass adds one server row in set 103 and pulls once, so the stored count goes from
        // 11 to 12, then 13.
        for (int pulled = 12; pulled <= 13; pulled++) {
            otherTerminal(103, 1);
            bare.getNetData(false);
            int stored = pulled;
            await(() -> SqliteManager.getInstance().getAllData().size() == stored);
        }
    }

    @Test
    public void timerCreatesAndUpdatesPendingRowsUnderTheWaitRetryAndTwoDayRules() {
        login("code01");
        // The id of one server row in set 201, given to A3 so that its change is sent as an update
        // to that row.
        String serverId = otherTerminal(201, 1).get(0);
        QueueInfoModel fresh = pending("A1", null, 0, 0);        // changed just now: waits
        QueueInfoModel created = pending("A2", null, MINUTE, 0);
        QueueInfoModel updated = pending("A3", serverId, MINUTE, 3);  // 3 tries so far: one more goes
        QueueInfoModel tired = pending("A4", null, MINUTE, 4);        // past the limit: given up
        QueueInfoModel old = pending("A5", null, 3 * 24 * 60 * MINUTE, 0);
        // State 02 is the change the update must carry to the server.
        updated.queueState = "02";
        SqliteManager.getInstance().updateQueue(updated);

        // Each tick raises fresh's uploadTimes while it stays unsent, so the counter also shows
        // that a tick happened.
        minute(() -> local(fresh).uploadTimes == 1);
        // created gains a server id, and updated stops needing upload, once their requests return.
        await(() -> local(created).id != null && !local(updated).needUpLoad);
        minute(() -> local(fresh).uploadTimes == 2);

        assertFalse(local(created).needUpLoad);
        // The id given to created is the server's id for A2.
        assertEquals(local(created).id, serverRow("A2").get("id").getAsString());
        assertEquals("02", serverRow(serverId).get("queueState").getAsString());
        assertTrue(local(fresh).needUpLoad);
        assertNull(serverRow("A1"));
        // tired is no longer flagged for upload and its counter is back to 0, yet A4 never reached
        // the server.
        assertFalse(local(tired).needUpLoad);
        assertEquals(0, local(tired).uploadTimes);
        assertNull(serverRow("A4"));
        // A row last changed three days ago is removed locally without being sent.
        assertNull(local(old));
        assertNull(serverRow("A5"));
    }

    /** Lets a minute pass until the timer shows it ticked (the timer is subscribed on an io thread). */
    private void minute(BooleanSupplier ticked) {
        // The clock moves only when the condition is still false, so each poll of await either
        // sees the tick's result or advances one more minute; the 20 ms pause between polls gives
        // the io thread time to run.
        await(() -> {
            if (ticked.getAsBoolean()) {
                return true;
            }
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            return false;
        });
    }

    /** Another terminal of the same shop takes numbers on the server; returns their server ids. */
    private static List<String> otherTerminal(long setId, int count) {
        JsonArray data = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("queueSetId", setId);
            row.addProperty("guestsNum", 2);
            row.addProperty("queueState", "00");
            // Both times are now, in the same format that ago produces.
            row.addProperty("createTime", ago(0));
            row.addProperty("updateTime", ago(0));
            data.add(row);
        }
        HttpParams params = new HttpParams().put("data", data.toString());
        List<String> ids = new ArrayList<>();
        for (CreateQueueBean.DataBean row : MyApp.getInstance().getApplicationComponent().getApiService()
                .batchInsert(params.getHeader(), params.getParams()).blockingFirst().data) {
            // Ids come back as numbers and are kept as strings, matching the local id field.
            ids.add(String.valueOf(row.id));
        }
        return ids;
    }

    /** A local row the server has not accepted yet (shop code01, set 201). */
    private static QueueInfoModel pending(String code, String id, long changedAgo, int tries) {
        QueueInfoModel m = new QueueInfoModel(code, "00", 2L, 0L, 0L, ago(changedAgo), ago(changedAgo), 201L, true,
                "M2002", "2002", "", "二人桌", "编码测试店", "", "code01", "", "", "00");
        m.id = id;
        m.uploadTimes = tries;
        // Returns the stored model, which carries the id_local that local uses to find the row
        // again.
        return SqliteManager.getInstance().addQueue(m, false);
    }

    private static QueueInfoModel local(QueueInfoModel m) {
        for (QueueInfoModel row : SqliteManager.getInstance().getAllData()) {
            // Matches on id_local because id stays null until the server accepts the row.
            if (row.id_local.equals(m.id_local)) {
                return row;
            }
        }
        return null;
    }

    private static String ago(long ms) {
        // Formats the current time minus ms as local date-time text; ago(0) is now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - ms));
    }

    /** The list page of a queue set. */
    private static View page(MainActivity main, long setId) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each list page stores its queue-set id under the argument "id".
            if (f instanceof TableListFragment && f.getArguments().getLong("id") == setId) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for set " + setId);
    }

    private static BaseQuickAdapter<?, ?> adapter(View page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static int rows(View page) {
        return adapter(page).getData().size();
    }
}
