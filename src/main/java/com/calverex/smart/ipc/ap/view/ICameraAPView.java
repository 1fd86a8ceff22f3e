/*
 * The access-point mode page as its presenter drives it: the camera's state on entry (offline,
 * in AP mode, or not, with the hotspot name to start it with), the outcome of a start or a stop,
 * the question before a start, and the phone's Wi-Fi joining a network (its SSID as info).
 */
package com.calverex.smart.ipc.ap.view;

public interface ICameraAPView {
    void showDeviceUnAPModel(String ssid);

    void showDeviceAPModel();

    void showUnDeviceStatus();

    void showAPSyncTimeDialog(String ssid, String pwd);

    void showStartDeviceAPModelSuccess();

    void showStartDeviceAPModelFail();

    void showStopDeviceAPModelSuccess();

    void showStopDeviceAPModelFail();

    void showWifiLoading(String info);

    void setFinishResult(String info);
}
