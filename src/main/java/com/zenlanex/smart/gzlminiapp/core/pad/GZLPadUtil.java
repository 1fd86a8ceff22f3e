package com.zenlanex.smart.gzlminiapp.core.pad;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

/**
 * Whether the container lays mini apps out for a tablet, as the host app says.
 */
public class GZLPadUtil {
    public static boolean isPad() {
        return GZLWrapper.INSTANCE.isPad();
    }

    /** Whether pages open in the tablet's own layouts (the HD pages). */
    public static boolean showAsNormalPad() {
        return GZLWrapper.INSTANCE.showAsNormalPad(GZLMiniAppUtil.getApplication());
    }

    /** A tablet, or a screen at least as wide as one (600dp, as in a split tablet window). */
    public static boolean isPadOrSplit() {
        return isPad() || GZLMiniAppUtil.getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The area a dialog or page may fill on a tablet: the screen's width and height in pixels. */
    public static int[] getSafeAreaSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
