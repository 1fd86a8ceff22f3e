/*
 * Stand-in for the device SDK's network holder: the one HTTP client and the mini-app container
 * version header; requests go to the cloud stand-in (standin.cloud.CloudServer).
 */
package com.calverex.smart.android.network;

import okhttp3.OkHttpClient;

public final class ThingSmartNetWork {
    public static String mMiniAppVersion;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ThingSmartNetWork() {
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
