/*
 * One step of a file transfer: the file, where it is (Status), its direction, how far it went
 * (percent and bytes), its speed (bytes a second), the file's type and path, and why it failed.
 */
package com.calverex.smart.sdk.device.filetrans;

/**
 * A plain mutable holder: every field starts at null or 0, and the setters store values as given.
 * Nothing ties progress, currentSize and fileSize together.
 */
public class FileStatusInfo {
    private String fileId;
    private Status status;
    private ReqType reqType;
    /**
     * progress is a percent while the sizes are in bytes, and each is set on its own. For example,
     * 512 of 2048 bytes reads as 25 only if the sender sets progress to 25.
     */
    private int progress;
    /**
     * The sizes are ints, so they range up to 2,147,483,647 bytes.
     */
    private int fileSize;
    private int currentSize;
    private int speed;
    private int fileType;
    private String filePath;
    /**
     * Error resolves to this package's own Error data class with code and msg. A type in the same
     * package shadows java.lang.Error.
     */
    private Error error;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ReqType getReqType() {
        return reqType;
    }

    public void setReqType(ReqType reqType) {
        this.reqType = reqType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
