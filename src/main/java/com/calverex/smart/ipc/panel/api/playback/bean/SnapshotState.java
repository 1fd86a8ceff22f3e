/* A snapshot of the playing video: whether it was taken, and its file or error. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class SnapshotState {
    private final Boolean success;
    private final String msg;

    public SnapshotState(Boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public String getMsg() {
        return msg;
    }
}
