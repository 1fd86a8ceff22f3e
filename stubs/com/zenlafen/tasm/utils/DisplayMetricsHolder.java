/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the screen's real size.
 */
package com.zenlafen.tasm.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayMetricsHolder {
    private DisplayMetricsHolder() {
    }

    public static DisplayMetrics getRealScreenDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
