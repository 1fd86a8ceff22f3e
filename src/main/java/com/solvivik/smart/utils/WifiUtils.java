/*
 * Reads Wi-Fi state: an instance keeps the WifiManager and a one-time connection snapshot, while
 * static helpers check connectivity and map signal strength to a coarse level.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

/**
 * wifi工具类
 *
 */

public class WifiUtils {

    public    WifiInfo wifiInfo;

    public    WifiManager wifiManager;


    public WifiUtils(@NonNull Context context) {
        // Uses the application context so the manager holds no reference to an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Taken once here; getWifiInfo returns this same object, so later network changes are not
        // reflected.
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * Returns -1 when Wi-Fi is not connected, 1 for an RSSI strictly between -70 and 0 dBm, and 2
     * otherwise; for example, -55 gives 1 and -80 or 0 gives 2.
     */
    public static int getWifiSignalLevel(Context context) {
        if (!isWifiConnected(context))
            return -1;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        int wifiLevel = 1;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int ftSignalLevel = wifiInfo.getRssi();


        if(ftSignalLevel > -70 && ftSignalLevel < 0){
            wifiLevel =  1;
        }else {
            wifiLevel =  2;
        }

        return wifiLevel;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi.isConnected();
    }

    /**
     * 获取当前连接wifi信息
     */
    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    /**
     * wifi是否打开
     */
    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

}
