/*
 * Stand-in for the device SDK's TuyaWrapper (com.tuya, not served): tells the business bundles that the user signed in or out; no bundle is loaded here, so there is no one to tell.
 */
package com.tuya.smart.wrapper.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroServiceManager;

public class TuyaWrapper {
    public static void onLogin() {
    }

    public static void onLogout(Context context) {
    }

    /** Registers the app's implementation of a bundle service, found by MicroServiceManager. */
    public static <T> void registerService(Class<T> type, T service) {
        MicroServiceManager.getInstance().registerService(type.getName(), service);
    }
}
