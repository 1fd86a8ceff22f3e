/*
 * Ends a download's timing event, with the download's result message and whether it succeeded.
 */
package com.calverex.smart.ipc.panel.api.bean;

public class DownloadTrackEventOut extends TrackEventOut {
    private final String message;
    private final boolean success;

    public DownloadTrackEventOut(String devId, String message, Boolean success, String eventName) {
        super(devId, eventName);
        this.message = message;
        this.success = Boolean.TRUE.equals(success);
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
