/* A state of a cloud recording's download, with its error code or progress. */
package com.calverex.smart.ipc.panel.api.cloud.bean;

/**
 * Each constructor fills at most one of errorCode and progress; the other keeps its default, null
 * or 0. For example, new CloudDownLoadStatus(DOWN_LOAD_PROGRESS, 40) gives getErrorCode() null and
 * getProgress() 40.
 */
public class CloudDownLoadStatus {
    public enum DownLoadStatus {
        DOWN_LOAD_START_SUCCESS, DOWN_LOAD_START_ERROR, DOWN_LOAD_PROGRESS, DOWN_LOAD_END_SUCCESS, DOWN_LOAD_END_ERROR,
        DOWN_LOAD_CANCEL
    }

    /**
     * Set by every constructor and final; errorCode and progress have no setters, so an instance
     * does not change once made.
     */
    private final DownLoadStatus status;
    private String errorCode;
    private int progress;

    public CloudDownLoadStatus(DownLoadStatus status) {
        this.status = status;
    }

    public CloudDownLoadStatus(DownLoadStatus status, String errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public CloudDownLoadStatus(DownLoadStatus status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public DownLoadStatus getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getProgress() {
        return progress;
    }
}
