/*
 * The activator UI kit's measure helper: dp in pixels on this screen; and the app's package name.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;

public final class CacheUtil {
    private CacheUtil() {
    }

    /** The app's package name (its settings page is opened by it). */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
