/*
 * Caches display density, scaled density and screen size once in static fields and converts
 * between dp, sp and pixels with them. init must run before any other call, or every value stays
 * 0. Later display changes are not picked up unless init runs again.
 */
package com.solvivik.smart.utils;

import android.app.Application;
import android.util.DisplayMetrics;

public class DpUtils {
    public static float density;
    public static float screenWidth;
    public static float screenHeight;
    public static float scaledDensity;

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 2.75 gives
        // 41.25 + 0.5 = 41.75, so 41.
        return (int) (dp * density + 0.5f);
    }

    public static float getScreenHeight() {
        return screenHeight;
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static void init(Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    public static float sp2px(float spValue) {
        // The 0.5 is added but the result stays a float and is not truncated, unlike dp2px.
        return (spValue * scaledDensity + 0.5f);
    }


    public static int px2dp(float pxValue) {
        // 100 pixels at density 3 gives 33.33 + 0.5, cast to 33.
        return (int) (pxValue / density + 0.5f);
    }
}
