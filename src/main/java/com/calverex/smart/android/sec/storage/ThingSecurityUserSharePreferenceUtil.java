/*
 * The signed-in user's protected settings, in a private SharedPreferences file of that user (the
 * global ones are ThingSecurityPreferenceGlobalUtil's).
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class ThingSecurityUserSharePreferenceUtil {
    private ThingSecurityUserSharePreferenceUtil() {
    }

    public static void set(String key, String value) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        MicroContext.getApplication().getSharedPreferences("thing_security_user_" + (user == null ? "" : user.getUid()),
                Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
