/*
 * Keeps process-wide Boolean overrides keyed by string in a concurrent map, so any thread can set,
 * read or clear them. isAvailable only reports the debug flag, and get and set never check it.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import com.calverex.smart.camera.base.IPCBaseUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-local boolean overrides; availability follows IPCBaseUtil.isDebug().
 */
public final class SrDebugOverride {

    private static final Map<String, Boolean> OVERRIDES = new ConcurrentHashMap<>();

    private SrDebugOverride() {
    }

    public static void clearAll() {
        OVERRIDES.clear();
    }

    public static Boolean get(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return OVERRIDES.get(key);
    }

    public static boolean isAvailable() {
        return IPCBaseUtil.isDebug();
    }

    /**
     * A null value removes the key, so get returns null again, the same result as for a key that
     * was never set.
     */
    public static void set(String key, Boolean value) {
        if (key.isEmpty()) {
            return;
        }
        if (value == null) {
            OVERRIDES.remove(key);
        } else {
            OVERRIDES.put(key, value);
        }
    }
}
