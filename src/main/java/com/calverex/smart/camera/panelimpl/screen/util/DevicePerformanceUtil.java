/*
 * Whether the phone is too weak for the camera's heavier video work (smart image quality, video
 * talk effects): under 3 GB of memory or under 4 processor cores.
 */
package com.calverex.smart.camera.panelimpl.screen.util;

import android.app.ActivityManager;
import android.content.Context;

import com.calverex.smart.camera.utils.AppUtils;

public class DevicePerformanceUtil {
    private static final long LOW_MEMORY_BYTES = 3L * 1024 * 1024 * 1024;
    private static final int LOW_CORES = 4;

    private DevicePerformanceUtil() {
    }

    public static boolean isLowPhone() {
        if (Runtime.getRuntime().availableProcessors() < LOW_CORES) {
            return true;
        }
        ActivityManager manager = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem < LOW_MEMORY_BYTES;
    }
}
