/* A state of the cloud recording's player, with the text that tells a failure. */
package com.calverex.smart.ipc.panel.api.cloud.bean;

public class CloudVideoPlayStatus {
    public enum PlayStatus {
        NONE, PREVIEW_PLAY, PREVIEW_LOAD_STREAM, PREVIEW_PLAY_ERROR, LOADING_STREAM, LOAD_STREAM_FAIL, PLAYING,
        PLAY_PAUSE, PLAY_RESUME, PLAY_END, PLAY_ERROR, PLAY_NO_PERMISSION, PLAY_TIME_OVERFLOW, EVENT_EMPTY,
        RECORD_EMPTY, STOP_PLAY_SUCCESS, STOP_PLAY_ERROR
    }

    /**
     * Final, set only by the constructor; of the two fields, only statusStr can change afterwards.
     */
    private final PlayStatus status;
    /**
     * Null until setStatusStr is called, since the constructor takes the status alone. A
     * PLAY_ERROR made without a later set reads null here.
     */
    private String statusStr;

    public CloudVideoPlayStatus(PlayStatus status) {
        this.status = status;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
