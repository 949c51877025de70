/*
 * Logs in through the login screen and checks the main screen. The queue-set tab strip and the
 * pager stay in step, and the bottom tabs swap the number-taking panel for the summary. Numbers
 * taken and called show up in per-set summary rows, and clearing needs confirmation and resets
 * both the local rows and the numbering. The top-right menu shows the account and leads to
 * settings or to logout. The helpers read state only after waiting: take polls the local row
 * count, and summary idles the main looper so the rows are laid out.
 */
package com.fy.fywait;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.ui.login.LoginActivity;
import com.fy.fywait.ui.main.SettingActivity;
import com.fy.fywait.utils.SPUtils;
import com.talvatia.pay.fzgpos.manager.SqliteManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, summary and clear, and menu. */
@Config(qualifiers = "h2000dp")
public class MainScreenTest extends AppTestBase {

    /**
     * Joins the tab texts with single spaces and no trailing space; each child must be a TextView,
     * or the cast throws.
     */
    private static String titles(ViewGroup tabs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            sb.append(((TextView) tabs.getChildAt(i)).getText()).append(i == tabs.getChildCount() - 1 ? "" : " ");
        }
        return sb.toString();
    }

    /** Keys a party size and takes a number; waits until it is stored. */
    private static void take(MainActivity main, int size) {
        // Takes the count before the tap because the row is stored off the main thread; waiting
        // for a larger count proves this tap's row arrived.
        long before = SqliteManager.getInstance().getUseDataCount();
        // Size 1 keys the digit 1 and any other size keys 3; for code01, 3 lands in the
        // four-person set (B100 below).
        click(main, size == 1 ? R.id.oneTv : R.id.threeTv);
        click(main, R.id.subBtn);
        await(() -> SqliteManager.getInstance().getUseDataCount() > before);
    }

    /** The summary as "type call newest waiting" per set. */
    private static String summary(MainActivity main) {
        // Idling 50 ms lets posted updates and layout run. findViewHolderForAdapterPosition
        // returns null for rows that are not laid out, which would throw in the loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < main.formRecycler.getAdapter().getItemCount(); i++) {
            View row = main.formRecycler.findViewHolderForAdapterPosition(i).itemView;
            sb.append(text(row, R.id.typeTv)).append(' ').append(text(row, R.id.callNoTv)).append(' ')
                    .append(text(row, R.id.getNoTv)).append(' ').append(text(row, R.id.waitNoTv)).append(';');
        }
        return sb.toString();
    }


    @Test
    public void oneTabPerQueueSetInStepWithThePagerAndBottomTabsSwitchThePanel() {
        MainActivity main = login("wait01");
        ViewGroup strip = (ViewGroup) main.tabLayout.getChildAt(0);
        // wait01 has three queue sets, and a history tab comes last.
        assertEquals("小桌(1-4) 中桌(5-8) 大桌(9-20) 历史", titles(strip));
        assertEquals(4, main.vp.getAdapter().getCount());
        // Clicking a tab moves the pager, and moving the pager selects the matching tab, so both
        // directions are checked.
        strip.getChildAt(3).performClick();
        assertEquals(3, main.vp.getCurrentItem());
        main.vp.setCurrentItem(1);
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(3).isSelected());

        ViewGroup bottom = main.bottomTabLayout;
        assertEquals("取号 更多", titles(bottom));
        bottom.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, main.sumLl.getVisibility());
        // The hidden panel is INVISIBLE rather than GONE, and subBtn is relabelled, so the same
        // button both takes numbers and clears.
        assertEquals(View.INVISIBLE, main.inputLl.getVisibility());
        assertEquals("清空", main.subBtn.getText().toString());
        bottom.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, main.sumLl.getVisibility());
        assertEquals(View.VISIBLE, main.inputLl.getVisibility());
        assertEquals("取号", main.subBtn.getText().toString());
    }

    @Test
    public void summaryPerSetAndClearAfterConfirmationStartsOver() {
        MainActivity main = login("code01");
        // An empty set reads as its type, empty call and newest fields, and a waiting count of 0,
        // hence the three spaces.
        assertEquals("二人桌   0;四人桌   0;", summary(main));
        take(main, 1);
        take(main, 1);
        take(main, 3);
        // nothing called yet: the oldest waiting number is shown as the current call
        assertEquals("二人桌 A1 A2 2;四人桌 B100 B100 1;", summary(main));
        // Fragment 0 is the first set's page, and its list holds A1 then A2.
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Calling A2 at position 1 makes A2 the current call and lowers the waiting count from 2
        // to 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.callTv).performClick();
        assertEquals("二人桌 A2 A2 1;四人桌 B100 B100 1;", summary(main));
        // The call reaches the server asynchronously as state 01.
        await(() -> "01".equals(serverState("A2")));

        main.bottomTabLayout.getChildAt(1).performClick();
        click(main, R.id.subBtn);
        // Dismissing with noBtn keeps all three local rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
        assertEquals(3, SqliteManager.getInstance().getUseDataCount());
        click(main, R.id.subBtn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清空所有排队数据吗？", text(confirm.findViewById(android.R.id.content), R.id.msgTv));
        confirm.findViewById(R.id.okBtn).performClick();
        // The local summary and list empty at once; the server catches up afterwards.
        assertEquals("二人桌   0;四人桌   0;", summary(main));
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // the rows the server has not seen closed are sent as passed, then dropped locally
        await(() -> "03".equals(serverState("A1")) && "03".equals(serverState("A2")) && "03".equals(serverState("B100"))
                && SqliteManager.getInstance().getAllData().isEmpty());

        main.bottomTabLayout.getChildAt(0).performClick();
        take(main, 1);
        // After a clear, numbering in the two-person set starts again at A1.
        assertEquals("二人桌 A1 A1 1;四人桌   0;", summary(main));
    }

    @Test
    public void menuShowsTheAccountOpensSettingsAndLogsOutAfterConfirmation() {
        MainActivity main = login("code01");
        take(main, 1);
        click(main, R.id.homeRightIv);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("code01", text(menu.getContentView(), R.id.userNameTv));
        assertEquals("编码测试店", text(menu.getContentView(), R.id.shopNameTv));
        // The version text is the app's own version string shown in the menu.
        assertEquals("1.1.8", text(menu.getContentView(), R.id.versionTv));
        // Choosing settings closes the popup before SettingActivity starts.
        menu.getContentView().findViewById(R.id.settingLl).performClick();
        assertFalse(menu.isShowing());
        next(SettingActivity.class);

        click(main, R.id.homeRightIv);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.logoutLl).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Until the confirm button is pressed, logout neither clears anything nor leaves the
        // screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears the token and the local rows, resets the long preference under key
        // "201" to 0, and finishes the screen in favour of LoginActivity.
        assertEquals("", SPUtils.getString(app, LoginHelp.TOKEN, ""));
        assertEquals(0, SqliteManager.getInstance().getUseDataCount());
        assertEquals(0L, SPUtils.getLong(app, "201", 0L));
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
    }
}
