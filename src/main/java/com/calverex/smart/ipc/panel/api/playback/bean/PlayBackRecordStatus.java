/*
 * The start (record true) or end of a recording of the playback to the phone: whether it went
 * well, the player's state, and the file's path or the error code.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackRecordStatus {
    private final boolean record;
    private final boolean success;
    private final VideoPlayStatus.PlayStatus status;
    private String msg;
    private int errCode;

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, String msg) {
        this.record = record;
        this.success = success;
        this.status = status;
        this.msg = msg;
    }

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, int errCode) {
        this.record = record;
        this.success = success;
        this.status = status;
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
