package com.fy.fywait;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.fywait.host.ShopServer;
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
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app started last, built and shown. */
    protected <A extends Activity> A next(Class<A> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher, logs in as the given account, and returns the main screen. */
    protected MainActivity login(String user) {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        // the image code has reached the screen (and its key the app)
        await(() -> ((ImageView) login.findViewById(R.id.checkIv)).getDrawable() instanceof BitmapDrawable);
        type(login, R.id.userMet, user);
        type(login, R.id.pwdMet, "123456");
        type(login, R.id.checkMet, ShopServer.lastImgCode());
        click(login, R.id.subBtn);
        await(() -> login.isFinishing());
        start.destroy();
        MainActivity main = next(MainActivity.class);
        await(() -> main.queueSet != null);
        return main;
    }
}
