/*
 * The app's global settings kept apart from the plain ones, in the application's private
 * SharedPreferences file for protected values. Unset keys read as false, null or 0.
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class ThingSecurityPreferenceGlobalUtil {
    private ThingSecurityPreferenceGlobalUtil() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("thing_security_global", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
