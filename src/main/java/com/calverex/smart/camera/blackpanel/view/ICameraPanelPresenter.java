/*
 * The black live panel's presenter as its page calls it (written from CameraPanelActivity): the
 * camera's session (check, connect, keep, disconnect, the video view), preview and mute, clarity,
 * snapshot (also of a PTZ collection point), recording, one-way and two-way talk, the PTZ's
 * direction, the alert siren, the sleep switch, the page's orientation and life cycle, and what the
 * page reads of the device (name, online, asleep, shared, battery, SDK provider, abilities).
 */
package com.calverex.smart.camera.blackpanel.view;

import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

public interface ICameraPanelPresenter {
    boolean checkCameraInit();

    void bindMonitor(Object monitor);

    void checkDeviceOnline();

    void disconnect();

    void keepConnect(boolean keep);

    void stopPlay();

    void enableDeviceSleep(boolean sleep);

    String getDeviceName();

    boolean isDeviceOnline();

    boolean isDeviceSleep();

    boolean isNotShare();

    int getSdkProvider();

    int getElectricValue();

    int getCurrentVideoClarity();

    float getMaxScaleFactor();

    double getVideoAspectRadio();

    boolean isPlaying();

    boolean isReconnect();

    boolean isPortrait();

    void setPortrait(boolean portrait);

    boolean isEnableClarity();

    void switchClarity();

    boolean isMuting();

    void switchMute();

    void setPauseMute();

    void onPauseMute();

    boolean snapshot();

    void addSnapshotPoint();

    boolean isRecording();

    void startRecord();

    void stopVideoRecord();

    boolean isTalking();

    boolean isDoubleTalking();

    boolean startSingeSpeaking();

    void stopSingleSpeaking();

    void stopTalk();

    boolean isSupportPTZ();

    void setPointDirection(PTZDirection direction);

    void stopPTZ();

    boolean isSupportScaleButton();

    boolean isSupportSleep();

    boolean isSupportAlertSiren();

    boolean isOpenAlertSiren();

    void requestAlertSiren(boolean open);

    void onResume();

    void onPause();

    void onDestroy();
}
