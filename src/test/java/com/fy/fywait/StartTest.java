/*
 * Checks what happens at start-up. Without a token, the launcher goes to login. A stored token
 * with cached queue sets keeps the main screen. Login sends the push device id. A database locked
 * by another connection makes init fail without losing rows. The device-id test captures standard
 * output while logging in and matches the logged login request against the stored PUSHDEVICEID.
 */
package com.fy.fywait;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.ui.login.LoginActivity;
import com.fy.fywait.utils.SPUtils;
import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void withoutTokenTheLauncherOpensLogin() {
        // The launcher activity finishes at once and starts LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDeviceIdOfPushRegistrationIsSentAtLogin() {
        // Standard output is swapped for a buffer during login and restored in finally, even if
        // login fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            login("code01");
        } finally {
            System.setOut(out);
        }
        String deviceId = SPUtils.getString(app, "PUSHDEVICEID", "");
        assertFalse(deviceId.isEmpty());
        // (?s) lets .* span lines. The id must be followed by a comma or a closing brace, so a
        // longer id with the same prefix does not match.
        assertTrue(log.toString(), log.toString().matches("(?s).*/public/login\\.action \\{[^}]*deviceNo=" + deviceId + "[,}].*"));
    }

    @Test
    public void aDatabaseThatIsLockedAtStartKeepsItsRows() {
        SqliteManager db = SqliteManager.getInstance();
        QueueInfoModel row = new QueueInfoModel();
        row.queueCd = "A1";
        // Adds a row first, so the file exists and holds data before it is locked.
        db.addQueue(row, false);
        SQLiteDatabase other = SQLiteDatabase.openDatabase(app.getDatabasePath("peldarex.a8.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A second connection holding an open transaction on the same file makes init fail with
        // SQLiteException.
        other.beginTransaction();
        try {
            db.init(app);
            fail("opened a locked database");
        } catch (SQLiteException locked) {
            // the start fails; the file stays
        } finally {
            other.endTransaction();
            other.close();
        }
        // Once the other connection has ended its transaction and closed, init succeeds and the
        // earlier row is still there.
        db.init(app);
        assertEquals("A1", db.getAllData().get(0).queueCd);
    }

    @Test
    public void withTokenTheLauncherShowsTheMainScreen() {
        SPUtils.setString(app, LoginHelp.TOKEN, "t");
        // A cached queue-set list lets the main screen build its pages without loading them from
        // the server.
        SPUtils.setString(app, "QUEUESET", "[{\"id\":1,\"name\":\"A\",\"minNum\":1,\"maxNum\":4}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(1, main.queueSet.size());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
