/*
 * A state of the SD-card playback's video as the playback presenters and models hand it to their
 * pages: whether the step succeeded, the state reached, and what goes with it (a playback piece, an
 * error code, a session state or an end time).
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class VideoPlayStatus {
    public enum PlayStatus {
        NONE, CONNECTING, P2P_CONNECTED, LOADING_STREAM, NO_PERMISSION, NO_SDCARD, SDCARD_ERROR,
        SDCARD_FORMAT, RECORD_LOADING, RECORD_EMPTY, PREVIEW_PLAY, PLAY, PAUSE, FRAME_OVER, OVER
    }

    private final boolean success;
    private final PlayStatus status;
    private final Object object;

    public VideoPlayStatus(boolean success, PlayStatus status) {
        this(success, status, null);
    }

    public VideoPlayStatus(boolean success, PlayStatus status, Object object) {
        this.success = success;
        this.status = status;
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public Object getObject() {
        return object;
    }
}
