package com.calverex.basic.pad;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The pad helper of the UI kit: whether the app shows its pad layouts.
 */
public final class ThingPadUtil {
    private ThingPadUtil() {
    }

    /** The device's screen is tablet-sized: at least 600dp on its short side, whatever window the app has. */
    public static boolean isPadDevice() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A tablet-sized screen held in landscape. */
    public static boolean isPadLandScapeMode() {
        return isPadDevice() && Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
