/*
 * A music track the video edit can lay over a video, as the cloud lists them: its name and link.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

public class VideoEditBean {
    private String fileName;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
