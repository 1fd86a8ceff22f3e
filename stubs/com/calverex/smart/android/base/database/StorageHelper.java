/*
 * Stand-in for the device SDK's key-value storage: the app's preferences file of the SDK.
 */
package com.calverex.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingSdk;

public final class StorageHelper {
    private StorageHelper() {
    }

    private static SharedPreferences preferences() {
        return ThingSdk.getApplication().getSharedPreferences("thing_sdk_storage", Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getIntValue(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
