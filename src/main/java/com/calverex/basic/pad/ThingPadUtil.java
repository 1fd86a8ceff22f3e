package com.calverex.basic.pad;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.utils.PadUtil;

/**
 * The pad helper of the UI kit: whether the device is a pad, and whether the app shows its pad
 * layouts.
 */
public final class ThingPadUtil {
    private ThingPadUtil() {
    }

    /**
     * The device's screen is tablet-sized: at least 600dp on its short side (the system's
     * configuration), whatever window the app has, such as one side of a split screen.
     */
    public static boolean isPadDevice() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The app shows its pad layouts (PadUtil, the app's configuration) and is held in landscape. */
    public static boolean isPadLandScapeMode() {
        return PadUtil.isPad()
                && MicroContext.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPad() {
        return PadUtil.isPad();
    }

    /** A popup on a pad: two thirds of the screen's shorter side, square. */
    public static int[] getPadPopupSizeSpec(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
        return new int[]{side, side};
    }

    /** The area a page is laid out in on a pad: the window's width and height. */
    public static int[] getSafeAreaSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The widest a dialog is on a pad: the width of a pad popup. */
    public static int getMaxWidthForDialogOnPad(Context context) {
        return getPadPopupSizeSpec(context)[0];
    }
}
