/*
 * Listens for Wi-Fi and connectivity broadcasts and copies their state into flags on the MyApp
 * singleton. Each if-block tests one action, so an intent only updates the flags that belong to
 * its action. Wi-Fi state changes set the enabled flag. Wi-Fi network changes set the Wi-Fi
 * connected flag. A connectivity change asks ConnectivityManager for the active network and sets
 * the Wi-Fi, mobile or other flag, or calls setNetworkDisconnct when nothing is connected.
 */
package com.fy.fywait.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fy.fywait.MyApp;
import com.fy.fywait.utils.Logger;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "Network";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive");
        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
            // If the extra is missing, the default 0 equals WIFI_STATE_DISABLING. That value, like
            // the enabling and unknown states, matches no case, so the enabled flag stays as it
            // was.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.d(TAG, "wifiState" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:{
                    MyApp.getInstance().setEnablaWifi(false);
                    break;
                }
                case WifiManager.WIFI_STATE_ENABLED:
                    MyApp.getInstance().setEnablaWifi(true);
                    break;

            }
        }
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){//wifi连接上与否
            NetworkInfo networkInfo = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A missing network-info extra leaves the Wi-Fi flag unchanged.
            if (null != networkInfo) {
                NetworkInfo.State state = networkInfo.getState();
                // Any state other than CONNECTED, such as CONNECTING, clears the Wi-Fi flag.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e(TAG, "isConnected" + isConnected);
                if (isConnected) {
                    MyApp.getInstance().setWifi(true);
                } else {
                    MyApp.getInstance().setWifi(false);

                }
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.i(TAG, "CONNECTIVITY_ACTION");
            // Reads the current default network from the system service rather than from the
            // intent.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    // This branch only sets the flag for the connected type to true and never
                    // clears the others; flags are reset only through setNetworkDisconnct.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        MyApp.getInstance().setWifi(true);
                        Log.e(TAG, "当前WiFi连接可用 ");
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        MyApp.getInstance().setMobile(true);
                        Log.e(TAG, "当前移动网络连接可用 ");
                    } else {
                        // Connected types other than Wi-Fi and mobile, such as Ethernet, set the
                        // other-network flag.
                        MyApp.getInstance().setOtherNetwork(true);
                        Log.e(TAG, "当前移动网络连接可用 ");
                    }
                } else {
                    Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                    // An active network that is not connected is handled the same way as having no
                    // active network at all.
                    MyApp.getInstance().setNetworkDisconnct();
                }
                Log.e(TAG, "info.getTypeName()" + info.getTypeName());
                Log.e(TAG, "getSubtypeName()" + info.getSubtypeName());
                Log.e(TAG, "getState()" + info.getState());
                Log.e(TAG, "getDetailedState()" + info.getDetailedState().name());
                Log.e(TAG, "getDetailedState()" + info.getExtraInfo());
                Log.e(TAG, "getType()" + info.getType());
            } else {
                // No active network at all is handled the same way as a disconnected one.
                Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                MyApp.getInstance().setNetworkDisconnct();
            }
        }
    }

}
