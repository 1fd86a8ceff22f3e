/*
 * The app's record of which cameras are playing (a panel's camera listener tells when its stream
 * stops): a device's play status, false for one never told.
 */
package com.calverex.smart.camera.base.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingCameraObjectManager {
    private static final ThingCameraObjectManager INSTANCE = new ThingCameraObjectManager();
    private final Map<String, Boolean> playing = new ConcurrentHashMap<>();

    private ThingCameraObjectManager() {
    }

    public static ThingCameraObjectManager getInstance() {
        return INSTANCE;
    }

    public void updatePlayStatus(String devId, boolean isPlaying) {
        if (devId != null) playing.put(devId, isPlaying);
    }
}
