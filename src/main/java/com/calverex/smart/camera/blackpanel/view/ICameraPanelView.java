/*
 * The black live panel page as its presenter drives it (written from CameraPanelActivity): the
 * connection's states (connecting, previewing, failed, asleep, offline), the results of snapshot,
 * recording, clarity and mute, talk's state and failures, the Wi-Fi signal and the video's OSD, the alert
 * siren's state and a firmware update found by the version check.
 */
package com.calverex.smart.camera.blackpanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public interface ICameraPanelView {
    void doRetry();

    boolean isPlayInFloatWindow(String devId);

    void onPreviewCallback(boolean isSuc);

    void onWifiSignalUpdate(String signal);

    void setClarityCallback(boolean isSuc, int clarity);

    void showVideoOsd(String videoOsd);

    void snapshotCallBack(boolean isSuc, String path);

    void snapshotPointCallback(boolean isSuc, String path);

    void videoRecordCallBack(boolean success, String localPath);

    void onConnecting();

    void onPreviewing();

    void onConnectFail();

    void onDeviceSleep();

    void onDeviceOffline();

    void onRecordBegin();

    void onRecordFail(int codeId);

    void onMuteChanged(int mute);

    void onClarityChanged(int clarity);

    void onDeviceUpdate();

    void onCallModeChanged(int callMode);

    void setMuteFail();

    void startTalkFail();

    void onTalkStatusChanged(boolean talkStop, int talkMode);

    void stopRecordRefresh();

    void updateAlertSirenState(boolean isOpen);

    void stopSingleSpeakingWithOutMute();

    void versionCheckSuccessCallback(String currentVersion, UpgradeInfoBean ota);
}
