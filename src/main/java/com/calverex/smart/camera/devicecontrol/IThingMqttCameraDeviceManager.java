/*
 * A camera's data points as the settings pages reach them: which codes the device has, their
 * current values and schema, sending a value, and whether a sent value is still unconfirmed; its
 * device's changes reach a listener while registered.
 */
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

public interface IThingMqttCameraDeviceManager {
    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> type);

    <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type);

    void publishDP(String dpCode, Object value, IPublishDpsCallback callback);

    boolean isNotDPSynchronized(String dpCode);

    void registorThingDeviceListener();

    void unRegistorThingDeviceListener();

    void onDestroy();

    /** A doorbell's last picture. */
    Object getDoorBellPicture();

    /** The ONVIF authentication the camera holds (onvif_auth_method), an OnvifAuthenticationMode value. */
    default String getOnvifAuthenticationMode() {
        return queryValueByDPCode("onvif_auth_method", String.class);
    }
}
