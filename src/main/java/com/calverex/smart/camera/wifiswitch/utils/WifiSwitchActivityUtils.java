/*
 * Keeps a process-wide list of weak references to activities, so that one flow can finish all of
 * them together. attachActivity appends an entry, detachActivity removes every entry pointing at
 * the given activity, and finishActivity finishes each live activity that is not already
 * finishing, newest first, then empties the list. Weak references let activities be
 * garbage-collected even if they never detach.
 */
package com.calverex.smart.camera.wifiswitch.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WifiSwitchActivityUtils {

    private static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<>();

    private WifiSwitchActivityUtils() {
    }

    public static void attachActivity(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // WeakReference compares by identity, so a fresh reference never matches and every call
        // appends; detachActivity removes all of the duplicates.
        if (activityStack.indexOf(activityWeakReference) == -1) {
            activityStack.add(activityWeakReference);
        }
    }

    public static void detachActivity(Activity activity) {
        // isAttachActivity is true when the list is empty, so nothing is scanned when no activity
        // is attached.
        if (isAttachActivity())
            return;
        List<WeakReference<Activity>> removeLists = new ArrayList<>();
        // Matches are collected first and removed afterwards, so the list is never changed while
        // it is being walked.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> activityWeakReference = activityStack.get(i);
            if (activityWeakReference != null && activityWeakReference.get() == activity) {
                removeLists.add(activityWeakReference);
            }
        }
        activityStack.removeAll(removeLists);
        removeLists.clear();
    }

    public static void finishActivity() {

        int size = activityStack.size();

        try {
            if (size != 0) {
                // Walks from the end so the most recently attached activities finish first.
                for (int i = activityStack.size() - 1; i >= 0; i--) {
                    if (activityStack.size() == i) {
                        return;
                    }
                    WeakReference<Activity> activityWeakReference = activityStack.get(i);
                    if (activityWeakReference != null && activityWeakReference.get() != null &&
                            !activityWeakReference.get().isFinishing()) {
                        activityWeakReference.get().finish();
                    }
                }
                // Clearing drops every entry, including references whose activities were already
                // collected or finishing.
                activityStack.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no activity is attached.
     */
    public static boolean isAttachActivity() {
        return activityStack.isEmpty();
    }

}
