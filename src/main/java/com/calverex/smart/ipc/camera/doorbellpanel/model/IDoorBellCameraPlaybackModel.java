/*
 * The doorbell's SD card playback model: the camera's connection and view, the recording days of a
 * month and the pieces of a day (their answers cached), a piece played, paused and resumed, the
 * sound, the card's state and format, and the device's name and product.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

public interface IDoorBellCameraPlaybackModel {
    void backDataInquiryByDay(int year, int month, int day);

    void connect();

    void formatSDCard();

    void generateCameraView(Object view);

    void getDataDaysMap(int year, int month);

    Map<String, List<String>> getDataDaysMapCache();

    String getDayKey();

    String getDeviceName();

    void getMuteValue();

    List<TimePieceBean> getPlaybackDataDayCache(String timeInMillis);

    String getProductId();

    int getSdkProvider();

    boolean isMuting();

    void mute();

    void onDestroy();

    void pausePlayback();

    void resumePlayback();

    void startPlayback(TimePieceBean timeSlice);

    int stateSDCard();
}
