/*
 * What the React Native camera panel holds of one device's camera: its P2P camera and its MQTT
 * device manager (its data points, pan-tilt among them), as RNCameraLinker hands them on.
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public class RnCameraInfoHolder {
    private final IThingSmartCameraP2P camera;
    private final IThingMqttCameraDeviceManager mqttCamera;

    public RnCameraInfoHolder(IThingSmartCameraP2P camera, IThingMqttCameraDeviceManager mqttCamera) {
        this.camera = camera;
        this.mqttCamera = mqttCamera;
    }

    public IThingSmartCameraP2P getCamera() {
        return camera;
    }

    public IThingMqttCameraDeviceManager getMqttCamera() {
        return mqttCamera;
    }
}
