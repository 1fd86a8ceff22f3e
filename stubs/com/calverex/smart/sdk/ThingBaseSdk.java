/*
 * Stand-in for the device SDK's base entry: the Application and the event bus of ThingSdk, and
 * whether the signed-in account is served outside mainland China (its phone code is not 86; no
 * user counts as foreign).
 */
package com.calverex.smart.sdk;

import android.app.Application;

public final class ThingBaseSdk {
    private ThingBaseSdk() {
    }

    public static Application getApplication() {
        return ThingSdk.getApplication();
    }

    public static ThingSdk.EventBus getEventBus() {
        return ThingSdk.getEventBus();
    }

    public static boolean isForeignAccount() {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        return user == null || !"86".equals(user.getPhoneCode());
    }
}
