/*
 * The app's global key-value settings, kept in one SharedPreferences file of the application.
 */
package com.calverex.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

/**
 * Every call fetches the "thing_global_preferences" file again through the application context.
 * Writes go through apply(), so they return before the data reaches disk.
 */
public final class PreferencesUtil {
    private PreferencesUtil() {
    }

    /**
     * The system caches one instance per name, so repeated lookups are cheap and every caller
     * shares the same object.
     */
    private static SharedPreferences prefs(String name) {
        return MicroContext.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs("thing_global_preferences");
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** An absent key answers "" (LocationAccessPresenter reads it as nothing stored). */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * def is returned only for an absent key; a key holding a non-string value throws
     * ClassCastException instead.
     */
    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /**
     * Removing an absent key does nothing.
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
