/*
 * Tells the access-point mode page of the phone's Wi-Fi: while it joins a network the page may
 * show its loading (showWifiLoading), and once joined the page may close (setFinishResult), each
 * with the SSID of the network the phone is on.
 */
package com.calverex.smart.ipc.ap.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.calverex.smart.ipc.ap.view.ICameraAPView;

public class WifiBroadcastReceiver extends BroadcastReceiver {
    private final ICameraAPView mView;

    public WifiBroadcastReceiver(ICameraAPView view) {
        mView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            return;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
        if (info.getState() == NetworkInfo.State.CONNECTING) {
            mView.showWifiLoading(ssid);
        } else if (info.getState() == NetworkInfo.State.CONNECTED) {
            mView.setFinishResult(ssid);
        }
    }
}
