package com.fy.fywait;

import com.fy.fywait.ui.login.LoginActivity;
import com.fy.fywait.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void withoutTokenTheLauncherOpensLogin() {
        assertSame(app, MyApp.getInstance());
        assertTrue(MyApp.getInstance().getApplicationComponent().getApiService() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTokenTheLauncherShowsTheMainScreen() {
        SPUtils.setString(app, "TOKEN", "t");
        SPUtils.setString(app, "QUEUESET", "[{\"id\":1,\"name\":\"A\",\"minNum\":1,\"maxNum\":4}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(1, main.queueSet.size());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
