/*
 * The doorbell camera panel as its presenters see it: the video's loading, preview and offline
 * states, the wake-up layout of a wireless doorbell, the tool bars over a full-screen video, the
 * mute, talk and clarity buttons, the recording timer, the title, Wi-Fi signal and battery, the
 * firmware's upgrade offer, the playback page and the page's loading dialog.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public interface IDoorBellCameraView {
    void enableWirlessAwakeSucc();

    void exit();

    void fullScreen();

    void gotoDoorBellCameraPlaybackActivity();

    void hideElectricView();

    boolean isScreenOperatorVisible();

    void noDeviceOnline();

    void portraitScreen();

    void removeWakeUpLayout();

    void screenToolBarShow(boolean isVisible);

    void setBtMuteStatus(int muteStatus);

    void setBtTalkbackStatus(int talkbackStatus);

    void showElectricView(int str, String eletric, int watchElectric);

    void showNoPreviewUI(String error);

    void showPreviewUI();

    void showWirelessWake();

    void startRecordRefresh();

    void startVideoLoading(int tag, String message);

    void stopRecordRefresh();

    void updateMonitorQualityBt(boolean isHd);

    void updateRecordTime(String time);

    void updateTitle(String title);

    void updateWifiSignal(String singalVaStr);

    void versionCheckSuccCallback(UpgradeInfoBean upgradeInfoResp);

    void showLoading();

    void hideLoading();
}
