/*
 * Stand-in for the camera SDK's PTZ manager of a device: which PTZ data points it has, their current
 * values, and sending one (through the device's data point manager).
 */
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public class CameraPTZManager {
    private final IThingMqttCameraDeviceManager device;

    public CameraPTZManager(IThingMqttCameraDeviceManager device) {
        this.device = device;
    }

    public boolean querySupportByDPCode(String dpCode) {
        return device.querySupportByDPCode(dpCode);
    }

    public <T> T getCurrentValue(String dpCode, Class<T> type) {
        return device.queryValueByDPCode(dpCode, type);
    }

    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        device.publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                if (callback != null) callback.onError(errorCode, errorMsg);
            }
        });
    }
}
