/*
 * The signed-in user's protected settings, in a private SharedPreferences file of that user (the
 * global ones are ThingSecurityPreferenceGlobalUtil's).
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * Each call looks up the signed-in user again and opens the file named after that user's uid, so
 * reads and writes follow whoever is signed in when the call runs. Writes use apply, which updates
 * memory at once and the disk later.
 */
public final class ThingSecurityUserSharePreferenceUtil {
    private ThingSecurityUserSharePreferenceUtil() {
    }

    private static SharedPreferences preferences() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // With no user the file name is the prefix alone, so that case shares one file across
        // signed-out use.
        return MicroContext.getApplication().getSharedPreferences("thing_security_user_" + (user == null ? "" : user.getUid()),
                Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * The caller's default answers an unset key.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
