/*
 * Whether the app runs on a pad: a screen whose smallest width is at least 600dp.
 */
package com.calverex.stencil.utils;

import com.calverex.smart.api.MicroContext;

public final class PadUtil {
    private PadUtil() {
    }

    public static boolean isPad() {
        return MicroContext.getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
