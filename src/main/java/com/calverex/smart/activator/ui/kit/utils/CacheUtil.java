/*
 * The activator UI kit's measure helper: dp in pixels on this screen.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;

public final class CacheUtil {
    private CacheUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
