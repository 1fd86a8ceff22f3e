/*
 * Stand-in for the device SDK's Wi-Fi connect helper: asks the system for the named Wi-Fi network
 * (with its password, if any) through ConnectivityManager.requestNetwork, and tells the callback
 * when it is there or the system gives up.
 */
package com.calverex.smart.android.common.connecthelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.callback.INetWorkCallback;

public class WifiConnectHelper {
    private static final WifiConnectHelper INSTANCE = new WifiConnectHelper();

    public static WifiConnectHelper getInstance() {
        return INSTANCE;
    }

    public void startConnectWifi(Context context, String ssid, String password, INetWorkCallback callback) {
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (!TextUtils.isEmpty(password)) specifier.setWpa2Passphrase(password);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier.build())
                .build();
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                callback.onAvailable(network);
            }

            @Override
            public void onUnavailable() {
                callback.onUnavailable();
            }
        });
    }
}
