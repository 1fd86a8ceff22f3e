/*
 * The stencil's way to move between screens: start one (for a result or not), leaving the current
 * one open or closing it, and go back. The animation kinds (0 none, 3 and 4 the slide pairs) have
 * no transition art in this build, so screens change without one.
 */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public final class BaseActivityUtils {
    private BaseActivityUtils() {
    }

    public static void startActivity(Activity activity, Intent intent, int animType, boolean finishCurrent) {
        if (activity == null || intent == null) return;
        activity.startActivity(intent);
        if (finishCurrent) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean finishCurrent) {
        if (activity == null || intent == null) return;
        activity.startActivityForResult(intent, requestCode);
        if (finishCurrent) activity.finish();
    }

    public static void back(Activity activity, int animType) {
        if (activity != null) activity.finish();
    }
}
