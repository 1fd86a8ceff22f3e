/*
 * One file of a message's video (a message may have several in a row): its url, when it starts and
 * how long it runs.
 */
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageFileBean {
    private String fileUrl;
    private long startTime;
    private int duration;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
