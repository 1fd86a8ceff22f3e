/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.utils;

import android.content.res.Resources;

public final class PixelUtils {
    private PixelUtils() {
    }

    public static float dipToPx(double dip) {
        return (float) (dip * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dipToPx(float dip) {
        return dipToPx((double) dip);
    }

    public static float dipToPx(int dip) {
        return dipToPx((double) dip);
    }

    public static float pxToDip(double px) {
        return (float) (px / Resources.getSystem().getDisplayMetrics().density);
    }
}
