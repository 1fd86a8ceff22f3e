/*
 * Starting and leaving the modules' screens: start (for a result or not) and finish the caller when
 * asked, go back, and the camera screens kept together so that finishCamera closes them all. The
 * transition kind that callers pass has no animation in this build.
 */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityUtils {
    private static final List<Activity> CAMERA_ACTIVITIES = new CopyOnWriteArrayList<>();

    protected ActivityUtils() {
    }

    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        activity.startActivity(intent);
        if (finish) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType,
                                              boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) activity.finish();
    }

    public static void back(Activity activity) {
        activity.finish();
    }

    public static void back(Activity activity, int animType) {
        activity.finish();
    }

    public static void attachActivity(Activity activity) {
        if (!CAMERA_ACTIVITIES.contains(activity)) CAMERA_ACTIVITIES.add(activity);
    }

    public static void detachActivity(Activity activity) {
        CAMERA_ACTIVITIES.remove(activity);
    }

    public static void finishCamera() {
        for (Activity activity : CAMERA_ACTIVITIES) activity.finish();
        CAMERA_ACTIVITIES.clear();
    }
}
