/*
 * Hands out per-key trace IDs as random UUID strings held in a process-wide concurrent map:
 * current reuses or creates one, newSession replaces it, and a null or empty key gets a fresh
 * unstored ID.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SmartQualityTraceHolder {

    private static final ConcurrentHashMap<String, String> TRACE = new ConcurrentHashMap<>();

    private SmartQualityTraceHolder() {}

    public static String current(String key) {
        if (key == null || key.isEmpty()) return UUID.randomUUID().toString();
        return TRACE.computeIfAbsent(key, k -> UUID.randomUUID().toString());
    }

    public static String newSession(String key) {
        String id = UUID.randomUUID().toString();
        if (key != null && !key.isEmpty()) {
            TRACE.put(key, id);
        }
        return id;
    }
}
