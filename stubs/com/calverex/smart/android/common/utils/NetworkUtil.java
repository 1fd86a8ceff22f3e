/*
 * Stand-in for the device SDK's network helper: whether a network is up, and the kind of the
 * active one ("wifi", "gprs" for mobile data, "ethernet", or "none").
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean networkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return networkAvailable(context);
    }

    public static String getNetConnType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "gprs";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "none";
        }
    }
}
