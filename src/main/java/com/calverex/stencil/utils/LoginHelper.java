package com.calverex.stencil.utils;

import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/** Signing in and out through the device SDK's user. */
public final class LoginHelper {

    private LoginHelper() {
    }

    /** Tells the cloud the user signs out; the callback hears how it went. */
    public static void logoutServer(ILogoutCallback callback) {
        ThingHomeSdk.getUserInstance().logout(callback);
    }
}
