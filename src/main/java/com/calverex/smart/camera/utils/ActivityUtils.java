/*
 * The camera modules' page helpers: whether the app shows a page, its top page (and whether it is a
 * doorbell's), the device of the camera page open last, and closing the camera's pages.
 */
package com.calverex.smart.camera.utils;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether a page of the app is open (created and not destroyed). */
    public static boolean isAttachActivity() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        return agent != null && !agent.getActivities().isEmpty();
    }

    /** The page opened last that is still open, or null. */
    public static Activity getTopActivity() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        if (agent == null || agent.getActivities().isEmpty()) return null;
        return agent.getActivities().get(agent.getActivities().size() - 1);
    }

    /** Whether the top page is a doorbell's call or panel page. */
    public static boolean isInDoorbellActivity() {
        Activity top = getTopActivity();
        return top != null && top.getClass().getSimpleName().toLowerCase(java.util.Locale.ROOT).contains("doorbell");
    }

    /** The device (extra_camera_uuid) of the camera page opened last that is still open, or null. */
    public static String getInScreenCameraDeviceId() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        if (agent == null) return null;
        String devId = null;
        for (Activity activity : agent.getActivities()) {
            String id = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("extra_camera_uuid");
            if (id != null) devId = id;
        }
        return devId;
    }

    /** Finishes every open page of the camera modules (camera and ipc). */
    public static void finishCamera() {
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        if (agent == null) return;
        for (Activity activity : new java.util.ArrayList<>(agent.getActivities())) {
            String name = activity.getClass().getName();
            if (name.startsWith("com.calverex.smart.camera.") || name.startsWith("com.calverex.smart.ipc.")) {
                activity.finish();
            }
        }
    }
}
