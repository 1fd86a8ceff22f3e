package com.calverex.smart.utils;

import android.content.Context;

/**
 * Converts sizes between dp and pixels.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width of the screen's display in pixels. */
    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
