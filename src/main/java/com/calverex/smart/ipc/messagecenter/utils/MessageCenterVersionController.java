/*
 * Stores one boolean in a private SharedPreferences file that chooses between the new and old
 * message center; reads fall back to true when nothing has been stored. toggleVersion reads and
 * then writes the opposite value, and resetToDefault writes the default explicitly instead of
 * removing the key.
 */
package com.calverex.smart.ipc.messagecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class for controlling which version of message center to use
 * Support switching between old and new versions
 */
public class MessageCenterVersionController {
    
    private static final String PREF_NAME = "message_center_version_prefs";
    private static final String KEY_USE_NEW_VERSION = "use_new_version";
    
    /**
     * Default to use new version
     */
    public static final boolean DEFAULT_USE_NEW_VERSION = true;
    
    /**
     * Check if should use new version
     * @param context Context
     * @return true if should use new version, false to use old version
     */
    public static boolean shouldUseNewVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_USE_NEW_VERSION, DEFAULT_USE_NEW_VERSION);
    }
    
    /**
     * Set whether to use new version
     * @param context Context
     * @param useNewVersion true to use new version, false to use old version
     */
    public static void setUseNewVersion(Context context, boolean useNewVersion) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so the next shouldUseNewVersion already sees the new value.
        prefs.edit().putBoolean(KEY_USE_NEW_VERSION, useNewVersion).apply();
    }
    
    /**
     * Toggle version switch
     * @param context Context
     */
    public static void toggleVersion(Context context) {
        boolean current = shouldUseNewVersion(context);
        setUseNewVersion(context, !current);
    }
    
    /**
     * Reset to default version
     * @param context Context
     */
    public static void resetToDefault(Context context) {
        // Stores true explicitly, so the key exists afterwards instead of falling back to the
        // default.
        setUseNewVersion(context, DEFAULT_USE_NEW_VERSION);
    }
}
