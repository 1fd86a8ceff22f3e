/* A download of recordings: its step (start, progress, finish, stop), whether it worked, and its progress or result. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackDownLoadStatus {
    public enum DownLoadStatus {
        START, PROGRESS, FINISH, STOP
    }

    private final DownLoadStatus status;
    private final boolean success;
    private final Object object;

    public PlayBackDownLoadStatus(DownLoadStatus status, boolean success, Object object) {
        this.status = status;
        this.success = success;
        this.object = object;
    }

    public DownLoadStatus getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getObject() {
        return object;
    }
}
