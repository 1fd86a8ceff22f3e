/*
 * Keeps one device handle per device id for the whole process. Handles are created lazily through
 * the SDK and dropped together with their listener.
 */
package com.calverex.smart.nearunlock.manager;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DeviceManager {
    INSTANCE;

    private final Map<String, IThingDevice> deviceMap = new ConcurrentHashMap<>();

    /**
     * A null id yields null. An unknown id gets a new handle, which is cached for later calls.
     */
    public IThingDevice getDevice(String devId) {
        if (devId == null) {
            return null;
        }
        IThingDevice device = deviceMap.get(devId);
        if (device == null) {
            device = ThingHomeSdk.newDeviceInstance(devId);
            deviceMap.put(devId, device);
        }
        return device;
    }

    /**
     * Returns the removed handle, or null if none was cached. The next getDevice for that id
     * builds a fresh one.
     */
    public IThingDevice unregisterDevListener(String devId) {
        if (devId == null) {
            return null;
        }
        IThingDevice remove = deviceMap.remove(devId);
        if (remove != null) {
            remove.unRegisterDevListener();
        }
        return remove;
    }

}
