/*
 * Sizes of the screen and its bars, in pixels.
 */
package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** A length in dp as pixels of this screen. */
    public static int dip2px(float dp) {
        // Adds 0.5 before the int cast so the value rounds to the nearest pixel instead of
        // truncating: at density 2.625, 3 dp is 7.875 + 0.5 = 8.375, giving 8. It reads the system
        // resources, so no Context is needed.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width and height. */
    public static int[] getAreaSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Same width as getAreaSize()[0], returned as a float.
     */
    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /**
     * Looks up the platform's dimen by name in the "android" package. getIdentifier returns 0 when
     * no such resource exists, and the height is then reported as 0 instead of throwing.
     */
    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
