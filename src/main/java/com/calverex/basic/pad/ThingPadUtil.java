package com.calverex.basic.pad;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The pad helper of the UI kit: whether the app shows its pad layouts.
 */
public final class ThingPadUtil {
    private ThingPadUtil() {
    }

    /** A tablet-sized screen (at least 600dp on its short side) held in landscape. */
    public static boolean isPadLandScapeMode() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
