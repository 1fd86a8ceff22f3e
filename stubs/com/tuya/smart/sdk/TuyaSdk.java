/*
 * Stand-in for the device SDK's core: the place (latitude, longitude) the app reports for weather and
 * scenes, and the application (the newer SDK's).
 */
package com.tuya.smart.sdk;

public class TuyaSdk {
    private static String latitude;
    private static String longitude;

    public static android.app.Application getApplication() {
        return com.calverex.smart.sdk.ThingSdk.getApplication();
    }

    public static void setLatAndLong(String lat, String lon) {
        latitude = lat;
        longitude = lon;
    }
}
