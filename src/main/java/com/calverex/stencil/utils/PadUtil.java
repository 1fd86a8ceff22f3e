/*
 * Whether the app runs on a pad: a screen whose smallest width is at least 600dp.
 */
package com.calverex.stencil.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.calverex.smart.api.MicroContext;

public final class PadUtil {
    private PadUtil() {
    }

    public static boolean isPad() {
        return MicroContext.getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A pop-up's size on a pad: {width, height} in pixels, half the screen's width and height. */
    public static int[] getPadPopupSizeSpec(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels / 2, metrics.heightPixels / 2};
    }
}
