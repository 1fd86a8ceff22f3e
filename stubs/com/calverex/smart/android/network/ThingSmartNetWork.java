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

    /** The region of the signed-in user's cloud domain, or null before sign-in. */
    public static String getRegion() {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getDomain() == null ? null : user.getDomain().getRegionCode();
    }
}
