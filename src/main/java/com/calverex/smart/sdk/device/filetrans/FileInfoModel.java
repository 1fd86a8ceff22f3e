/*
 * A file on a device or to be sent to it: its id (its name where it has no other), name, type and
 * size in bytes.
 */
package com.calverex.smart.sdk.device.filetrans;

public class FileInfoModel {
    private String fileId;
    private String fileName;
    private int fileType;
    private int fileSize;

    public FileInfoModel() {
    }

    public FileInfoModel(String fileId, String fileName, int fileType, int fileSize) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
