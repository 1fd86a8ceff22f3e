/*
 * The camera task API's observer: the begin and end of each task, playback, download and delete
 * begins, download progress and camera status changes of one device.
 */
package com.calverex.smart.camera.skt.api;

import java.util.Map;

public interface ITaskObserver {
    void playbackBegin(String devId);

    void deletePlaybackBegin(String devId);

    void downloadPlaybackBegin(String devId);

    void onTaskBegin(String devId, ThingCameraEvent event, Map<String, Object> params);

    void onTaskEnd(String devId, ThingCameraEvent event, Map<String, Object> params, int errorCode, Object resultData);

    void onCameraStatusUpdate(String devId);

    void downloadPlaybackProgress(String devId, int progress);
}
