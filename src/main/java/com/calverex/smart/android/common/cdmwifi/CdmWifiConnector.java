/*
 * Connects the app to a device's Wi-Fi network (API 29+): a network request with a Wi-Fi network
 * specifier for the SSID (and BSSID, passphrase), answered when the system makes the network
 * available or cannot; the connected network, its SSID and BSSID until it is lost or disconnected,
 * the current Wi-Fi link's details, and the listeners told of each change. Written from
 * CdmWifiManager.
 */
package com.calverex.smart.android.common.cdmwifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectCallback;
import com.calverex.smart.android.common.cdmwifi.callback.ICdmWifiConnectionListener;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;
import com.calverex.smart.android.common.cdmwifi.request.CdmWifiConnectRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The class is limited to API 29 and up, where WifiNetworkSpecifier exists. It holds at most one
 * request at a time: networkCallback is the registration, and the three connected fields describe
 * the link once the system reports it available.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class CdmWifiConnector {
    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    /**
     * The list is copy-on-write, so listeners can be added or removed while a notification loop
     * walks it on the callback thread.
     */
    private final List<ICdmWifiConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * These fields are volatile because the network callbacks write them on the system's thread
     * while the getters read them on the caller's thread.
     */
    private volatile Network connectedNetwork;
    private volatile String connectedSsid;
    private volatile String connectedBssid;

    public CdmWifiConnector(Context context) {
        Context app = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Any earlier request is dropped first, so one connector never holds two registrations. The
     * callback hears onConnecting, then either onConnectSuccess or onConnectFailed.
     */
    public void connect(CdmWifiConnectRequest request, ICdmWifiConnectCallback callback) {
        disconnect();
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(request.getSsid());
        try {
            // MacAddress.fromString and the passphrase setters throw IllegalArgumentException on
            // bad input; that is reported as INVALID_PARAMETER and nothing is registered. Security
            // types other than WPA2 and WPA3 get no passphrase.
            if (!TextUtils.isEmpty(request.getBssid())) specifier.setBssid(MacAddress.fromString(request.getBssid()));
            if (request.getSecurityType() == CdmWifiSecurityType.WPA2) specifier.setWpa2Passphrase(request.getPassword());
            if (request.getSecurityType() == CdmWifiSecurityType.WPA3) specifier.setWpa3Passphrase(request.getPassword());
        } catch (IllegalArgumentException e) {
            callback.onConnectFailed(CdmWifiError.INVALID_PARAMETER, "Invalid parameter: " + e.getMessage());
            return;
        }
        // Dropping the internet capability lets a device's network without internet access still
        // match. The specifier ties the request to this SSID, and to this BSSID when one was
        // given.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        String ssid = request.getSsid();
        // Without a BSSID in the request, the connected link's (empty when the system tells none).
        String requested = request.getBssid();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                String current = getCurrentBssid();
                String bssid = !TextUtils.isEmpty(requested) ? requested : current == null ? "" : current;
                // The state is stored before anyone is told, so a callback or listener that calls
                // isConnected() already sees true.
                connectedNetwork = network;
                connectedSsid = ssid;
                connectedBssid = bssid;
                callback.onConnectSuccess(network, ssid, bssid);
                // Listeners are told after the one-time callback.
                for (ICdmWifiConnectionListener listener : listeners) listener.onConnected(ssid, bssid);
            }

            @Override
            public void onUnavailable() {
                callback.onConnectFailed(CdmWifiError.CONNECTION_FAILED, "Network unavailable: " + ssid);
            }

            @Override
            public void onLost(Network network) {
                // A lost network clears the state and tells listeners onDisconnected, but the
                // registration stays until disconnect or connect.
                clearConnection();
            }
        };
        callback.onConnecting(ssid);
        // The request is registered after onConnecting, so the caller always hears connecting
        // before any result.
        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }

    /**
     * This acts only while a request is registered, and unregistering also ends the request.
     * Because networkCallback is set to null, a second call does nothing.
     */
    public void disconnect() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            clearConnection();
        }
    }

    /**
     * The SSID is read before the fields are cleared, so listeners get the name of the network
     * that went away. Listeners hear onDisconnected only if onAvailable had run, so a request that
     * never connected, or a second clear, tells nobody.
     */
    private void clearConnection() {
        String ssid = connectedSsid;
        boolean wasConnected = connectedNetwork != null;
        connectedNetwork = null;
        connectedSsid = null;
        connectedBssid = null;
        if (wasConnected) {
            for (ICdmWifiConnectionListener listener : listeners) listener.onDisconnected(ssid);
        }
    }

    /**
     * This reports that onAvailable ran and no loss or disconnect has happened since. It does not
     * report the live Wi-Fi link; the getCurrent methods ask WifiManager for that.
     */
    public boolean isConnected() {
        return connectedNetwork != null;
    }

    public Network getConnectedNetwork() {
        return connectedNetwork;
    }

    public String getConnectedSsid() {
        return connectedSsid;
    }

    public String getConnectedBssid() {
        return connectedBssid;
    }

    @SuppressLint("MissingPermission")
    private WifiInfo currentInfo() {
        // The answer describes the device's current Wi-Fi link, which need not be the network this
        // connector requested. With no WifiManager the answer is null, and the getters below then
        // return null or 0.
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public String getCurrentSsid() {
        WifiInfo info = currentInfo();
        // The system reports an SSID inside double quotes, for example "\"Cam_01\"" becomes
        // Cam_01; quotes inside the name are removed as well.
        return info == null ? null : info.getSSID().replace("\"", "");
    }

    public String getCurrentBssid() {
        WifiInfo info = currentInfo();
        return info == null ? null : info.getBSSID();
    }

    public int getCurrentFrequency() {
        WifiInfo info = currentInfo();
        return info == null ? 0 : info.getFrequency();
    }

    public int getCurrentLinkSpeed() {
        WifiInfo info = currentInfo();
        return info == null ? 0 : info.getLinkSpeed();
    }

    public int getCurrentRssi() {
        WifiInfo info = currentInfo();
        return info == null ? 0 : info.getRssi();
    }

    public void registerConnectionListener(ICdmWifiConnectionListener listener) {
        // Null listeners and duplicates are ignored, so each registered listener hears each event
        // once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterConnectionListener(ICdmWifiConnectionListener listener) {
        listeners.remove(listener);
    }

    public void unregisterAllConnectionListeners() {
        listeners.clear();
    }

    /**
     * After release the connector can still connect again, but any listeners must be registered
     * anew.
     */
    public void release() {
        disconnect();
        listeners.clear();
    }
}
