/*
 * Checks the double-back exit. A first press shows a hint toast, a press two full seconds later
 * only shows the hint again, and a press inside the window finishes the main screen.
 */
package com.fy.fywait;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackPressTest extends AppTestBase {

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheMainScreen() {
        MainActivity main = login("code01");
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        // Exactly 2000 ms counts as too late, so the next press starts over and shows a second
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // 1900 ms after the second press is still inside the window, so the third press finishes
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
