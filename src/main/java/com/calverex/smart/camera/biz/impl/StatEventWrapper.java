/* The app's statistics handed to the camera SDK's modules: their events go to the device SDK's statistics while enabled. */
package com.calverex.smart.camera.biz.impl;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.p2p.toolkit.api.IStatEvent;

import java.util.HashMap;
import java.util.Map;

public class StatEventWrapper implements IStatEvent {
    private volatile boolean enabled = true;

    @Override
    public void sendEvent(String eventId, Map<String, String> values) {
        if (enabled) {
            ThingOSDevice.getThingSDKStat().event(eventId, values == null ? new HashMap<>() : new HashMap<>(values));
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
