/*
 * The near-unlock state kept on the phone per lock (whether the phone is "inside" or "outside" its
 * geofence), in the app's preferences "near_unlock_info".
 */
package com.calverex.smart.nearunlock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class LockGeoFenceUtil {
    private static final String STORE = "near_unlock_info";

    private LockGeoFenceUtil() {
    }

    private static SharedPreferences store() {
        return MicroContext.getApplication().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static void saveDevNearUnlockInfo(String devId, String info) {
        if (devId != null) store().edit().putString(devId, info).apply();
    }

    public static String getDevNearUnlockInfo(String devId) {
        return devId == null ? null : store().getString(devId, null);
    }

    public static void clearDevNearUnlockInfo(String devId) {
        if (devId != null) store().edit().remove(devId).apply();
    }

    public static void clearAllNearUnlockInfo() {
        store().edit().clear().apply();
    }
}
