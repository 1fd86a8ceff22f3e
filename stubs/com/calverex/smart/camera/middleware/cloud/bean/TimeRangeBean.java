/*
 * Stand-in for the camera SDK's event of a cloud recording: its start and end in seconds, the
 * snapshot's address with its key and encryption version (v 2: encrypted), its description, its AI
 * events and whether the page selects it.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.List;

public class TimeRangeBean {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private int startTime;
    private int endTime;
    private String snapshotUrl;
    private String encryptKey;
    private int v;
    private String describe;
    private List<AIEventBean> aiDetectList;
    private STATUS status = STATUS.UN_SELECT;

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public String getSnapshotUrl() { return snapshotUrl; }
    public void setSnapshotUrl(String snapshotUrl) { this.snapshotUrl = snapshotUrl; }
    public String getEncryptKey() { return encryptKey; }
    public void setEncryptKey(String encryptKey) { this.encryptKey = encryptKey; }
    public int getV() { return v; }
    public void setV(int v) { this.v = v; }
    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public List<AIEventBean> getAiDetectList() { return aiDetectList; }
    public void setAiDetectList(List<AIEventBean> aiDetectList) { this.aiDetectList = aiDetectList; }
    public STATUS getStatus() { return status; }
    public void setStatus(STATUS status) { this.status = status; }
}
