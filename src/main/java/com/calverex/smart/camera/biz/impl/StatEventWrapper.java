/* The app's statistics handed to the camera SDK's modules: their events and camera log lines go to the device SDK's statistics while enabled. */
package com.calverex.smart.camera.biz.impl;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;

import java.util.HashMap;
import java.util.Map;

public class StatEventWrapper implements ICameraStatEvent {
    private volatile boolean enabled = true;

    @Override
    public void sendEvent(String eventId, Map<String, String> values) {
        if (enabled) {
            ThingOSDevice.getThingSDKStat().event(eventId, values == null ? new HashMap<>() : new HashMap<>(values));
        }
    }

    @Override
    public void sendCameraLog(String eventId, Map<String, Object> body) {
        if (enabled) {
            ThingOSDevice.getThingSDKStat().event(eventId, body == null ? new HashMap<>() : new HashMap<>(body));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
