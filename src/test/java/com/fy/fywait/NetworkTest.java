/*
 * Checks how the app reacts to network broadcasts and to a stale token. The connectivity and WiFi
 * network-state broadcasts set MyApp's connect flag, and they post a NetworkMessage only while a
 * token is stored. A WiFi enable or disable broadcast changes the flag without posting. The test
 * registers itself on the EventBus and records each posted connect value in order. A main screen
 * started with a token the server does not know clears the login and returns to LoginActivity.
 */
package com.fy.fywait;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.message.NetworkMessage;
import com.fy.fywait.ui.login.LoginActivity;
import com.fy.fywait.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTestBase {

    /**
     * Connect values from NetworkMessages, in the order they arrive.
     */
    private final List<Boolean> posted = new ArrayList<>();

    @Subscribe
    public void onNetwork(NetworkMessage message) {
        posted.add(message.connect);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // An always-true condition makes await idle the main looper once, so the broadcast
        // receivers run before the next assertion.
        await(() -> true);
    }

    private static NetworkInfo wifi(NetworkInfo.State state) {
        // Builds WiFi NetworkInfo whose detailed state has the same name as the plain state passed
        // in.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    @Test
    public void networkBroadcastsUpdateTheFlagsAndArePostedWhileLoggedIn() {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        MyApp myApp = MyApp.getInstance();
        // Registered only for this test and unregistered in finally, so the bus does not keep this
        // instance for other tests.
        EventBus.getDefault().register(this);
        try {
            // With no token stored, even a disconnect broadcast posts nothing.
            cm.setActiveNetworkInfo(null);
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertFalse(myApp.isNetworkConnect());
            assertEquals("[]", posted.toString());

            // A stored token counts as logged in, so the later broadcasts are posted.
            SPUtils.setString(app, LoginHelp.TOKEN, "t");
            cm.setActiveNetworkInfo(wifi(NetworkInfo.State.CONNECTED));
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The active network is read when the broadcast arrives, so resetting it afterwards
            // leaves the flag true.
            cm.setActiveNetworkInfo(null);
            assertTrue(myApp.isNetworkConnect());
            // 只有 CONNECTED 算连上
            broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi(NetworkInfo.State.CONNECTING)));
            // CONNECTED posted true; CONNECTING posted false.
            assertEquals("[true, false]", posted.toString());

            // WiFi 开关只改标志，不发消息
            broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
            // WIFI_STATE_ENABLED sets the flag true although the last network event was
            // CONNECTING.
            assertTrue(myApp.isNetworkConnect());
            broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
            assertFalse(myApp.isNetworkConnect());
            assertEquals("[true, false]", posted.toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aTokenTheServerDoesNotKnowSendsTheMainScreenBackToLogin() {
        // "forgotten" is a token the server has never issued.
        SPUtils.setString(app, LoginHelp.TOKEN, "forgotten");
        SPUtils.setString(app, LoginHelp.NAME, "shop");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(main::isFinishing);
        // The rejected token is dropped, so LoginHelp no longer reports a login, and the stored
        // name is wiped too.
        assertFalse(LoginHelp.isLogin());
        assertEquals("", SPUtils.getString(app, LoginHelp.NAME, ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
