package com.fy.fywait;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.fywait.host.ShopServer;
import com.google.gson.JsonObject;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;
import com.fy.fywait.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the shop's server stand-in: waits for the app's real background threads
 * while the main looper runs, and logs in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Set before anything in the app runs, so every request made in the test goes to this
        // server.
        System.setProperty("fywait.baseUrl", ShopServer.start());
        app = RuntimeEnvironment.getApplication();
        // The raw sounds play for 0.4 s each, as on the terminal.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    /** Runs the main looper until the condition holds (network calls run on real threads). */
    protected static void await(BooleanSupplier condition) {
        // 30 s limit. The main looper is idled before each check so that results posted back by
        // background threads are delivered.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives the real worker threads time between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idled so that work posted by the click runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events and no idling.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static final int[] DIGITS = {R.id.zeroTv, R.id.oneTv, R.id.twoTv, R.id.threeTv, R.id.fourTv,
            R.id.fiveTv, R.id.sixTv, R.id.sevenTv, R.id.eightTv, R.id.nineTv};

    /** Keys digits on the main screen's keypad. */
    protected static void key(MainActivity main, String digits) {
        // Accepts only the characters 0 to 9; anything else indexes outside DIGITS.
        for (char c : digits.toCharArray()) {
            click(main, DIGITS[c - '0']);
        }
    }

    /** The print guard (MainActivity.canPrint). */
    protected static boolean printReleased(MainActivity main) {
        return main.canPrint;
    }

    /** The queue codes a list shows, in order. */
    protected static String codes(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each code is followed by a space and the end is trimmed, so A1 then A2 gives "A1
            // A2".
            sb.append(((QueueInfoModel) m).queueCd).append(' ');
        }
        return sb.toString().trim();
    }

    /** The server's row with this queue code or id, or null. */
    protected static JsonObject serverRow(String codeOrId) {
        for (JsonObject row : ShopServer.rows()) {
            // Tries the server id first. Because && binds tighter than ||, rows without queueCd
            // can match only by id.
            if (codeOrId.equals(row.get("id").getAsString())
                    || row.has("queueCd") && codeOrId.equals(row.get("queueCd").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** The state the server holds for this queue code, or null. */
    protected static String serverState(String code) {
        JsonObject row = serverRow(code);
        return row == null ? null : row.get("queueState").getAsString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app started last, built and shown. */
    protected <A extends Activity> A next(Class<A> type) {
        // Takes the intent off the queue, so each started activity can be checked only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher, logs in as the given account, and returns the main screen. */
    protected MainActivity login(String user) {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        // A start without a login is sent to the login screen.
        LoginActivity login = next(LoginActivity.class);
        // the image code has reached the screen (and its key the app)
        await(() -> ((ImageView) login.findViewById(R.id.checkIv)).getDrawable() instanceof BitmapDrawable);
        type(login, R.id.userMet, user);
        type(login, R.id.pwdMet, "123456");
        // The code the server issued last, which is the one the screen now shows.
        type(login, R.id.checkMet, ShopServer.lastImgCode());
        click(login, R.id.subBtn);
        await(() -> login.isFinishing());
        // The launcher has already finished itself; it is destroyed so it does not run alongside
        // the new main screen.
        start.destroy();
        MainActivity main = next(MainActivity.class);
        // The main screen is ready only once the queue sets have loaded.
        await(() -> main.queueSet != null);
        return main;
    }
}
