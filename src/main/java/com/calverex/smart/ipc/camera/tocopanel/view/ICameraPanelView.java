/*
 * The TOCO camera page as its presenter sees it: the video's loading and error states, the
 * surface the video is drawn on, the title and the Wi-Fi signal, the tool bars shown or hidden
 * over a full-screen video, and the page's own states (front, tool bars visible) and exits.
 */
package com.calverex.smart.ipc.camera.tocopanel.view;

import android.view.Surface;

public interface ICameraPanelView {
    void exit();

    Surface getSurface();

    void gotoTOCOCameraPlaybackActivity();

    void homeBack();

    void landscapeScreen();

    void protraitScreen();

    void screenToolBarShow(boolean isFull);

    void startErrorVideoLoading(int msg);

    void startRecordRefresh();

    void startVideoLoading(int msg);

    void stopRecordRefresh();

    void stopVideoLoading();

    void updateRecordTime(String time);

    void updateTitle();

    void updateWifiSignal(String signal);

    void visiblityElectricView(boolean isShow);

    void visiblityTimerRuler(boolean isShow);

    void setBtMuteStatus(int status);

    void showElectricView(int electricRes, String content, int vis);

    boolean isScreenOperatorVisible();

    void toggleCameraDoorBellCharging(boolean isShow);

    boolean isFront();
}
