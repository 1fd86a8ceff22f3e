/* Stand-in for the camera SDK's cloud event of a recording (its start in seconds, its snapshot and the snapshot's encryption version): data only. */
package com.calverex.smart.camera.middleware.cloud.bean;

public class TimeRangeBean {
    private long startTime;
    private String snapshotUrl;
    private int v;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
