/*
 * The multi-camera page's wake-up tracking of its low-power cameras (the IPC's MultiCameraHelper
 * asks it): whether a wake-up is being tracked for the page (isNeed) and whether the cameras woke
 * (isWakeup). No file of the tree starts a tracking, so none is needed and the helper counts its
 * camera as awake.
 */
package com.calverex.smart.camera.base.utils;

public final class CameraMultiLifeCycleUtils {
    private static final CameraMultiLifeCycleUtils INSTANCE = new CameraMultiLifeCycleUtils();
    private volatile boolean need;
    private volatile boolean wakeup;

    private CameraMultiLifeCycleUtils() {
    }

    public static CameraMultiLifeCycleUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNeed() {
        return need;
    }

    public boolean isWakeup() {
        return wakeup;
    }
}
