/*
 * Holds the storage page in the orientation it is shown in while a dialog is up (locked), and lets
 * the phone turn it again once the dialog is gone (unlocked).
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ScreenOrientationHelper {

    private ScreenOrientationHelper() {
    }

    public static void lockScreenOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public static void unlockScreenOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
