/*
 * Sizes of the base kit: density-independent pixels to screen pixels, rounded to the nearest
 * pixel or kept as a float.
 */
package com.calverex.smart.base.utils;

import android.content.Context;

public final class ThingSizeUtils {
    private ThingSizeUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dip2pxF(context, dpValue) + 0.5f);
    }

    public static float dip2pxF(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
