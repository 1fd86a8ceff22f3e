/*
 * Reads the heights of the system status bar and the action bar of an activity.
 */
package com.solvivik.smart.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Both heights are read once in the constructor and kept final, so a later theme or configuration
 * change is not reflected until a new instance is made.
 */
public class BarConfig {
    private final int statusBarHeight;
    private final int actionBarHeight;

    public BarConfig(Activity activity) {
        Resources res = activity.getResources();
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is missing, which leaves the height at 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks actionBarSize, giving 0; otherwise
        // the dimension is turned into pixels, for example 56dp at density 3.0 gives 168.
        actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, res.getDisplayMetrics()) : 0;
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
