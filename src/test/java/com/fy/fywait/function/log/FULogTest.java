/*
 * Checks FULog against real files under /sdcard/fyWait: a line logged through XLog reaches today's
 * daily file in xlog, and logToZipPath prunes the log folders and zips what is left. day gives a
 * date some days back in the yyyy-MM-dd form the daily file names use. file creates a file whose
 * content is its own relative path.
 */
package com.fy.fywait.function.log;

import com.elvishew.xlog.XLog;
import com.fy.fywait.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** FULog's directories are fixed under /sdcard/fyWait (the app's own log folder). */
public class FULogTest extends AppTestBase {

    private static final String BASE = "/sdcard/fyWait/";

    /**
     * day(0) is today; day(5) is five calendar days earlier, and Calendar handles month and year
     * boundaries.
     */
    private static String day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static File file(String path) throws Exception {
        File f = new File(BASE + path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), path.getBytes(UTF_8));
        return f;
    }

    @Test
    public void logsGoToTheDailyFileOldOnesAreRemovedAndTheRestZipped() throws Exception {
        // nanoTime makes the marker unique, so a line from an earlier run cannot satisfy the wait.
        String marker = "marker " + System.nanoTime();
        XLog.i(marker);
        File today = new File(BASE + "xlog/" + day(0) + ".log");
        await(() -> {
            try {
                // The expected line has level I, tag fyWait and a full-width colon before the
                // message.
                return today.exists() && new String(Files.readAllBytes(today.toPath()), UTF_8).contains(" I / fyWait：" + marker);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // A file 4 days old must survive and be zipped, while one 5 days old, a non-log name in
        // xlog, and anything already in zip or temp must be removed.
        File kept = file("xlog/" + day(4) + ".log");
        File old = file("xlog/" + day(5) + ".log");
        File other = file("xlog/notes.txt");
        File staleZip = file("zip/old.zip");
        File staleTemp = file("temp/sub/" + day(9) + ".log");
        try {
            // The zip path is named after today's date, still with the .log suffix.
            String zip = FULog.logToZipPath();
            assertEquals(BASE + "zip/" + day(0) + ".log", zip);
            assertTrue(kept.exists());
            assertFalse(old.exists() || other.exists() || staleZip.exists() || staleTemp.exists());
            List<String> names = new ArrayList<>();
            try (ZipFile z = new ZipFile(zip)) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    // Entry names may carry folders, so only the file name part is compared.
                    names.add(new File(e.getName()).getName());
                }
            }
            assertTrue(names.toString(), names.contains(day(0) + ".log") && names.contains(day(4) + ".log"));
            assertFalse(names.toString(), names.contains(day(5) + ".log"));
        } finally {
            // Deleting in finally leaves no dated files for a later run even when an assertion
            // fails; deleting a file that is already gone just returns false.
            kept.delete();
            old.delete();
            other.delete();
        }
    }
}
