package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The phone's performance tier, from its memory and processor cores, that tracking reports and
 * the mini app's environment exposes.
 */
public class DeviceUtil {
    private static final long GB = 1024L * 1024 * 1024;

    public enum LEVEL {
        HIGH("high"),
        MIDDLE("middle"),
        LOW("low"),
        UN_KNOW("unknown");

        private final String name;

        LEVEL(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** High from 6 GB and 8 cores, middle from 4 GB and 4 cores, else low; unknown without memory. */
    public static LEVEL getLevel(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return LEVEL.UN_KNOW;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return LEVEL.UN_KNOW;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        if (info.totalMem >= 6 * GB && cores >= 8) {
            return LEVEL.HIGH;
        }
        if (info.totalMem >= 4 * GB && cores >= 4) {
            return LEVEL.MIDDLE;
        }
        return LEVEL.LOW;
    }
}
