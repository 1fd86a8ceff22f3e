/* Keeps one task API camera per device for the connect optimizer (made on first use). */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.SktCameraFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cameras live in a ConcurrentHashMap, which takes no null keys, so every method answers a null id
 * itself without touching the map.
 */
public class SktCameraManager implements ISktCameraManager {
    private final Map<String, ISktCamera> cameras = new ConcurrentHashMap<>();

    @Override
    public ISktCamera get(String devId) {
        if (devId == null) return null;
        // computeIfAbsent creates at most one camera per device, even when several gets happen at
        // once. If the factory returns null, nothing is kept and null is returned.
        return cameras.computeIfAbsent(devId, SktCameraFactory::createCameraSkt);
    }

    @Override
    public ISktCamera remove(String devId) {
        return devId == null ? null : cameras.remove(devId);
    }

    @Override
    public boolean contains(String devId) {
        return devId != null && cameras.containsKey(devId);
    }
}
