/*
 * Adapter for ITaskObserver that implements every callback as an empty method. A subclass
 * overrides only the playback, task and status notifications it needs and silently ignores the
 * rest.
 */
package com.calverex.smart.camera.skt.api;

import java.util.Map;

public abstract class ThingCameraTaskObserver implements ITaskObserver {

    @Override
    public void playbackBegin(String devId) {

    }

    @Override
    public void deletePlaybackBegin(String devId) {

    }

    @Override
    public void downloadPlaybackBegin(String devId) {

    }

    @Override
    public void onTaskBegin(String devId, ThingCameraEvent event, Map<String, Object> param) {

    }

    @Override
    public void onTaskEnd(String devId, ThingCameraEvent event, Map<String, Object> param, int errorCode, Object resultData) {

    }

    @Override
    public void onCameraStatusUpdate(String devId) {

    }

    @Override
    public void downloadPlaybackProgress(String devId, int position) {

    }
}
