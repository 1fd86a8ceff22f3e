/*
 * A recording of the playing video: started (isRecord) or stopped, whether that worked, the play
 * status then, and the failure (a message or an error code).
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackRecordStatus {
    private final boolean record;
    private final boolean success;
    private final VideoPlayStatus.PlayStatus status;
    private final String msg;
    private final int errCode;

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, String msg) {
        this.record = record;
        this.success = success;
        this.status = status;
        this.msg = msg;
        this.errCode = 0;
    }

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, int errCode) {
        this.record = record;
        this.success = success;
        this.status = status;
        this.msg = null;
        this.errCode = errCode;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isSuccess() {
        return success;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrCode() {
        return errCode;
    }
}
