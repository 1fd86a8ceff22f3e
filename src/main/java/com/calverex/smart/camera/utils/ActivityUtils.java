/*
 * The camera modules' page helpers: whether the app shows a page, its top page (and whether it is a
 * doorbell's), the device of the camera page open last, and closing the camera's pages. A doorbell
 * call page marks itself (and the message id of its call) while it is up; the pages that attach
 * themselves are kept (weakly) until they detach, and closed with the camera's pages.
 */
package com.calverex.smart.camera.utils;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityUtils {
    private static final List<WeakReference<Activity>> ATTACHED = new ArrayList<>();
    private static volatile boolean inDoorbellActivity;
    private static volatile String currentDoorbellMessageId;

    private ActivityUtils() {
    }

    public static synchronized void attachActivity(Activity activity) {
        ATTACHED.add(new WeakReference<>(activity));
    }

    public static synchronized void detachActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = ATTACHED.iterator(); it.hasNext(); ) {
            Activity attached = it.next().get();
            if (attached == null || attached == activity) it.remove();
        }
    }

    public static void setInDoorbellActivity(boolean inDoorbell) {
        inDoorbellActivity = inDoorbell;
    }

    public static String getCurrentDoorbellMessageId() {
        return currentDoorbellMessageId;
    }

    public static void setCurrentDoorbellMessageId(String messageId) {
        currentDoorbellMessageId = messageId;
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

    /** Whether a doorbell call page is marked as up (setInDoorbellActivity). */
    public static boolean isInDoorbellActivity() {
        return inDoorbellActivity;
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
        List<Activity> pages = new ArrayList<>();
        synchronized (ActivityUtils.class) {
            for (WeakReference<Activity> attached : ATTACHED) {
                if (attached.get() != null) pages.add(attached.get());
            }
            ATTACHED.clear();
        }
        for (Activity activity : pages) {
            if (!activity.isFinishing()) activity.finish();
        }
        LauncherApplicationAgent agent = MicroContext.getLauncherApplicationAgent();
        if (agent == null) return;
        for (Activity activity : new ArrayList<>(agent.getActivities())) {
            String name = activity.getClass().getName();
            if (name.startsWith("com.calverex.smart.camera.") || name.startsWith("com.calverex.smart.ipc.")) {
                activity.finish();
            }
        }
    }
}
