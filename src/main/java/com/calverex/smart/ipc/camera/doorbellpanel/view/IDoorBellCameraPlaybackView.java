/*
 * The doorbell's SD card playback page as its presenter sees it: full screen or portrait, its tool
 * bars, the sound button, the card's format question, the video's loading, playing, ended and
 * no-recording states, the day shown and the calendar's days with recordings, and the day's pieces.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface IDoorBellCameraPlaybackView {
    void fullScreen();

    boolean isScreenOperatorVisible();

    void portraitScreen();

    void screenToolBarShow(boolean isShow);

    void setBtMuteStatus(int select);

    void showFormatSDCardDialog();

    void showNoplaybackUI(String msg, boolean isTokenExpire);

    void showPlaybackOver();

    void showPlaybackStart();

    void showPlaybackUI();

    void startVideoLoading(int state, int resId);

    void updateDayText(String text);

    void setCurrentDay(String day);

    void updateCalender(Map<String, List<String>> calenderDataMap);

    void updatePlaybackTimeList(List<TimePieceBean> timeList);
}
