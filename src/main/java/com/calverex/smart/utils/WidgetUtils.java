/*
 * Screen measures for laying out widgets.
 */
package com.calverex.smart.utils;

import android.content.Context;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
