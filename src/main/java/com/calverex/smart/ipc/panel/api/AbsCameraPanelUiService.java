/*
 * Service that supplies the Activity classes used for doorbell and screen-camera pages.
 */
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraPanelUiService extends MicroService {
    public abstract Class<?> getDoorbellActivityClass(String devId);

    /**
     * These overloads fall back to the shorter abstract form and ignore the extra argument unless
     * a subclass overrides them.
     */
    public Class<?> getDoorbellActivityClass(String devId, String uniqueId) {
        return getDoorbellActivityClass(devId);
    }

    public abstract Class<?> getScreenCameraActivityClass();

    public Class<?> getScreenCameraActivityClass(String devId) {
        return getScreenCameraActivityClass();
    }
}
