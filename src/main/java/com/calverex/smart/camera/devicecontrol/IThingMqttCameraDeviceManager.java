/*
 * A camera's data points as the settings pages reach them: which codes the device has, their
 * current values and schema, sending a value, and whether a sent value is still unconfirmed; its
 * device's changes reach a listener while registered; its PTZ data points through the PTZ manager;
 * whether it reports an SD card's state (sd_status), as a camera or as a base station.
 */
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

public interface IThingMqttCameraDeviceManager {
    /** The camera's device id. */
    String getDevId();

    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> type);

    <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type);

    void publishDP(String dpCode, Object value, IPublishDpsCallback callback);

    boolean isNotDPSynchronized(String dpCode);

    /** Asks the camera's Wi-Fi signal; it comes back to the owner as a WIFI_SIGNAL event. */
    void requestWifiSignal();

    void registorThingDeviceListener();

    void unRegistorThingDeviceListener();

    void onDestroy();

    default boolean isSupportStationSDState() {
        return querySupportByDPCode("sd_status");
    }

    default CameraPTZManager getPtzManager() {
        return new CameraPTZManager(this);
    }

    /** Wakes a low-power camera from its sleep. */
    void enableWirelessWake();

    /** Whether the camera has motion detection (motion_switch). */
    default boolean isSupportMotionMonitor() {
        return querySupportByDPCode("motion_switch");
    }

    /** A base station's siren: whether it has one, whether it sounds, and turning it on or off (told to the owner). */
    boolean isSupportStationAlertSiren();

    boolean isOpenStationAlertSiren();

    void requestStationAlertSiren(boolean on);

    /** A doorbell's last picture. */
    Object getDoorBellPicture();

    /** The ONVIF authentication the camera holds (onvif_auth_method), an OnvifAuthenticationMode value. */
    default String getOnvifAuthenticationMode() {
        return queryValueByDPCode("onvif_auth_method", String.class);
    }

    /** Whether the camera tells its SD card's state (sd_status). */
    default boolean isSupportSDcardStatus() {
        return querySupportByDPCode("sd_status");
    }

    /** The SD card's state (sd_status: 1 normal, 2 abnormal, 3 full, 4 formatting, 5 none), as the camera holds it. */
    default Object getSDCardStatusValue() {
        return queryValueByDPCode("sd_status", Integer.class);
    }

    /** Whether the camera has the SD card recording switch (record_switch). */
    default boolean isSupportSdCardRecordSwitch() {
        return querySupportByDPCode("record_switch");
    }

    /** Whether SD card recording is on. */
    default boolean isSDCardRecordSwitch() {
        return Boolean.TRUE.equals(queryValueByDPCode("record_switch", Boolean.class));
    }

    /** Whether the camera has a recording mode (record_mode). */
    default boolean isSupportRecordModel() {
        return querySupportByDPCode("record_mode");
    }

    /** Whether a lock asks to be opened remotely (unlock_request: the request's countdown in seconds). */
    default boolean isSupportRemoteUnlockRequest() {
        return querySupportByDPCode("unlock_request");
    }

    /** Whether a lock tells how a remote unlock ended (reply_unlock_request). */
    default boolean isSupportRemoteUnlockResult() {
        return querySupportByDPCode("reply_unlock_request");
    }

    /** Whether a lock tells its unlock through the doorbell's monitor (unlock_monitor). */
    default boolean isSupportRemoteUnlockMonitor() {
        return querySupportByDPCode("unlock_monitor");
    }

    /** Whether a lock tells a Bluetooth unlock (unlock_ble). */
    default boolean isSupportRemoteUnlockBluetooth() {
        return querySupportByDPCode("unlock_ble");
    }

    /** Closes the lock's open remote unlock request (its countdown to 0). */
    default void sendRemoteUnlockRequest() {
        publishDP("unlock_request", 0, null);
    }
}
