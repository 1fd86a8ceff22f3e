/*
 * Reads the height of the system status bar of an activity.
 */
package com.solvivik.smart.common;

import android.app.Activity;
import android.content.res.Resources;

public class BarConfig {
    private final int statusBarHeight;

    public BarConfig(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
